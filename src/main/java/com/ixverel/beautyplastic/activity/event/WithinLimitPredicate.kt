/*
 * Tests whether text fits within the 1000-character limit.
 */
package com.ixverel.beautyplastic.activity.event

object WithinLimitPredicate : (CharSequence) -> Boolean {
    /**
     * The bound is inclusive: 1000 characters pass and 1001 fail.
     */
    override fun invoke(s: CharSequence): Boolean = s.length <= 1000
}
