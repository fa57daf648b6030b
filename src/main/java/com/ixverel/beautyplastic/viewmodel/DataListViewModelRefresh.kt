package com.ixverel.beautyplastic.viewmodel

/**
 * The change flow gets false before the event flow gets 0.
 */
suspend inline fun DataListViewModel.refresh() {
    getChangeFlow().emit(false)
    getEventFlow().emit(0)
}
