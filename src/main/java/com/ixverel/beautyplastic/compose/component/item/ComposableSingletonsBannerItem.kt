/*
 * Holds preview content for the text banner item: a title, then the item rendered once from
 * explicit arguments and once from TextBanner test data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.model.content.banner.TextBanner

internal object ComposableSingletonsBannerItem {
    val lambda1:  @Composable () -> Unit = {
        PreviewTitle("TextBannerItemComponent")
    }

    /**
     * Passes a long repeated title with a coupon icon and a gradient background to exercise the
     * item with lengthy text.
     */
    val lambda2:  @Composable () -> Unit = {
        TextBannerItemComponent(
            "Title Title Title Title Title Title Title Title Title Title Title Title ",
            R.drawable.icon_coupon_sm,
            background = BabiColorPalette.gradientSkinTreatment1)
    }

    val lambda3:  @Composable () -> Unit = {
        TextBannerItemComponent(TextBanner.testData())
    }
}
