/*
 * Wires every interactive part of an AI search result to search requests, view-model actions and
 * event logging. Sub-parts such as naturalLanguage, keyword, category and hospital are each
 * optional, so every block does nothing when its part is null. Most handlers wrap the one already
 * present: they log first, then act, then call the earlier handler. The order of blocks matters
 * where two of them write the same handler.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.SearchAiResult
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel
import app.core.ModelBinder
import navigation.openScheme

internal class SearchAiResultBinder(
    val requestSearch: (String) -> Unit
) : ModelBinder<SearchAiResult> {
    
    override fun supports(model: Model): Boolean {
        return super.supports(model)
    }

    override fun prepare(
        data: SearchAiResult,
        context: Context,
        viewModel: ActionViewModel
    ) {
    }

    override fun bind(
        data: SearchAiResult,
        viewModel: ActionViewModel
    ) {
        super.bind(data, viewModel)
        // Logs an impression only when a journal is present.
        data.handlers["search_ai_summary_impression"] = {
            data.journal?.let { EventTracker.logAiSummaryImpression(it) }
        }
        // A related-search tap runs the new search before logging the keyword.
        data.naturalLanguage?.searchHandler = { keyword ->
            requestSearch(keyword)
            EventTracker.logAiRelatedSearch(keyword)
        }
        data.naturalLanguage?.handlers?.put("thumbs_up") {
            // answerId is read when the button is tapped, not when the row is bound.
            EventTracker.logAiAnswerFeedback(true, data.naturalLanguage?.answerId)
        }
        data.naturalLanguage?.handlers?.put("thumbs_down") {
            EventTracker.logAiAnswerFeedback(false, data.naturalLanguage?.answerId)
        }
        data.naturalLanguage?.handlers?.put("open_answer") {
            EventTracker.logAiAnswerOpen()
        }
        data.naturalLanguage?.handlers?.put("ai_disclosure") {
            (viewModel as? SearchResultHomeViewModel)?.showAiDisclosure()
        }
        data.naturalLanguage?.getSourceLinkItems()?.forEach {
            it.detailHandler = { _ ->
                openScheme(viewModel, it.scheme)
            }
        }
        data.keyword?.handlers?.put("ai_disclosure") {
            (viewModel as? SearchResultHomeViewModel)?.showAiDisclosure()
        }
        // Sets the tag-selection action first; the loop further down wraps it with logging.
        // Running that loop before this one would let this assignment overwrite the logging.
        data.keyword?.tags?.tagDetails?.forEachIndexed { index, tagAIDetail ->
            tagAIDetail.detailHandler = { _ ->
                (viewModel as? SearchResultHomeViewModel)?.selectKeywordTag(tagAIDetail.name)
            }
        }
        val oldKeywordDetailHandler = data.keyword?.detailHandler
        // The button pushes keyword.buttonScheme with its title after logging, and nothing runs
        // when keyword has become null.
        data.keyword?.detailHandler = { _ ->
            val keyword = data.keyword
            if (keyword != null) {
                EventTracker.logAiButtonClick()
                viewModel.push(keyword.buttonScheme, keyword.buttonTitle)
                oldKeywordDetailHandler?.invoke(keyword)
            }
        }
        
        data.keyword?.tags?.tagDetails?.forEach {
            val oldAiTagDetailHandler = it.detailHandler
            it.detailHandler = { _ ->
                EventTracker.logAiTagClick(it.name)
                oldAiTagDetailHandler?.invoke(it)
            }
        }
        data.category?.categories?.forEach {
            val oldCategoryDetailHandler = it.detailHandler
            // The clicked model's scheme selects the AI tag in the view model; the logged name
            // comes from the loop item.
            it.detailHandler = { clicked ->
                EventTracker.logAiTagClick(it.name)
                (viewModel as? SearchResultHomeViewModel)?.selectAiTag(clicked.scheme)
                oldCategoryDetailHandler?.invoke(it)
            }
        }
        
        val oldCategoryDetailHandler = data.category?.detailHandler
        // Unlike the keyword and hospital buttons, this one opens the scheme directly instead of
        // pushing it with a title.
        data.category?.detailHandler = { _ ->
            val category = data.category
            if (category != null) {
                EventTracker.logAiButtonClick()
                openScheme(viewModel, category.buttonScheme)
                oldCategoryDetailHandler?.invoke(category)
            }
        }
        
        data.hospital?.tabs?.forEach {
            val oldTagDetailHandler = it.detailHandler
            // Hospital tabs follow the same log, select, then previous-handler order as the
            // categories.
            it.detailHandler = { clicked ->
                EventTracker.logAiTagClick(it.name)
                (viewModel as? SearchResultHomeViewModel)?.selectAiTag(clicked.scheme)
                oldTagDetailHandler?.invoke(it)
            }
        }
        
        val oldHospitalDetailHandler = data.hospital?.detailHandler
        data.hospital?.detailHandler = { _ ->
            val hospital = data.hospital
            if (hospital != null) {
                EventTracker.logAiButtonClick()
                viewModel.push(hospital.buttonScheme, hospital.buttonTitle)
                oldHospitalDetailHandler?.invoke(hospital)
            }
        }
    }
}
