package com.ixverel.beautyplastic.model.content.category

/**
 * 分类层级
 */
enum class CategoryLevel {
    /**
     * Declared from top level down, so PRIMARY has ordinal 0.
     */
    PRIMARY,    // 一级分类
    SECONDARY,  // 二级分类
    TERTIARY    // 三级分类
}
