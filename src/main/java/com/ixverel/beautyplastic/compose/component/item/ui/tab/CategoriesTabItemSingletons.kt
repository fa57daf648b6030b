/*
 * Holds shared composable lambdas for category tabs: two call previewTitle with a component name,
 * while the list and empty-state lambdas draw nothing.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object CategoriesTabItemSingletons {
    val categoriesTabItemComponentContent = @Composable { previewTitle("CategoriesTabItemComponent") }
    val subCategoriesTabItemComponentContent = @Composable { previewTitle("SubCategoriesTabItemComponent") }
    val categoriesListContent: @Composable (List<*>) -> Unit = { list ->
    }
    val categoriesEmptyContent = @Composable { }
}
