/*
 * Collects SearchAiResult values and keeps the latest one in slot 0 of the view model's item list.
 * A hidden result removes that slot, and any other result replaces it or is inserted there. After
 * every value, the counter is incremented and a copy of the list is pushed through updateItems.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.search.SearchAiResult
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.resources3.ResourceIds2

class SearchResultCollector(private val model: SearchResultHomeViewModel) : FlowCollector<SearchAiResult> {
    override suspend fun emit(value: SearchAiResult) {
        this.onSearchResult(value)
    }

    suspend fun onSearchResult(result: SearchAiResult) {
        val first = model.items.firstOrNull()
        val lastSearch = first as? SearchAiResult

        if (result.isHidden()) {
            // 숨김 결과면 AI 결과 칸 제거
            if (lastSearch != null) {
                model.items.removeAt(0)
            }
            // The message appears only when the removed slot held an empty result. With no AI slot
            // at index 0, nothing is removed and no message is shown.
            if (lastSearch?.isEmptyResult() == true) {
                model.showMessage(Global.newImageLoader.getString(ResourceIds2.searchAiEmptyMessage))
            }
        } else if (lastSearch != null) {
            // 첫 번째 칸에 검색 결과 업데이트
            model.items[0] = result
        } else {
            // 첫 번째 칸에 AI 결과 추가
            model.items.add(0, result)
        }

        model.incrementCounter()
        val targetModel: DataListViewModel = model
        // toList hands updateItems a snapshot copy, not the live mutable list.
        targetModel.updateItems(targetModel.items.toList()) // update the items in the ViewModel
    }
}
