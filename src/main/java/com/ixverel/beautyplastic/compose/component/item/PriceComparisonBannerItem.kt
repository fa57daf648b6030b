/*
 * Renders a full-width banner that shows the first badge from a BadgeListGettable as a small icon
 * above a line of text. GetBadgeList is called once for the icon and again for the text, so both
 * calls must return the same list for the two to match. When there is no first badge, the icon
 * falls back to AppIcons.badgeIcon and the text is empty. The preview supplies an anonymous
 * implementation holding a single badge.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import icons.AppIcons

import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * 가격 비교 배너
 *
 * @param badgeListGettable 배지 리스트를 가져오는 객체
 */
@Composable
fun PriceComparisonBannerItemComponent(
    badgeListGettable: BadgeListGettable,
) {
    // background comes before padding in the modifier chain, so the subtle fill also covers the
    // 12dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Primary.subtle)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The icon falls back to AppIcons.badgeIcon when GetBadgeList returns null or an empty
        // list, or when the first badge's iconId is null. Later badges are ignored.
        Icon(
            painter = painterResource(
                badgeListGettable.GetBadgeList()?.firstOrNull()?.iconId
                    ?: AppIcons.badgeIcon
            ),
            contentDescription = "최저가 정보",
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Primary.default
        )
        // With no first badge or no text, orEmpty renders an empty string instead of passing null
        // to Text.
        Text(
            text = badgeListGettable.GetBadgeList()?.firstOrNull()?.text.orEmpty(),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.bodySStrong,
        )
    }
}

@Preview
@Composable
fun PriceComparisonBannerItemPreview() {
    PriceComparisonBannerItemComponent(
        badgeListGettable = object : BadgeListGettable {
            // Returns a non-null one-element list, so the preview shows the normal path rather
            // than either fallback.
            override fun GetBadgeList(): List<BadgeData> {
                return listOf(
                    BadgeData(
                        text = "리쥬란 시술 최저가 1위 병원이에요",
                        iconId = AppIcons.badgeIcon
                    )
                )
            }

        }
    )
}
