/*
 * Exposes one composable lambda for the asked list item that renders only a preview title label,
 * through a private function that holds the body.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/** Preview title for AskedListItem. */
object AskedListItemComposables {

    val askedListItem: @Composable () -> Unit = { renderAskedListItem() }

    @Composable
    private fun renderAskedListItem() {
        previewTitle("AskedListItemComponent")
    }
}
