package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions

/**
 * resolveEventOptionsFetcher 로의 참조를 단일 인스턴스로 제공한다.
 */
internal class EventOptionsFetcherProviderRef {
    companion object {
        /**
         * The class holds no state, so one shared instance serves every caller.
         */
        val instance = EventOptionsFetcherProviderRef()
    }

    // 같은 이름의 멤버에 가려지지 않도록 최상위 함수를 전체 경로로 호출한다.
    suspend fun resolveEventOptionsFetcher(): EventOptions =
        com.ixverel.beautyplastic.domain.usecase.event.resolveEventOptionsFetcher()
}
