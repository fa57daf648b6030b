/*
 * Identity predicate that returns its Boolean argument unchanged.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

internal object PrepaymentMyCouponBookListFragmentBindViews6 : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}
