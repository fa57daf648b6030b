/*
 * Previews nudgeBannerItem with a PointNudgeBanner that sets only a title, leaving its other
 * fields at their defaults; a second function renders the section title.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner

@Composable fun NudgeBannerItemComponentPreview() {
    nudgeBannerItem(
        item = PointNudgeBanner(
            title = "title"
        )
    )
}

@Composable fun NudgeBannerItemPreview() = previewTitle("NudgeBannerItemComponent")
