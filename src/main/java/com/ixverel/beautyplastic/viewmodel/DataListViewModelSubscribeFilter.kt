package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model
import kotlinx.coroutines.flow.FlowCollector

/**
 * Value [Model] 값에 대한 처리.
 *  1. [Model] 타입 값이 없을 경우 collect 하지 않음.
 */
class DataListViewModelSubscribeFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null values are dropped, so downstream only receives non-null values, in source order.
        if (value != null) {
            downstream.emit(value)
        }
    }

}
