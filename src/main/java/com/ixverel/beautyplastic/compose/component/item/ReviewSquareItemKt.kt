/*
 * Draws a fixed-size review card with an optional photo gallery, a header row, the clipped review
 * text and a price box pinned to the bottom. ReviewSquareItemComponent reads one
 * ReviewSquareGettable and passes it to the gallery, nickname, date and price parts, and its score
 * to RatingUnitComponent. Taps on the card go through clickableWithHandler, while taps on the
 * price box call the review's "goEventDetail" handler. The fixed card height and the description
 * cap depend on each other, so changing any fixed height changes how much text fits.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import block.DividerVerticalComponent
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.RatingBarStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.gowtham.ratingbar.RatingBar
import com.ixverel.beautyplastic.compose.component.block.ImageCellTagSize
import com.ixverel.beautyplastic.compose.component.block.NicknameGettableBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.GalleryCellComponent
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.review.ReviewSquareGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import ui.util.clickableWithHandler
import theme.bdsShapes

/**
 * The card is 292dp tall with 16dp inner padding, leaving 260dp. Header 20, text top padding 4,
 * spacer 8 and price box 54 use 86, so the description gets 174dp. Photos take 123 + 12 = 135
 * more, which leaves 174 − 135 = 39dp.
 */
@Composable
fun ReviewSquareItemComponent(review: ReviewSquareGettable) {
    // Without a photo area the description may take more of the card's height
    val descriptionMaxHeight = (if (review.previewImages.isNotEmpty()) 39 else 174).dp
    // The end padding comes before width, border and background, so the 12dp gap sits outside the
    // 280dp card and stays unpainted. The final 16dp padding is applied inside the border.
    Column(
        modifier = Modifier
            .padding(end = 12.dp)
            .width(280.dp)
            .height(292.dp)
            .clickableWithHandler(review)
            .border(1.dp, SemanticColorToken.Content.Neutral.bright, MaterialTheme.bdsShapes.card)
            .background(SemanticColorToken.Background.Neutral.default, MaterialTheme.bdsShapes.card)
            .padding(16.dp)
    ) {
        // This uses the same condition as descriptionMaxHeight. Changing one without the other
        // makes the text cap wrong.
        if (review.previewImages.isNotEmpty()) {
            // 사진 영역
            Box(modifier = Modifier.height(123.dp)) {
                GalleryCellComponent(
                    review,
                    true,
                    ImageCellTagSize.SMALL
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NicknameGettableBlockComponent(
                review,
                SemanticColorToken.Content.Neutral.default,
                BdsTypography.captionMStrong,
            )

            // The verified icon and its 3dp gap appear only for certified reviews.
            if (review.certificatedReviewBadge) {
                Spacer(modifier = Modifier.width(3.dp))

                Image(
                    painterResource(com.ixverel.beautyplastic.R.drawable.ic_verified_sm), contentDescription = "ic_verified_sm",
                )
            }

            Spacer(modifier = Modifier.width(6.dp))

            DividerVerticalComponent(DividerVertical.Type.DOT)

            Spacer(modifier = Modifier.width(6.dp))

            // Date Time Block
            DateTimeBlockComponent(review)

            // The weighted spacer takes all leftover row width and pushes the rating to the right
            // edge. Because of it, SpaceBetween has no free space left to spread.
            Spacer(modifier = Modifier.weight(1f))

            // Rating
            RatingUnitComponent(rating = review.GetRatingScore())
        }

        // There is no maxLines, so text that is taller than descriptionMaxHeight is cut at that
        // height and ends in an ellipsis.
        Text(
            text = review.GetDescription(),
            modifier = Modifier
                .padding(top = 4.dp)
                .heightIn(max = descriptionMaxHeight),
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            style = BdsTypography.captionMDefault
        )

        Spacer(modifier = Modifier.height(8.dp))
        // The weighted box fills whatever column height is left. BottomCenter keeps the price box
        // on the card's bottom edge however short the description is.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            EventPrice(review)
        }
    }
}

/**
 * Always shows the actual payment amount from price. It also shows the event price first, followed
 * by an arrow icon, when discountPrice is not zero.
 */
@Composable
private fun EventPrice(gettable: ReviewSquareGettable) {
    val discount = gettable.discountPrice

    // clip comes before clickable, so the ripple stays inside the box shape.
    // runHandler("goEventDetail") is called on each tap, and the function it returns is invoked
    // right away.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(MaterialTheme.bdsShapes.box)
            .background(SemanticColorToken.Container.Neutral.bright, MaterialTheme.bdsShapes.box)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.bdsShapes.box)
            .clickable { gettable.runHandler("goEventDetail").invoke() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only zero hides the event price block. Any other value, including a negative one, is
        // formatted and shown.
        if (discount != 0) {
            Column {
                // left
                Text(
                    text = "이벤트가",
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionXsStrong
                )
                Text(
                    text = FormatUtils.formatWonAmount(discount),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySDefault
                )
            }
            Icon(
                painter = painterResource(com.ixverel.beautyplastic.R.drawable.icon_above),
                contentDescription = "icon_above",
                modifier = Modifier.size(12.dp),
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }
        Column {
            Text(
                text = "실 결제 금액",
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.captionXsStrong
            )
            Text(
                text = FormatUtils.formatWonAmount(gettable.price),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySStrong
            )
        }
    }
}

/**
 * Shows a single-star indicator next to the score as a whole number. isIndicator is true and
 * onValueChange does nothing, so the star cannot be changed by touch. onRatingChanged only
 * forwards to the optional callback.
 */
@Composable
private fun RatingUnitComponent(
    rating: Float,
    spaceBetween: Dp = 0.dp,
    style: RatingBarStyle = object : RatingBarStyle {
        // The default style only sets a 12dp star size.
        override val size: Dp = 12.dp
    },
    emptyIcon: Int = R.drawable.ic_star_active_off,
    filledIcon: Int = R.drawable.ic_star_active_on,
    onRatingChanged: (() -> Unit)? = null
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With one star, the library fills that star according to the rating value.
        RatingBar(
            value = rating,
            numOfStars = 1,
            size = style.size,
            spaceBetween = spaceBetween,
            isIndicator = true,
            painterEmpty = painterResource(emptyIcon),
            painterFilled = painterResource(filledIcon),
            onValueChange = {},
            onRatingChanged = { onRatingChanged?.invoke() }
        )

        Spacer(modifier = Modifier.width(4.dp))

        // toInt truncates rather than rounds, so a score of 4.7 is shown as "4" and 0.9 as "0".
        Text(
            text = rating.toInt().toString(),
            color = SemanticColorToken.Content.Neutral.default,
            textAlign = TextAlign.Center,
            style = BdsTypography.bodyMStrong
        )
    }
}

/**
 * The preview builds a ReviewSquare from positional sample values. Whether the gallery and
 * discount parts appear depends on the defaults of that model.
 */
@Preview(showBackground = false)
@Composable
fun ReviewSquareItemPreview() {
    ReviewSquareItemComponent(
        ReviewSquare(
            true,
            4,
            "이름",
            true,
            true,
        )
    )
}
