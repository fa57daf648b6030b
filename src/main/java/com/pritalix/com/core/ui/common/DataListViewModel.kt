/*
 * Holds a list of items, starting empty, and exposes it only as a read-only StateFlow.
 */
package com.pritalix.com.core.ui.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class DataListViewModel<M> : ViewModel() {
    private val _dataList = MutableStateFlow(listOf<M>())
    val dataList: StateFlow<List<M>> = _dataList

}
