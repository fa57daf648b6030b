/*
 * Four previews of the hospital carousel item, each built from PreviewHospitalCarousel. The first
 * uses only default arguments and so shows the full card. The other three each override one
 * argument, event, askCount or reviewCount, and leave the rest at their defaults. Any difference
 * from the first preview therefore comes from that single field.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselEvent
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import ui.util.clickableWithHandler
import theme.AppTheme
import theme.containerShapes

// =========================================================
// Previews
// =========================================================

@Composable
@Preview
private fun HospitalCarouselItemPreview() {
    // The default arguments fill every field, giving the baseline that the next three previews are
    // compared against.
    HospitalCarouselItemComponent(PreviewHospitalCarousel())
}

/**
 * The named argument sets only event to null, and every other field keeps its default.
 */
@Composable
@Preview
private fun HospitalCarouselItemNoEventPreview() {
    // The previews below each hit one of the hidden branches: no event, zero consultations and
    // zero reviews.
    HospitalCarouselItemComponent(PreviewHospitalCarousel(event = null))
}

@Composable
@Preview
private fun HospitalCarouselItemNoAskPreview() {
    // Only askCount is set, to zero, so event and reviewCount stay as in the baseline.
    HospitalCarouselItemComponent(PreviewHospitalCarousel(askCount = 0))
}

@Composable
@Preview
private fun HospitalCarouselItemNoReviewPreview() {
    // Only reviewCount is set, to zero, with every other field as in the baseline.
    HospitalCarouselItemComponent(PreviewHospitalCarousel(reviewCount = 0))
}
