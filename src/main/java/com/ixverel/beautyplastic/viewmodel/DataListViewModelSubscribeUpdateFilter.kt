package com.ixverel.beautyplastic.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Value [Model] 값에 대한 처리.
 *  1. [Model] 타입 값이 없을 경우 collect 하지 않음.
 */
class DataListViewModelSubscribeUpdateFilter<T>(private val source: Flow<T?>) : Flow<T?> {

    /**
     * Each collect re-collects source through the null filter, so collectors never receive null
     * despite the T? type.
     */
    override suspend fun collect(collector: FlowCollector<T?>) {
        source.collect(DataListViewModelSubscribeFilter(collector))
    }

}
