/*
 * Draws one prepayment event review as a tappable row: an optional thumbnail with a text badge,
 * then a column with the rating and a verified-review label, the title, either the description or
 * vote chips, and dot-separated info texts. All data is read through the
 * PrepaymentEventReviewGettable getters. Two extras come only from a PrepaymentReview downcast:
 * the small-cell width flag and the vote texts. VoteTexts is a private helper used only when the
 * description is empty. The preview stacks a plain NORMAL sample and then every test type under
 * its name.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventReviewGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview

@Composable
fun PrepaymentEventReviewItemComponent(prepaymentReview: PrepaymentEventReviewGettable) {
    // Only PrepaymentReview carries isCellSmall; any other implementation falls back to the
    // full-width layout.
    val isSmallCell = (prepaymentReview as? PrepaymentReview)?.isCellSmall ?: false

    // Modifier order matters here: clickable comes before width and padding, so the tap area spans
    // the whole padded row, not just its content.
    Row(
        modifier = Modifier
            .clickable {
                // The handler is fetched from the review on each tap and invoked right away, so a
                // tap runs whatever handler the review returns at that moment.
                prepaymentReview.GetModelDetailHandler().invoke()
            }
            .let {
                // Small cells get a fixed 333dp width. Every other case, including
                // non-PrepaymentReview implementations, stretches to the parent width.
                if (isSmallCell) {
                    it.width(333.dp)
                } else {
                    it.fillMaxWidth()
                }
            }
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // 썸네일
        if (prepaymentReview.GetImageThumbnail().isNotEmpty()) {
            // The 90dp box is clipped and filled with black, so black shows wherever the network
            // image paints nothing.
            val backgroundColor = BabiColorPalette.black
            Box(
                Modifier
                    .size(90.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(backgroundColor, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                NetworkImageUnitComponent(prepaymentReview.GetImageThumbnail())

                // Only the Text badge variant is drawn. Any other variant gets no badge, and a
                // null badgeText shows as an empty string.
                if (prepaymentReview.GetThumbnailBadgeType() is ThumbnailBadgeVariant.Text) {
                    val iconBackgroundColor = BabiColorPalette.black.copy(alpha = 0.53f)
                    // The badge is a 20dp square pinned to the thumbnail's top-start corner by the
                    // parent Box. Only its bottom-end corner is rounded, so it fits into that
                    // corner.
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(
                                color = iconBackgroundColor,
                                shape = RoundedCornerShape(
                                    bottomEnd = 6.dp
                                )
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            prepaymentReview.GetThumbnailBadgeType().badgeText ?: "",
                            color = MaterialTheme.babiColorScheme.labelCommon1,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.babiTypography.caption2
                        )
                    }
                }
            }
        }

        // This spacer is emitted even when the thumbnail is skipped, so the info column always
        // starts 12dp from the row's padding.
        Spacer(modifier = Modifier.size(12.dp))

        // 정보
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // The rating component receives the whole review object and reads its own values
                // from it, as the title and description blocks below also do.
                RatingUnitComponent(prepaymentReview)

                Spacer(modifier = Modifier.size(4.dp))

                // The icon has no content description because the text beside it carries the same
                // meaning.
                Image(
                    painter = painterResource(id = R.drawable.ic_check_verify_review),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.size(2.dp))
                Text(
                    stringResource(id = R.string.badge_verify_review),
                    color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                    style = MaterialTheme.babiTypography.caption1
                )
            }

            Spacer(modifier = Modifier.size(4.dp))

            TitleBlockComponent(
                prepaymentReview,
                MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                MaterialTheme.babiTypography.title4,
                FontWeight.Normal,
                1
            )

            Spacer(modifier = Modifier.size(4.dp))

            // Description and vote chips share one slot. Chips appear only when the description is
            // empty, and even then VoteTexts may draw nothing.
            if (prepaymentReview.GetDescription().isNotEmpty()) {
                DescriptionBlockComponent(
                    prepaymentReview,
                    MaterialTheme.babiColorScheme.labelCommon9,
                    MaterialTheme.babiTypography.body3,
                    FontWeight.Normal,
                    2
                )
            } else {
                VoteTexts(prepaymentReview)
            }

            Spacer(modifier = Modifier.size(4.dp))

            // The info string is split on "|", so "A|B|C" becomes three blocks separated by dots.
            // An empty string still splits into one empty item, so DividedRowGroup always gets at
            // least one child.
            val textInfos = prepaymentReview.GetTextInfo().split("|")
            DividedRowGroup(
                items = textInfos.map {
                    // Each piece is wrapped in its own composable lambda so DividedRowGroup can
                    // place the dot dividers between them.
                    @Composable { InfoBlockComponent(text = it, style = MaterialTheme.babiTypography.body3) }
                },
                dividerType = RowDividerType.DOT,
                dividerColor = MaterialTheme.babiColorScheme.dividerCommon5
            )
        }
    }
}

/**
 * Shows the first vote text as a chip and, if more remain, a second chip with "+" and the count of
 * the rest. It draws nothing when there is nothing to show.
 */
