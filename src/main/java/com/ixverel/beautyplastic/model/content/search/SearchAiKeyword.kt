/*
 * Holds one AI keyword search result (title, summary, tags, a JSON items object and a button) and
 * renders it through SearchAiKeywordItemComponent. bindData must run before the button is tapped:
 * it installs the detailHandler that GetButtonListener calls, and until then the listener does
 * nothing.
 */
package com.ixverel.beautyplastic.model.content.search

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.compose.component.item.SearchAiKeywordItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.TagAIDetail
import com.ixverel.beautyplastic.model.content.etc.TagAiDetails
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

data class SearchAiKeyword(
    private val title: String = "",
    var summary: String = "",
    val tags: TagAiDetails? = null,
    var items: JsonObject = JsonObject(),
    var buttonTitle: String = "",
    var buttonScheme: String = ""
) : Model(), ModelComposable, SearchAiKeywordGettable,
    ModelDataBindable {
    /**
     * Replaces the interface's always-null default with a settable field.
     */
    override var eventSectionTableHorizontal: SectionTableHorizontal? = null
    @Composable
    override fun ComposeModel() {
        SearchAiKeywordItemComponent(this)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        this.detailHandler = {
            openButtonScheme(viewModel, this@SearchAiKeyword, it)
        }
    }

    private fun openButtonScheme(
        viewModel: ActionViewModel,
        model: SearchAiKeyword,
        it: Model
    ) {
        // Navigates by handing this model's stored buttonScheme string to the view model's push.
        viewModel.push(model.buttonScheme)
    }

    override fun GetButtonText(): String {
        return buttonTitle.orEmpty()
    }

    override fun GetButtonListener(): () -> Unit {
        // detailHandler is read when the listener runs, not when it is built, so a listener
        // fetched before bindData still navigates afterwards.
        return { detailHandler?.invoke(this) }
    }

    override fun GetDescription(): String {
        return summary.orEmpty()
    }

    override fun GetTitle(): String {
        return title
    }

    /**
     * A null tags object gives an empty list rather than null.
     */
    override val data: List<TagAIDetail>
        get() = tags?.data ?: emptyList()
}
