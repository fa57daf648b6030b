/*
 * Supplies the fixed leading tab list, currently a single home category.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.model.content.Category

object CategoryDefaults {
    const val DEFAULT_CATEGORY_ID = "home"
    
    val defaultCategories = listOf(
        Category(DEFAULT_CATEGORY_ID, "홈"),
    )
}
