/*
 * Renders one prepayment event review as a clickable row: an optional 90dp thumbnail with a corner
 * text badge on the left, and on the right a column of rating and review label, a one-line title,
 * then either a two-line description or vote chips, and finally a dot-divided tag line. All
 * content is read through PrepaymentEventReviewGettable, while isCellSmall and voteTexts exist
 * only on PrepaymentReview and are reached by type checks, so other implementations always get
 * full width and never show vote chips. The private VoteTexts helper is called only when the
 * description is empty. The preview stacks one labelled item for each TestType entry.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoTextBlock
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant.TextBadge
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventReviewGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.extension.toDisplayText
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.compose.component.item.TestPrepaymentEventReviewGettable.TestType
import ui.util.clickableWithHandler
import androidx.compose.foundation.border as outlineBorder
import com.ixverel.beautyplastic.R
import app.ui.toAnnotatedString
import theme.appShapes

@Composable
fun PrepaymentEventReviewItemComponent(prepaymentReview: PrepaymentEventReviewGettable) {
    // Only a PrepaymentReview with isCellSmall set gets the fixed 333dp width; any other gettable
    // fills the available width.
    val isSmallSize = prepaymentReview is PrepaymentReview && prepaymentReview.isCellSmall
    // The click handler is applied before the width and padding, so the touch area includes the
    // 18dp and 12dp padding around the content.
    val modifier = Modifier
        .clickableWithHandler(prepaymentReview)
        .then(if (isSmallSize) Modifier.width(333.dp) else Modifier.fillMaxWidth())
        .padding(horizontal = 18.dp, vertical = 12.dp)
    Row(
        modifier,
    ) {
        // With an empty thumbnail string the whole image box is skipped, but the 12dp spacer below
        // still renders, so the text column starts 12dp in from the padding.
        if (prepaymentReview.GetImageThumbnail().isNotEmpty()) {
            // Clip and background use the same 4dp corners, so any black area the image leaves
            // uncovered keeps the rounded outline.
            Box(
                modifier = Modifier
                    .size(90.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.Black, RoundedCornerShape(4.dp)),
            ) {
                NetworkImageUnitComponent(prepaymentReview.GetImageThumbnail())
                // The badge is drawn only for the TextBadge variant; a null badgeText becomes an
                // empty string, which still leaves the dark square visible.
                if (prepaymentReview.GetThumbnailBadgeType() is TextBadge) {
                    // Box children default to top-start alignment, so this 20dp square sits in the
                    // image's top-left corner, rounded only at its bottom-end to meet the image.
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Color.Black.copy(alpha = 0.53f), RoundedCornerShape(bottomEnd = 6.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = prepaymentReview.GetThumbnailBadgeType().badgeText ?: "",
                            style = BdsTypography.captionXxsStrong,
                            color = SemanticColorToken.Content.Neutral.inverse,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.size(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The rating component receives the whole gettable and reads its own values from
                // it.
                RatingUnitComponent(gettable = prepaymentReview)
                Spacer(modifier = Modifier.size(4.dp))
                Image(
                    painter = painterResource(R.drawable.ic_review_badge),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
                Spacer(modifier = Modifier.size(2.dp))
                // The review badge icon and label are static resources, shown the same way for
                // every review.
                Text(
                    text = stringResource(id = R.string.review_badge_label),
                    style = BdsTypography.captionXsDefault,
                    color = SemanticColorToken.Content.Primary.default,
                )
            }
            Spacer(modifier = Modifier.size(4.dp))
            TitleBlock(
                prepaymentReview,
                SemanticColorToken.Content.Primary.default,
                BdsTypography.captionMDefault,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.size(4.dp))
            // Description and vote chips never appear together; an empty description hands the
            // slot to VoteTexts, which may itself draw nothing.
            if (prepaymentReview.GetDescription().isNotEmpty()) {
                DescriptionBlockComponent(
                    prepaymentReview,
                    SemanticColorToken.Content.Neutral.default,
                    BdsTypography.captionMDefault,
                    maxLines = 2,
                )
            } else {
                VoteTexts(prepaymentReview)
            }
            Spacer(modifier = Modifier.size(4.dp))
            // tagSummary is split on the pipe character into one InfoTextBlock per segment, for
            // example "A|B|C" gives three blocks joined by dots; an empty summary still yields one
            // empty block.
            val list = prepaymentReview.tagSummary.split("|").map<String, @Composable () -> Unit> {
                { InfoTextBlock(it, typography = BdsTypography.captionMDefault) }
            }
            DividedRowGroup(
                items = list,
                dividerType = RowDividerType.DOT,
                color = SemanticColorToken.Divider.alter,
            )
        }
    }
}

@Composable
private fun VoteTexts(gettable: PrepaymentEventReviewGettable) {
    // Gettables other than PrepaymentReview have no vote texts, so nothing is drawn for them.
    if (gettable !is PrepaymentReview) return
    val voteTexts = gettable.voteTexts
    if (voteTexts.isNullOrEmpty()) return

    val firstText = voteTexts.first()
    // Despite its name this is a list: minus removes only the first occurrence of firstText, so
    // ["a","b","c"] gives ["b","c"] and ["a","a"] gives ["a"].
    val remainCount = voteTexts - firstText
    // The flow layout wraps the chips onto a new line when the row runs out of width, keeping 4dp
    // gaps both ways.
    FlowRowGroup(
        verticalGap = 4.dp,
        crossAxisAlignment = FlowCrossAxisAlignment.Center,
        horizontalGap = 4.dp,
    ) {
        Box(
            modifier = Modifier
                .height(26.dp)
                .background(
                    color = SemanticColorToken.Background.Neutral.soft,
                    shape = RoundedCornerShape(2.dp),
                )
                .padding(horizontal = 6.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = firstText,
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
            )
        }
        // The count chip appears only when more than one vote text exists; two remaining entries
        // render as "+2".
        if (remainCount.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .background(
                        color = SemanticColorToken.Background.Neutral.soft,
                        shape = RoundedCornerShape(2.dp),
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "+${remainCount.size}",
                    style = BdsTypography.captionSDefault,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PrepaymentEventReviewItemComponentPreview() {
    // Each entry is a composable lambda, so nothing is drawn until previewColumnList invokes them
    // in order.
    val componentList = mutableListOf<@Composable (() -> Unit)>()
    componentList.add { Spacer(modifier = Modifier.height(12.dp)) }
    // Every TestType contributes a name label followed by an item built from
    // TestPrepaymentEventReviewGettable for that type, so each layout variant can be compared side
    // by side.
    TestType.entries.forEach {
        componentList.add {
            Text(
                text = it.name,
                modifier = Modifier.padding(4.dp),
            )
        }
        componentList.add {
            PrepaymentEventReviewItemComponent(
                prepaymentReview = TestPrepaymentEventReviewGettable(it),
            )
        }
    }
    previewColumnList(componentList = componentList)
}
