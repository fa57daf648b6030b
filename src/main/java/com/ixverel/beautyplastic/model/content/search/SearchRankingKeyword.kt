/*
 * Holds one popular search keyword, read from JSON through Gson, that draws itself in Compose and
 * opens a search when tapped. The trend is worked out from rank and prevRank each time it is read.
 * composeContent picks a layout by matching the inherited type against ModelType. The tap handler
 * is only set once bindData has run.
 */
package com.ixverel.beautyplastic.model.content.search

import android.content.Context

import androidx.compose.runtime.Composable

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.SearchRankingKeywordItemComponent
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * 인기 검색어 단일 아템
 */
data class SearchRankingKeyword(
    override val rank: Int = 0,
    @SerializedName("prevRank") private val prevRank: Int = 0,
    override val name: String = ""
) : Model(), ModelComposable, ModelDataBindable, SearchRankingKeywordGettable {

    enum class ModelType(val type: String) {
        CELL("search.cell");

        companion object {
            /**
             * Returns null for a null or unknown type, so nothing is drawn.
             */
            fun findByType(type: String?): ModelType? {
                return entries.firstOrNull { it.type == type }
            }

            fun getTypeNames(): List<String> {
                return entries.map { it.type }
            }
        }
    }

    /**
     * Computed on each read, never stored.
     */
    override val trend: KeywordTrend
        get() = KeywordTrend.fromRankChange(rank, prevRank)

    @Composable
    override fun composeContent() {
        // If the type is unmatched, no component is emitted.
        ModelType.findByType(type)?.let {
            when (it) {
                ModelType.CELL -> {
                    SearchRankingKeywordItemComponent(keyword = this)
                }
            }
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Captures the given context and uses this keyword's name as the search query.
        detailHandler = {
            RedirectHelper.goSearch(context, query = name)
        }
    }
}
