package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions

/**
 * 모델이 가진 이벤트 옵션 패처 provider 를 호출해 그 결과를 그대로 돌려준다.
 */
internal class EventOptionsFetcherTask(private val model: EventAskViewModel) {

    /**
     * Adds nothing over the provider; any exception it throws reaches the caller unchanged.
     */
    suspend fun run(): EventOptions = model.optionsFetcherProvider()
}
