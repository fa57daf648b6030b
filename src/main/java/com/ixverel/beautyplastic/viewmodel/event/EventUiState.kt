package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.etc.Region

/**
 * 이벤트 화면의 UI 상태
 */
data class EventUiState(
    val pageState: PageState = PageState()
) {
    /**
     * 현재 페이지 상태 정보
     */
    data class PageState(
        val isFromMain: Boolean = true,
        val region: Region? = null
    )
}
