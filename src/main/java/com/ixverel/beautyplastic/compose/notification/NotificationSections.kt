/*
 * Renders two pieces of the notification screens: a "read all" control and a section with an
 * optional banner carousel and an optional notice. ReadAllButton only calls its readAll callback
 * when enabled and dims its icon and label otherwise. AlarmBannerSection records a click and an
 * impression through EventTracker for each banner tap, then pushes the banner's scheme to the
 * NavigationHelper. Neither composable holds state, so callers supply all inputs.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.NoticeBanner
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.R
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.compose.component.item.AlarmBannerComponent

/**
 * enabled defaults to false, so callers must pass true for readAll to ever run; the icon and the
 * text switch tint on the same flag.
 */
@Composable
fun ReadAllButton(enabled: Boolean = false, readAll: () -> Unit) {
    // Both paddings come before clickable in the chain, so the end and vertical padding sit
    // outside the tappable area.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(end = 18.dp)
            .padding(vertical = 12.dp)
            // Only clickable while there is something to mark as read
            .then(if (enabled) Modifier.clickable { readAll() } else Modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is the drawable's name rather than a string resource.
        Icon(
            painter = painterResource(R.drawable.ic_check_xs),
            contentDescription = "ic_check_xs",
            tint = if (enabled) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.light,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.read_all),
            color = if (enabled) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.light,
            style = BdsTypography.bodySStrong,
        )
    }
}

@Composable
fun AlarmBannerSection(
    slide: Slide?,
    sideEffectDelegate: NavigationHelper,
    navigation: UblNavigation,
    showChatClosingNotice: Boolean = false,
) {
    Column {
        // A null slide skips the banner and its 16dp bottom padding entirely.
        if (slide != null) {
            Box(
                modifier = Modifier
                    .background(SemanticColorToken.Background.Neutral.default)
                    .padding(bottom = 16.dp)
            ) {
                AlarmBannerComponent(slide) { index, banner ->
                    EventTracker.trackClick(navigation, "banner", targetId = banner.id, position = index + 1)
                    // The impression is sent on the tap itself, after the click and before
                    // navigation.
                    EventTracker.sendImpression(banner.impressionScheme)
                    sideEffectDelegate.push(banner.scheme)
                }
            }
        }
        // When false, nothing is added, not even the spacers.
        if (showChatClosingNotice) {
            Spacer(Modifier.height(12.dp))
            // The notice text is hard-coded here rather than taken from string resources.
            NoticeBanner(
                "25.03.10 이후 유저 채팅방 서비스가 종료됩니다",
                R.drawable.ic_notice,
                SemanticColorToken.Container.Neutral.soft,
                SemanticColorToken.Outline.Neutral.soft,
                SemanticColorToken.Content.Neutral.subtle,
            )
            Spacer(Modifier.height(12.dp))
        }
    }
}
