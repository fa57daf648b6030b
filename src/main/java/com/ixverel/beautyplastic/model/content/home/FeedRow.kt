package com.ixverel.beautyplastic.model.content.home

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.FeedRowItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableItem

/**
 * A row of feed items.
 */
data class FeedRow(
    @get:JvmName("itemsValue") val items: MutableList<Model>,
    private val columnCount: Int,
) : Model(), ModelComposable, FeedRowGettable, ModelDataBindable, SectionTableItem {

    /**
     * Same list as getItems(), exposed as a property for FeedRowGettable.
     */
    override val rowItems: List<Model>
        get() = items

    override fun getItems(): List<Model> = items

    override fun getColumnCount(): Int = columnCount

    /**
     * Calls [Model.invokeImpressionHandler] on the row's first [columnCount] items.
     */
    private fun prefetchItems(row: FeedRow, model: Model) {
        // take() returns every item when columnCount exceeds the list size, and throws if
        // columnCount is negative.
        row.items.take(row.columnCount).forEach { item ->
            item.invokeImpressionHandler()
        }
    }

    /** Forward binding to every contained bindable item. */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Items that are not ModelDataBindable are skipped, not bound.
        items.filterIsInstance<ModelDataBindable>()
            .forEach { it.bindData(context, viewModel) }

        // The row claims an empty impression scheme of its own and passes its impression on to its items.
        impressionScheme = ""
        // The handler captures this row, so each bindData call replaces it with one bound to the
        // current row.
        impressionHandler = { model -> prefetchItems(this, model) }
    }

    @Composable
    override fun ComposeModel() {
        FeedRowItem(this)
    }
}
