/*
 * Bundles three click callbacks: one for a profile row, one for the prepayment coupon box, and one
 * for a menu entry paired with its UserMenu.
 */
package com.ixverel.beautyplastic.activity.mypage.model

data class MyPageAction(
    val myPageProfileClickAction: (MyPageModel.Profile) -> Unit,
    val prepaymentCouponBoxClickAction: () -> Unit,
    val menuClickAction: (MyPageMenu, com.ixverel.beautyplastic.model.content.user.UserMenu) -> Unit
)
