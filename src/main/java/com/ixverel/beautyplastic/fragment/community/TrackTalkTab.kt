/*
 * Emits a talk page-view tracking action for the page the pager has settled on, mapping pager
 * positions 0 to 6 to talk categories. The action goes into sendEventTracker, whose replay cache
 * CommunityScreenContent reruns on every resume.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

class TrackTalkTab(
    private val pagerState: PagerState,
    private val model: CommunityComposeViewModel,
) {

    suspend fun track() {
        // During a scroll the current and target pages differ, so nothing is sent until they
        // match.
        if (pagerState.currentPage != pagerState.targetPage) return

        // Any other position returns without emitting. For example, page 2 sends the SURGERY
        // category under the key "tab".
        val ublCategory = when (pagerState.currentPage) {
            0 -> TalkCategory.TalkCategoryType.RECENT.ublCategory
            1 -> TalkCategory.TalkCategoryType.POPULAR.ublCategory
            2 -> TalkCategory.TalkCategoryType.SURGERY.ublCategory
            3 -> TalkCategory.TalkCategoryType.TREATMENTS.ublCategory
            4 -> TalkCategory.TalkCategoryType.DAILY.ublCategory
            5 -> TalkCategory.TalkCategoryType.ANONYMOUS.ublCategory
            6 -> TalkCategory.TalkCategoryType.DOCTOR_QNA.ublCategory
            else -> return
        }

        model.sendEventTracker.tryEmit {
            EventTracker.shared.sendUblPageViewEvent(
                UblNavigation.TALK
                    .withNavigationSub(mapOf("tab" to ublCategory))
            )
        }
    }
}
