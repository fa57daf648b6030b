package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

/**
 * 이벤트 랭킹 화면의 UBL 페이지뷰 이벤트 전송.
 *
 * [navigation] 에 카테고리 id 와 탭 정보(`tab1` = 이벤트, `tab2` = [tab2])를 붙여 전송한다.
 */
class EventRankingTrackingHandler(
    private val navigation: UblNavigation,
    private val category: FavoriteCategory,
    private val tab2: String,
) : () -> Unit {
    override fun invoke() {
        // tab1 is always the literal "이벤트". Only category_id and tab2 differ between instances.
        EventTracker.shared.sendUblPageViewEvent(
            navigation = navigation.setNavigationMap(
                navigationSubMap = mapOf(
                    "category_id" to category.id,
                    "tab1" to "이벤트",
                    "tab2" to tab2,
                )
            )
        )
    }
}
