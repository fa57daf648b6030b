/*
 * Renders one treatment entry as a bordered, clickable card built from a single
 * TreatmentInfoGettable. The same object is passed to every child block under different parameter
 * names (priceData, moreInfoData, countData, ratingData, imageRatioData), and the item keeps no
 * state of its own. From top to bottom the card shows an optional badge, then a thumbnail beside a
 * column of price, sub-badge, hospital and count rows, then a button. Which rows and badges appear
 * depends only on the two badge lists and the view and favorite counts.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.component.unit.ButtonChipUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.discountPercentBlock
import com.ixverel.beautyplastic.compose.component.block.discountPriceBlock
import com.ixverel.beautyplastic.compose.component.block.hospitalNameInfoBlock
import com.ixverel.beautyplastic.compose.component.block.ratingSmallBlock
import com.ixverel.beautyplastic.compose.component.block.realInfoBlock
import com.ixverel.beautyplastic.compose.component.block.smallAskCountBlock
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.event.TreatmentInfoGettable
import ui.util.clickableWithHandler
import theme.getBabiShape
import theme.BabiTheme

/**
 * Both the border colour and the top badge depend on GetBadgeList(). A non-empty list gives the
 * primary outline and a badge; an empty list gives the soft neutral outline and no badge. The
 * method is called more than once per composition, so the border and badge match only if it
 * returns the same contents each time.
 */
@Composable
fun TreatmentInfoItemComponent(
    treatmentInfo: TreatmentInfoGettable,
) {
    // Modifier order matters here. The outer 18dp padding insets the card from the screen edges.
    // Clipping before clickableWithHandler keeps the click feedback inside the rounded shape. The inner
    // 16dp/12dp padding is applied last, so content sits inside the border rather than under it.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = BabiTheme.getBabiShape().medium
            )
            .clip(BabiTheme.getBabiShape().medium)
            .clickableWithHandler(treatmentInfo)
            .border(
                width = 1.5.dp,
                color = if (treatmentInfo.GetBadgeList().isNotEmpty())
                    SemanticColorToken.Outline.Primary.default
                else SemanticColorToken.Outline.Neutral.soft,
                shape = BabiTheme.getBabiShape().medium
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
    ) {
        // Only the first badge in the list is shown, and any later entries are ignored.
        if (treatmentInfo.GetBadgeList().isNotEmpty()) {
            BadgeComponent(
                text = treatmentInfo.GetBadgeList().firstOrNull()?.text ?: "",
                size = BadgeSize.SMALL,
                color = BadgeColor.PRIMARY_600
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The thumbnail has a fixed 64dp size, so the column beside it gets whatever width is
            // left after the image and the 8dp gap.
            ImageThumbnailSmallBlockComponent(
                imageRatioData = treatmentInfo,
                imageSize = 64.dp,
            )
            // weight(1f) makes this column take all the remaining row width, which bounds the
            // width of the hospital and count rows inside it.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.weight(1f)
            ) {
                // Price and discount percent share one row and are centred vertically, so texts of
                // different heights line up.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    discountPriceBlock(
                        priceData = treatmentInfo,
                    )
                    discountPercentBlock(
                        priceData = treatmentInfo,
                    )
                }

                // first() cannot throw here because the isNotEmpty check guards it. As with the
                // top badge, only one sub-badge is shown, in the lighter PRIMARY_100 colour.
                if (treatmentInfo.GetSubBadgeList().isNotEmpty()) {
                    BadgeComponent(
                        text = treatmentInfo.GetSubBadgeList().first().text,
                        size = BadgeSize.SMALL,
                        color = BadgeColor.PRIMARY_100
                    )
                }

                DividedRowGroup(
                    items = listOf<@Composable () -> Unit>(
                        {
                            // weight(1f, fill = false) lets a long hospital name shrink to the
                            // space the real-info block leaves. A short name keeps its own width
                            // instead of stretching.
                            Box(modifier = Modifier.weight(1f, fill = false)) {
                                hospitalNameInfoBlock(
                                    moreInfoData = treatmentInfo,
                                    color = SemanticColorToken.Content.Neutral.subtle,
                                    textStyle = BdsTypography.captionSDefault
                                )
                            }
                        },
                        {
                            // wrapContentWidth(Alignment.End) keeps the real-info block at its
                            // natural width, aligned to the end of the space it is given.
                            Box(
                                modifier = Modifier.wrapContentWidth(Alignment.End),
                            ) {
                                realInfoBlock(
                                    moreInfoData = treatmentInfo,
                                    color = SemanticColorToken.Content.Neutral.subtle,
                                    textStyle = BdsTypography.captionSDefault
                                )
                            }
                        }
                    ),
                    type = RowDividerType.DOT
                )

                // Each count block is added only when its count is positive, so the list holds
                // zero, one or two entries. For example, viewCount 0 and favoriteCount 3 leave
                // only the rating block.
                val countItemsList = buildList<@Composable () -> Unit>() {
                    // The ask-count entry is gated on viewCount.
                    if (treatmentInfo.viewCount > 0) {
                        add {
                            smallAskCountBlock(
                                countData = treatmentInfo,
                                color = SemanticColorToken.Content.Neutral.subtle
                            )
                        }
                    }

                    if (treatmentInfo.favoriteCount > 0) {
                        add {
                            // The rating block is gated on favoriteCount and uses the soft neutral
                            // colour, while the ask count uses the subtle one.
                            ratingSmallBlock(
                                ratingData = treatmentInfo,
                                color = SemanticColorToken.Content.Neutral.soft
                            )
                        }
                    }
                }

                // A line divider separates the count blocks, where the hospital row above uses a
                // dot.
                DividedRowGroup(
                    items = countItemsList,
                    type = RowDividerType.LINE
                )
            }
        }
        // The button runs clickAction when it is set and does nothing when it is null. This is
        // separate from the whole-card click set by clickableWithHandler.
        ButtonChipUnitComponent(
            text = "더 알아보기",
            color = ButtonColorType.PLASTIC_SURGERY,
            size = ButtonChip.Size.LARGE,
            hasLeadingIcon = true,
            onClickAction = {
                treatmentInfo.clickAction?.invoke()
            },
        )
    }
}

@Composable
fun TreatmentInfoItemPreview() {
    // The card is drawn from a default-constructed PlasticSurgeryClinicInfo, so what it shows
    // depends on that class's default values.
    TreatmentInfoItemComponent(PlasticSurgeryClinicInfo())
}
