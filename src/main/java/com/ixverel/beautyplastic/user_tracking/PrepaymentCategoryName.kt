/*
 * Adds a private categoryName that yields the Category's name, or an empty string when name is
 * null.
 */
package com.ixverel.beautyplastic.user_tracking

import com.ixverel.beautyplastic.model.content.Category

private val Category.categoryName: String
    get() = name ?: ""
