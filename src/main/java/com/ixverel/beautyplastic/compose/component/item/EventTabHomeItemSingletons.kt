/*
 * Keeps one composable lambda per EventTab preview variant as a val on an internal object, so each
 * lambda is created once, on first access to the object, and reused afterwards. Every lambda just
 * calls a private composable. Four of those render only a previewTitle heading with a fixed label.
 * The other four render eventTabHomeItem from EventTab.createSample() inside a Column padded 18.dp
 * horizontally, and they differ in the fields they copy and in the isInteractive and
 * isInterestable flags they pass.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.home.EventTab

internal object EventTabHomeItemSingletons {
    val likeOnTextLambda: @Composable () -> Unit = {
        eventTabLikeOnContent()
    }

    val tabLayoutLambda: @Composable () -> Unit = {
        eventTabLayoutContent()
    }

    val likeOffTextLambda: @Composable () -> Unit = {
        eventTabLikeOffContent()
    }
    val defaultTabLambda: @Composable () -> Unit = {
        eventTabDefaultContent()
    }

    val inactiveTextLambda: @Composable () -> Unit = {
        eventTabInactiveContent()
    }

    val multilineTextLambda: @Composable () -> Unit = {
        eventTabMultilineContent()
    }
    val longNameTextLambda: @Composable () -> Unit = {
        eventTabLongNameContent()
    }

    val longTitleLambda: @Composable () -> Unit = {
        eventTabLongTitleContent()
    }

}

@Composable
private fun eventTabLikeOffContent() {
    previewTitle("Event.Tab — 뱃지 + 좋아요 OFF")
}

@Composable
private fun eventTabLayoutContent() {
    Column(modifier = Modifier.padding(horizontal = 18.dp)) {
        // Unmodified sample with both isInteractive and isInterestable set to true.
        eventTabHomeItem(
            item = EventTab.createSample(),
            isInteractive = true,
            isInterestable = true,
        )
    }
}

@Composable
private fun eventTabInactiveContent() {
    previewTitle("Event.Tab — Inactive (30%, 뱃지 미노출)")
}

@Composable
private fun eventTabLongNameContent() {
    previewTitle("Event.Tab — 긴 이벤트명 (1줄 말줄임)")
}

@Composable
private fun eventTabMultilineContent() {
    Column(modifier = androidx.compose.ui.Modifier.padding(horizontal = 18.dp)) {
        // Only isInteractive is given, as false; isInterestable takes the default declared by
        // eventTabHomeItem.
        eventTabHomeItem(
            item = EventTab.createSample(),
            isInteractive = false,
        )
    }
}

@Composable
private fun eventTabDefaultContent() {
    Column(modifier = Modifier.padding(horizontal = 18.dp)) {
        // copy replaces only isLiked, keeping every other field as createSample returns it.
        eventTabHomeItem(
            item = EventTab.createSample().copy(isLiked = false),
            isInteractive = true,
            isInterestable = true,
        )
    }
}

@Composable
private fun eventTabLikeOnContent() {
    previewTitle("Event.Tab — 뱃지 + 좋아요 ON")
}

@Composable
private fun eventTabLongTitleContent() {
    Column(modifier = androidx.compose.ui.Modifier.padding(horizontal = 18.dp)) {
        // copy swaps in a long Korean name; isInterestable is omitted here, so it takes
        // eventTabHomeItem's default.
        eventTabHomeItem(
            item = EventTab.createSample().copy(name = "코재수술 자연유착 쌍커풀 눈매교정 패키지"),
            isInteractive = true,
        )
    }
}
