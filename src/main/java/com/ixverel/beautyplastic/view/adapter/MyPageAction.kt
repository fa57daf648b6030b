/*
 * Bundles the click callbacks for My Page rows: profile, prepayment coupon box, and menu entry.
 */
package com.ixverel.beautyplastic.view.adapter

import com.ixverel.beautyplastic.model.content.user.UserMenu

data class MyPageAction(
    val myPageProfileClickAction: (UserMenu) -> Unit,
    val prepaymentCouponBoxClickAction: () -> Unit,
    val menuClickAction: (MyPageMenu, UserMenu) -> Unit,
)