@Composable
private fun VoteTexts(prepaymentReview: PrepaymentEventReviewGettable) {
    // A non-PrepaymentReview has no vote texts, so the function returns before emitting any UI.
    val votes = if (prepaymentReview is PrepaymentReview) {
        prepaymentReview.voteTexts
    } else {
        return
    }

    // Both a null list and an empty list leave the slot blank.
    if (votes.isNullOrEmpty()) {
        return
    }

    // minus removes only one copy of the first entry. For ["a","b","c"] the chips read "a" and
    // "+2", and for ["a","a"] they read "a" and "+1".
    votes.first().let { voteText ->
        val otherVoteTexts = votes.minus(voteText)

        FlowRowGroup(
            mainAxisSpacing = 4.dp,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 4.dp,
            content = {
                Box(
                    modifier = Modifier
                        .height(26.dp)
                        .background(MaterialTheme.babiColorScheme.bgCommon3, RoundedCornerShape(2.dp))
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = voteText,
                        color = MaterialTheme.babiColorScheme.labelCommon7,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.babiTypography.body4
                    )
                }

                if (otherVoteTexts.isNotEmpty()) {
                    // The count chip uses the same height, background and padding as the first
                    // chip, so FlowRowGroup can center both on the cross axis and wrap them
                    // evenly.
                    Box(
                        modifier = Modifier
                            .height(26.dp)
                            .background(MaterialTheme.babiColorScheme.bgCommon3, RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The count is concatenated as a number, not taken from a string resource,
                        // so it is never localized.
                        Text(
                            text = "+" + otherVoteTexts.size,
                            color = MaterialTheme.babiColorScheme.labelCommon7,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.babiTypography.body4
                        )
                    }
                }
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PrepaymentEventReviewItemComponentPreview() {
    // The first entry previews the NORMAL case without a heading, then every test type is shown
    // under its name.
    arrayListOf<@Composable () -> Unit>().apply {
        add {
            // This first entry has no heading, so NORMAL appears twice: once here and once more
            // inside the loop below.
            PrepaymentEventReviewItemComponent(TestPrepaymentEventReviewGettable(TestPrepaymentEventReviewGettable.TestType.NORMAL))
        }
        // Each test type adds two entries to the list, a name label and then the item built from
        // that type.
        for (testType in TestPrepaymentEventReviewGettable.TestType.values()) {
            add {
                Text(text = testType.name, modifier = Modifier.padding(4.dp))
            }
            add {
                PrepaymentEventReviewItemComponent(TestPrepaymentEventReviewGettable(testType))
            }
        }

        // The list built by apply is passed as the content of PreviewColumn, which is expected to
        // render every lambda in order.
        PreviewColumn(content = this)
    }
}
