package com.ixverel.beautyplastic.viewmodel

/**
 * The change flow gets false before the event flow fires.
 */
suspend inline fun DataListViewModel.refresh() {
    changeFlow.emit(false)
    eventFlow.emit(Unit)
}
