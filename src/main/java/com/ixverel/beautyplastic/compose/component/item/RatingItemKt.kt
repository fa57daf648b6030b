/*
 * Renders a compact rating summary as a vertical stack: the rating_icon drawable, the average
 * rating, and the rating count in parentheses. RatingItemComponent reads both numbers from a
 * RatingGettable each time it composes, so the text always follows what that object returns at
 * that moment. RatingItemComponentPreview lays out two lambdas from RatingItemPreviews through
 * previewColumnArray: one draws the title and one renders a sample.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.utils.FormatUtils

@Composable
fun RatingItemComponent(rating: RatingGettable) {
    // Padding is 18dp on each side, 4dp on top and 0dp on the bottom. wrapContentWidth lets the
    // column shrink to its widest child, so long count text widens the item. spacedBy(6.dp) puts a
    // 6dp gap between each pair of the three children.
    Column(
        modifier =
            Modifier
                .padding(
                    start = 18.dp,
                    top = 4.dp,
                    end = 18.dp,
                    bottom = 0.dp,
                ).wrapContentWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The icon is drawn at a fixed 20x20dp. Because contentDescription is null, accessibility
        // services skip it. The tint filter recolors the drawable's pixels with the warning
        // container color, whatever colors the resource has.
        Image(
            painter = painterResource(com.ixverel.beautyplastic.R.drawable.rating_icon),
            contentDescription = null,
            modifier =
                Modifier
                    .height(20.dp)
                    .width(20.dp),
            colorFilter = ColorFilter.tint(SemanticColorToken.Container.Warning.default),
        )
        // GetRatingAvg is shown through toString, with no rounding or formatting.
        Text(
            text = rating.GetRatingAvg().toString(),
            color = Color(0xFF484760),
            style = BdsTypography.headingLDefault,
        )
        // GetRatingCount is passed through FormatUtils.formatKoreanCount and wrapped in parentheses.
        Text(
            text = "(${FormatUtils.formatKoreanCount(rating.GetRatingCount())})",
            color = Color(0xFF484760),
            style = BdsTypography.bodySDefault,
        )
    }
}

/**
 * Passes the title lambda first and the sample lambda second to previewColumnArray.
 */
@Composable
fun RatingItemComponentPreview() {
    previewColumnArray(
        RatingItemPreviews.ratingComponentLambda,
        RatingItemPreviews.ratingSampleLambda,
    )
}
