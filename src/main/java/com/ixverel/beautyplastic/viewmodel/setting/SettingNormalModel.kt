package com.ixverel.beautyplastic.viewmodel.setting

/**
 * 设置页面的基本Type
 *
 * @param title 标题
 * @param onClick item点击事件
 */
data class SettingNormalModel(
    val title: String,
    val onClick: () -> Unit = {}
)
