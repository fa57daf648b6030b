/*
 * Fills a lazy list with one item per model content entry, drawing each through one shared
 * ItemContent.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.lazy.LazyListScope

internal class ModalSheetListBlock(private val model: BottomSheetModel) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val contents = model.contents
        val itemContent = ItemContent(contents = contents)
        // With no keys, items are identified by position; NullItemKey gives every item a null
        // content type.
        scope.items(
            count = contents.size,
            key = null,
            contentType = ItemContentTypeLambda(NullItemKey, contents),
        ) { index ->
            itemContent.Content(index)
        }
    }
}
