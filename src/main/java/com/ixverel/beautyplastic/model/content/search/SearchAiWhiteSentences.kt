/*
 * Wraps a list of suggestion sentences as a composable home-search item whose search callback is
 * attached later through bindData.
 */
package com.ixverel.beautyplastic.model.content.search

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.search.SearchAiWhiteSentenceBinder
import com.ixverel.beautyplastic.compose.component.item.HomeSearchAiItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

data class SearchAiWhiteSentences(
    override val items: List<String>
) : Model(), ModelComposable, SearchAiWhiteSentencesGettable, ModelDataBindable {

    @Composable
    override fun composeContent() {
        HomeSearchAiItemComponent(this)
    }

    /**
     * Declared in the body, so the generated data-class equals ignores it and copy leaves it null
     * on the new instance.
     */
    override var searchHandler: ((String, Int) -> Unit)? = null

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        SearchAiWhiteSentenceBinder().bind(this, viewModel)
    }
}
