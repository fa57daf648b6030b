package com.ixverel.beautyplastic.activity.etc

import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * Accepts any Model; non-favorite models clear the selection instead of leaving the tab's previous
 * state.
 */
internal typealias CheckableTabSelectionLambda = (Model) -> Unit

// Selects the tab only for a favorite category that is marked as selected.
internal fun checkableTabSelectionLambda(tab: AppCompatTextView): CheckableTabSelectionLambda = {
    val category: Category? = it as? FavoriteCategory
    tab.isSelected = category?.isTabSelected == true
}
