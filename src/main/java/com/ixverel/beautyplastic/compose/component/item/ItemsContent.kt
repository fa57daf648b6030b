/*
 * Draws one hospital ad cell of a lazy list by its position, runs its impression on each visible
 * callback, and shows it in wide form.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell

internal class ItemsContent(
    private val items: List<CategoryAdHospitalCell>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        VisibilityTracker(onVisibleChanged = {
            if (it) item.runImpression()
        }, trackOnce = false) {
            // The wide flag is set before ComposeModel draws the cell, and it is set again on
            // every recomposition.
            item.setWideType(true)
            item.ComposeModel()
        }
    }
}
