/*
 * Shows one event banner at a time, chosen by an index state the caller owns and changes; each new
 * index fades the old banner out and the new one in.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem

// Crossfades to the selected event banner; clicking opens its detail.
// The large layout is used when itemCount equals the number of items, the small one otherwise.
@Composable
internal fun LazyItemScope.HighlightBannerEventCrossfade(
    selectedIndex: MutableIntState,
    items: List<HighlightBannerEventItem>,
    itemCount: Int,
) {
    // The click reads the live index rather than idx, so a tap during the fade opens the newly
    // selected item; any index outside items throws here and in the content.
    Crossfade(
        targetState = selectedIndex.intValue,
        modifier = Modifier.clickable { items[selectedIndex.intValue].runDetail() },
        animationSpec = tween(durationMillis = 300),
        label = "CrossFade2",
    ) { idx ->
        if (itemCount == items.size) {
            // Width comes from the lazy list's parent via LazyItemScope.
            Box(
                modifier = Modifier.fillParentMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                HighlightBannerEventLargeItemComponent(items[idx])
            }
        } else {
            HighlightBannerEventSmallItemComponent(items[idx])
        }
    }
}
