/*
 * Key function that returns null for every item it is given.
 */
package com.pritalix.android.review.write.procedure

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
