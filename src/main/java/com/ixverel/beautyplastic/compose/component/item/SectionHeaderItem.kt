/*
 * Renders two kinds of section header rows in Jetpack Compose, each driven by a model getter
 * interface. The ranking header puts a rank badge beside a column holding a title with an icon, a
 * description and a badge stack, and passes the whole row to clickableWithHandler. The plain
 * header draws a background and padding taken from the model, a small thumbnail, a description, a
 * title with a badge, and an optional trailing more-text area. Taps on the whole header, when
 * enabled, or on the more-text area go to private helpers that run the model's getOnClick callback
 * if it is present.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.HorizontalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.moreTextInfoBlock
import com.ixverel.beautyplastic.compose.component.unit.RankingBadgeUnitComponent
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeaderModelGettable
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable

import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.R

/**
 * The same modelGettable is handed to every child block, so the type must also satisfy each getter
 * interface those blocks accept.
 */
@Composable
fun RankingSectionHeaderItemComponent(
    modelGettable: RankingSectionHeaderModelGettable,
    modifier: Modifier = Modifier,
) {
    // Padding comes before clickableWithHandler in the chain, so that modifier acts only on the
    // area inside the 18/32/18/16 dp insets.
    Row(
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 18.dp,
                top = 32.dp,
                end = 18.dp,
                bottom = 16.dp,
            )
            .clickableWithHandler(modelGettable)
    ) {
        // The badge's rank comes from GetTotal().
        RankingBadgeUnitComponent(rank = modelGettable.GetTotal())

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth()
        ) {

            // The title text and the decorative icon sit 2 dp apart and are centred vertically.
            // The icon has a null contentDescription, so accessibility services skip it.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                PointedTextSmallBlockComponent(
                    pointedTextGettable = modelGettable,
                    style = BdsTypography.headingLDefault,
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_ranking_header_title),
                    tint = SemanticColorToken.Content.Neutral.default,
                    contentDescription = null
                )
            }

            DescriptionBlockComponent(
                modelGettable,
                color = SemanticColorToken.Content.Neutral.default
            )

            HorizontalBadgeStackBlockComponent(badgeListGettable = modelGettable)
        }
    }
}

/**
 * Unlike the ranking header, the background colour, the padding and whether the whole header is
 * tappable all come from the model.
 */
@Composable
fun SectionHeaderItemComponent(
    sectionHeaderModelGettable: SectionHeaderModelGettable,
    modifier: Modifier = Modifier
) {
    // Background is applied before padding, so the colour also fills the padded margin. The
    // clickable added after padding covers only the inner content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                sectionHeaderModelGettable.GetBackgroundColor(),
            )
            .padding(sectionHeaderModelGettable.GetPaddingValues())
            .run {
                // run returns either the modifier with clickable added or the unchanged modifier,
                // so the chain continues in both branches.
                if (sectionHeaderModelGettable.GetFullClickable()) {
                    clickable {
                        invokeClickAction(sectionHeaderModelGettable)
                    }
                } else {
                    this
                }
            }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            ImageThumbnailSmallBlockComponent(
                sectionHeaderModelGettable,
                32.dp,
            )

            // weight(1f) gives this column the width left after the 32 dp thumbnail and the
            // trailing more-text row, which keeps the more-text row at the right edge.
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                modifier = Modifier.weight(1f)
            ) {

                // The description is capped at one line, while the title below it may take two.
                DescriptionBlockComponent(
                    sectionHeaderModelGettable,
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    maxLines = 1
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    PointedTextSmallBlockComponent(
                        sectionHeaderModelGettable,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.headingSDefault,
                        maxLines = 2
                    )

                    SingleBadgeBlockComponent(
                        singleBadgeGettable = sectionHeaderModelGettable,
                    )
                }
            }

            // The more-text row appears if either condition holds. For example, a count of 3 that
            // is not schemeable shows the text with no icon and no tap handler. A schemeable model
            // with a count of 0 still shows the row, tappable and with the icon.
            if (sectionHeaderModelGettable.GetMoreTextSchemeable() || sectionHeaderModelGettable.GetMoreTextCount() > 0) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .run {
                            // Only a schemeable model makes this row tappable. Inside a fully
                            // clickable Box, this inner clickable receives the tap first.
                            if (sectionHeaderModelGettable.GetMoreTextSchemeable()) {
                                clickable {
                                    invokeMoreTextClickAction(sectionHeaderModelGettable)
                                }
                            } else {
                                this
                            }
                        }
                ) {

                    moreTextInfoBlock(moreTextGettable = sectionHeaderModelGettable)

                    // The link icon appears only when the row is tappable, so it marks the tap
                    // target.
                    if (sectionHeaderModelGettable.GetMoreTextSchemeable()) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_more_text_link),
                            contentDescription = null,
                            tint = SemanticColorToken.Content.Neutral.subtle,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Reads getOnClick from the model at tap time. A null callback makes the tap do nothing.
 */
private fun invokeMoreTextClickAction(sectionHeaderModelGettable: SectionHeaderModelGettable) {
    val onClick = sectionHeaderModelGettable.getOnClick()
    onClick?.invoke()
}

/**
 * Runs when the full-header clickable fires. It reads the same getOnClick callback, and a null
 * callback likewise makes the tap do nothing.
 */
private fun invokeClickAction(sectionHeaderModelGettable: SectionHeaderModelGettable) {
    val onClick = sectionHeaderModelGettable.getOnClick()
    onClick?.invoke()
}

