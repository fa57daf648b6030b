package com.ixverel.beautyplastic.viewmodel.home

import kotlinx.coroutines.delay

/**
 * 만료 시각(`expireAt`)까지 `now` 기준으로 기다린 뒤 섹션을 다시 구성한다.
 * 만료 시각이 없으면 아무것도 하지 않는다.
 */
internal suspend fun BabiSaleViewModel.removeExpiredTimeDeals(expireAt: Long?, now: Long) {
    val millisecondsBefore = expireAt ?: return

    // A past expireAt gives a negative delay, which returns at once.
    delay(millisecondsBefore - now)

    rebuildSections()
}
