/*
 * Sets each AI tag's detail handler to ask the search result home view model to select that tag by
 * name, and under any other view model a tap does nothing. The handler is replaced rather than
 * chained. TableHorizontalBinder reads the tag marked selected when logging clicks on more items.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.TagAiDetails
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel

internal class TagAiDetailsBinder : ModelBinder<TagAiDetails> {

    override fun bindView(data: TagAiDetails, context: Context, viewModel: ActionViewModel) {
    }

    override fun bindActions(data: TagAiDetails, viewModel: ActionViewModel) {
        super.bindActions(data, viewModel)

        data.tagDetails.forEach { item ->
            item.detailHandler = { model ->
                @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
                when (viewModel) {
                    is SearchResultHomeViewModel -> {
                        viewModel.selectKeywordTag(item.name)
                    }
                }

            }
        }
    }
}
