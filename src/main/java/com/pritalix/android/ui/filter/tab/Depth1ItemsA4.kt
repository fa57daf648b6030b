/*
 * Draws one filter-category entry of a lazy list by its position: a row with the category's name
 * and selected count, then a divider below it.
 */
package com.pritalix.android.ui.filter.tab

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.badge.DividerBlock
import app.filter4.FilterCategoryUiModel

class Depth1ItemsA4(
    private val items: List<FilterCategoryUiModel>,
    private val labels: Map<*, *>,
    private val onClick: (FilterCategoryUiModel) -> Unit
) {
    // One category row followed by a 16dp divider.
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val category = items[index]
        // The click lambda captures this category, so a tap passes exactly this item to onClick.
        CategoryDepth1Item(category.name, selectedCount(category, labels)) { onClick(category) }
        DividerBlock(thickness = 16.dp, color = SemanticColorToken.Container.Neutral.bright)
    }
}
