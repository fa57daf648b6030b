package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow에서의 Map 연산자와 같은 역할을 하는 Flow Alias Class 입니다.
class SelectedFiltersFlowAlt constructor(
    private val flow: Flow<SchemeListComposeViewModel.SchemeListUiState>
) : Flow<List<FilterDataV6>> {
    /**
     * This behaves the same as SelectedFiltersFlow: every upstream state emits its selected
     * filters, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<List<FilterDataV6>>) {
        flow.collect { collector.emit(it.pageFilter.selectedFilters) }
    }
}
