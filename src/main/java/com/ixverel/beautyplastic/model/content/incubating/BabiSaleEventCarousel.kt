/*
 * Shows a list of models as a horizontally scrolling block of at most two rows, placing items by
 * whether their index is even or odd. bindData hands the whole list to ModelBinder.bindAll.
 * ComposeModel draws each item through ModelComposer. Both read the same list, which is fixed at
 * construction.
 */
package com.ixverel.beautyplastic.model.content.incubating

import android.content.Context

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel


data class BabiSaleEventCarousel(
    private val items: List<Model>
) : Model(), ModelDataBindable, ModelComposable {

    private companion object {
        private val CONTENT_PADDING = PaddingValues(horizontal = 18.dp)
        private val ITEM_SPACING = 12.dp
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        ModelBinder.bindAll(items, context, viewModel)
    }

    @Composable
    override fun ComposeModel() {
        // Even-indexed items form the first row, odd-indexed items the second
        val even = items.filterIndexed { index, _ -> index % 2 == 0 }
        val odd = items.filterIndexed { index, _ -> index % 2 == 1 }
        // Empty groups are dropped so no empty Row is drawn. Five items A to E give rows [A, C, E]
        // and [B, D]. One item gives only [A], and an empty list leaves an empty Column.
        val rows = listOf(even, odd).filter { it.isNotEmpty() }

        // The scroll sits on the Column, so both rows scroll together as one block. Because
        // padding comes after horizontalScroll, the 18dp inset is part of the scrolled content and
        // moves with it.
        Column(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(CONTENT_PADDING),
            verticalArrangement = Arrangement.spacedBy(ITEM_SPACING),
            horizontalAlignment = Alignment.Start
        ) {
            rows.forEach { row ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(ITEM_SPACING),
                    verticalAlignment = Alignment.Top
                ) {
                    // Row alignment is Top, so items of different heights line up at their top
                    // edge within each row.
                    row.forEach { ModelComposer(it) }
                }
            }
        }
    }

    /**
     * Because this is a data class, two carousels are equal exactly when their item lists are
     * equal element by element.
     */
    fun getItems(): List<Model> = items
}
