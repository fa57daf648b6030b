/*
 * Holds memo screen page state: the service type, which defaults to surgery, and whether an upload
 * is in progress.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.manager.AppServiceType

data class EventAskMemoScreenUiState(
    val pageState: PageState = PageState()
) {
    data class PageState(
        val type: AppServiceType.Type = AppServiceType.Type.SURGERY,
        val uploadingState: Boolean = false
    )
}
