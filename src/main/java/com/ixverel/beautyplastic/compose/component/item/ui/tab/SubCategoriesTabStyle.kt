package com.ixverel.beautyplastic.compose.component.item.ui.tab

/**
 * 子标签样式
 */
enum class SubCategoriesTabStyle {
    /**
     * 多个分类可点击，选中或未选中
     */
    CLICK,
    /**
     * 同一时间只能选中一个
     */
    SINGLE_SELECT
}
