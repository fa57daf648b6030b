/*
 * A function object that ignores its argument and always returns null.
 */
package com.ixverel.beautyplastic.compose.face_scanner

private object OtherPersonasNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
