/*
 * Defines the two row types the My Page adapter shows: a profile header and a menu entry. Each
 * carries a UserMenu alongside its display data.
 */
package com.ixverel.beautyplastic.view.adapter

import androidx.annotation.DrawableRes

import com.ixverel.beautyplastic.model.content.user.UserMenu

sealed class MyPageModel {
    data class Profile (
        val imageUrl : String?,
        val nameText : String?,
        val loginTypeText : String,
        @DrawableRes
        val loginTypeLogo : Int,
        val couponBookCount : Int = 0,
        val userMenu : UserMenu
    ): MyPageModel()

    data class Menu (
        val item : MyPageMenu,
        val optionText : String?,
        val subText : String? = null,
        val userMenu : UserMenu,
    ): MyPageModel()
}
