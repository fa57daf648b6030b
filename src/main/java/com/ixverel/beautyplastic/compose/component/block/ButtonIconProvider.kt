package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface ButtonIconProvider : ButtonIconColorGettable {
    /**
     * 버튼 아이콘 색상을 반환
     * @return 버튼 아이콘 색상
     */
    @Composable
    override fun GetButtonIconColor(): Color

    @DrawableRes
    fun GetButtonIconId(): Int
}
