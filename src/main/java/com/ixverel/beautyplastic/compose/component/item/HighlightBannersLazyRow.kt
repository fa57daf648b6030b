/*
 * Fills the content highlight row as a function on LazyListScope, adding one item per non-empty
 * list in the order talks, events, doctors. Talks and events are handed to their own content
 * composables, while doctors are drawn here. Each list is paired with a MutableIntState owned by
 * the caller, and largeIndex is shared by all three items.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem

//콘텐츠 하이라이트 영역
internal class HighlightBannersLazyRow(
    private val talks: List<HighlightBannerTalkItem>,
    private val events: List<HighlightBannerEventItem>,
    private val doctors: List<HighlightBannerDoctorItem>,
    private val talkSelectedIndex: MutableIntState,
    private val largeIndex: Int,
    private val eventSelectedIndex: MutableIntState,
    private val doctorSelectedIndex: MutableIntState
): (LazyListScope) -> Unit {
    /**
     * Because the class is a (LazyListScope) -> Unit, an instance can be passed straight as a lazy
     * row's content block.
     */
    override fun invoke(lazyRow: LazyListScope) {
        // An empty list adds no item at all, so no banner code runs against an empty list.
        if (talks.isNotEmpty()) {
            lazyRow.item {
                HighlightBannersTalkContent(
                    talkSelectedIndex = talkSelectedIndex,
                    talks = talks,
                    largeIndex = largeIndex
                )
            }
        }

        if (events.isNotEmpty()) {
            lazyRow.item {
                HighlightBannersEventContent(
                    eventSelectedIndex = eventSelectedIndex,
                    events = events,
                    largeIndex = largeIndex
                )
            }
        }

        if (doctors.isNotEmpty()) {
            lazyRow.item {
                // Reading intValue as targetState makes a change of the selected doctor index fade
                // the old and new banners over 300 ms.
                Crossfade(
                    targetState = doctorSelectedIndex.intValue,
                    animationSpec = tween(300),
                    label = "CrossFade3",
                    modifier = Modifier.clickable {
                        HighlightBannersDoctorClick(doctors, doctorSelectedIndex)
                    }
                ) {
                    // The large layout is used only when largeIndex equals the doctor count: with
                    // 3 doctors, largeIndex 3 picks the large item and largeIndex 2 the small one.
                    if (largeIndex == doctors.size) {
                        Box(
                            modifier = Modifier.fillParentMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // doctors[it] throws unless the selected index stays within 0 until
                            // doctors.size.
                            HighlightBannerDoctorLargeItemComponent(item = doctors[it])
                        }
                    } else {
                        HighlightBannerDoctorSmallItemComponent(item = doctors[it])
                    }
                }
            }
        }
    }

}
