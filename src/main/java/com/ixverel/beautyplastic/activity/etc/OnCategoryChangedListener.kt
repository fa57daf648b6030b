/*
 * Callback interface that reports a newly selected Category to its listener.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.model.content.Category

interface OnCategoryChangedListener {
    fun onCategoryChanged(category: Category)
}
