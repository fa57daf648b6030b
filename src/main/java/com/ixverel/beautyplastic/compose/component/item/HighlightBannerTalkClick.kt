/*
 * Click handler that opens the detail of the talk banner picked by a shared index state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableIntState

import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem

internal class HighlightBannerTalkClick(
    private val talks: List<HighlightBannerTalkItem>,
    private val talkIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // The index is read at click time, so it follows later changes. An index outside talks
        // throws.
        talks[talkIndex.intValue].runDetail()
    }
}
