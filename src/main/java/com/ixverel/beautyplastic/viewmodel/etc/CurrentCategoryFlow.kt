package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.model.content.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow에서의 Map 연산자와 같은 역할을 하는 Flow Alias Class 입니다.
class CurrentCategoryFlow constructor(
    private val flow: Flow<SchemeListComposeViewModel.SchemeListUiState>
) : Flow<Category> {
    /**
     * Each upstream state emits its category, repeats included. Every collect starts its own
     * upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Category>) {
        flow.collect { collector.emit(it.pageCategory.currentCategory) }
    }
}
