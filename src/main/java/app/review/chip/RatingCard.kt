/*
 * Renders a card with an event's image, name, optional option name, region and, when showDetail is
 * set, hospital name, followed by a rating section. The heading, subtitle and badge-or-prompt in
 * the rating section all switch on whether rating is above zero. The card keeps no rating state of
 * its own: the star row reports a selection through onRatingChanged, and the card only changes
 * once the caller passes the new value back in as rating. RatingTextBadge maps ratings 1 to 5 to
 * fill and accent colors and passes them, with fixed medium sizing, to BadgeDefaultUnit.
 */
package app.review.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.pritalix.android.review.write.model.EventInfo
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.com.core.ui.component.unit.BadgeDefaultUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import block.DividerHorizontalComponent
import block.DividerVerticalComponent

@Composable
fun RatingCard(
    info: EventInfo?,
    showDetail: Boolean,
    rating: Int,
    ratingText: String,
    onRatingChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Zero or any negative value counts as not yet rated. This one flag drives the heading, the
    // subtitle and the badge-versus-prompt choice, so all three always change together.
    val hasRating = rating > 0

    // Modifier order matters here. The first padding leaves an 18dp by 6dp margin outside the
    // rounded background and border, and the last padding insets the content by 16dp by 24dp
    // inside them. Moving the background after the last padding would paint only the inner area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = RoundedCornerShape(20.dp),
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = RoundedCornerShape(20.dp),
            )
            .padding(horizontal = 16.dp, vertical = 24.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When info is null the model is null, so nothing loads and only the bright container
            // background fills the clipped 104dp square.
            AsyncImage(
                model = info?.image,
                modifier = Modifier
                    .size(104.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(SemanticColorToken.Container.Neutral.bright),
                contentDescription = "이벤트 썸네일"
            )

            Spacer(modifier = Modifier.height(16.dp))

            // orEmpty keeps the title Text in the layout with empty text when info or its name is
            // null, so the spacing below stays the same.
            Text(
                text = info?.name.orEmpty(),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleSDefault,
                textAlign = TextAlign.Center,
            )

            // The 2dp spacer is tied to the option name, so no gap is left when it is null. An
            // empty string still adds the spacer and an empty Text.
            info?.eventOptionName?.let {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = it,
                    color = SemanticColorToken.Content.Neutral.alter,
                    style = BdsTypography.bodySDefault,
                    textAlign = TextAlign.Center,
                )
            }

            // 이벤트 정보
            Spacer(modifier = Modifier.height(2.dp))

            // The fixed 20dp height keeps this line the same size whether or not the divider and
            // hospital name are shown.
            Row(
                modifier = Modifier.height(20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Region falls back to an empty string, so this Text still takes its slot even
                // when info is null.
                Text(
                    text = info?.region ?: "",
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodySDefault,
                )

                // When showDetail is true the divider is drawn even if info is null, followed by
                // an empty Text.
                if (showDetail) {
                    Spacer(modifier = Modifier.width(6.dp))
                    DividerVerticalComponent()
                    Spacer(modifier = Modifier.width(6.dp))

                    Text(
                        text = info?.hospitalName ?: "",
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.bodySDefault,
                    )
                }
            }

            // 별점
            Spacer(modifier = Modifier.height(24.dp))

            // The dashed divider sits between two 24dp spacers and separates the event details
            // from the rating section.
            DividerHorizontalComponent(DividerHorizontal.Type.DASH)
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = if (hasRating) "만족도 평가 완료!" else "시술 만족도 평가",
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodyMDefault,
            )
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = if (hasRating) "소중한 의견,\n더 들어보고 싶어요" else "시술에 얼마나 만족하셨나요?",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.headingMDefault,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // With rating 4 the badge shows ratingText in rating-specific colors. With rating 0
            // the prompt Text appears instead, padded 4dp vertically to take the badge's place.
            if (hasRating) {
                RatingTextBadge(rating = rating, ratingText = ratingText)
            } else {
                Text(
                    text = "별점을 남겨주세요",
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.bodySDefault,
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The current rating is passed straight through as the number of filled stars.
            SelectableRatingComponent(
                ratingIndex = rating,
                onRatingChanged = onRatingChanged,
            )
        }
    }
}

/**
 * Shows ratingText as a medium badge whose fill and accent colors depend on the rating. Size,
 * stroke and icon color come from fixed styles.
 */
@Composable
fun RatingTextBadge(
    rating: Int,
    ratingText: String,
) {
    // Each rating from 1 to 5 has its own fill. Any other value, such as 0 or 6, uses LightGray
    // for both fill and accent.
    val fillColor = when (rating) {
        1 -> Color(0xFFFFDDDD)
        2 -> AtomicColorPalette.Yellow.c100
        3 -> AtomicColorPalette.Grey.c200
        4 -> Color(0xFFDFFFF0)
        5 -> Color(0xFFF4F3FF)
        else -> Color.LightGray
    }
    val accentColor = when (rating) {
        1 -> Color(0xFFF82D3E)
        2 -> AtomicColorPalette.Yellow.c900
        3 -> Color(0xFF313142)
        4 -> AtomicColorPalette.Green.c900
        5 -> Color(0xFF604AFF)
        else -> Color.LightGray
    }

    // Only the fill and accent vary with the rating; the medium size and the neutral soft light
    // style stay fixed for every badge.
    val sizeStyle = BadgeDefault.Size.MEDIUM
    val colorStyle = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT.fill
    // Without an explicit icon color the badge falls back to the style's colors
    val iconColor = colorStyle.iconColor ?: colorStyle.colors.first

    // The arguments are positional, so their order must match BadgeDefaultUnit's parameter list.
    // The stroke color is the second element of the style's stroke pair.
    BadgeDefaultUnit(
        false,
        sizeStyle.badgeHeight,
        sizeStyle.padding.dp,
        sizeStyle.badgeRadius.dp,
        sizeStyle.fontSize,
        sizeStyle.fontWeight,
        sizeStyle.iconSize.dp,
        sizeStyle.iconPadding.dp,
        fillColor,
        accentColor,
        colorStyle.stroke.second,
        iconColor,
        ratingText,
        null,
        null,
        null,
    )
}
