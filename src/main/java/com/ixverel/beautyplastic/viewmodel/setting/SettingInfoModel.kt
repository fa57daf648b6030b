package com.ixverel.beautyplastic.viewmodel.setting

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 设置页面的信息展示Type
 *
 * @param title 标题
 * @param description 描述信息（会放于标题下方）
 * @param icon 右侧图标
 * @param iconSize 图标尺寸
 * @param iconVisible 是否展示图标
 * @param subText 右侧文字（如：版本信息）
 * @param redDot 是否展示红点
 * @param onClick Type item点击事件
 */
data class SettingInfoModel(
    val title: String,
    val description: String = "",
    @DrawableRes val icon: Int = 0,
    val iconSize: Dp = 16.dp,
    val subText: String? = null,
    val redDot: Boolean = false,
    val iconVisible: Boolean = true,
    val onClick: (() -> Unit)? = null
)
