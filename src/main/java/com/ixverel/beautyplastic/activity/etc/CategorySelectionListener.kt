/*
 * Callback contract for passing a chosen Category to a listener.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.model.content.Category

interface CategorySelectionListener {
    fun onCategorySelected(category: Category)
}
