/*
 * Draws one treatment card from a single TreatmentInfoGettable, which is passed straight into each
 * sub-block as the matching Gettable parameter. The layout runs top to bottom: an optional
 * highlight badge, then a thumbnail row with price, discount, an optional sub-badge, hospital and
 * region, and ask and rating counts, then a chip button. Tapping the card and tapping the button
 * both call the model's detail handler. The border colour and the top badge depend on the same
 * badge-list check, so the highlighted outline appears exactly when the badge does.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.event.TreatmentInfoGettable

/**
 * No state is held here. Every value is read from treatmentInfo during composition, so the card
 * recomposes from whatever the model returns at that time.
 */
@Composable
fun TreatmentInfoItemComponent(
    treatmentInfo: TreatmentInfoGettable
) {
    // Modifier order matters here. The outer 18dp padding comes before the background, so the card
    // is inset from the parent's edges. Clip comes after the background, which keeps the click
    // ripple inside the rounded shape. The border is drawn over the clipped area, and the final
    // 16/12dp padding spaces the content inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(MaterialTheme.babiColorScheme.containerCommon1, MaterialTheme.babiShape.large)
            .clip(MaterialTheme.babiShape.large)
            .clickable {
                // The handler is fetched when the tap happens, not when the card is composed, so a
                // later change to the handler on the model is picked up.
                treatmentInfo.GetModelDetailHandler().invoke()
            }
            .border(
                1.5.dp,
                if (!treatmentInfo.GetBadgeList().isNullOrEmpty())
                    MaterialTheme.babiColorScheme.outlinePlasticSurgery9
                else
                    MaterialTheme.babiColorScheme.outlineCommon3,
                MaterialTheme.babiShape.large
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This is the same null-or-empty test used for the border colour. Only the first badge is
        // shown, even when the list holds several.
        if (!treatmentInfo.GetBadgeList().isNullOrEmpty()) {
            val data = treatmentInfo.GetBadgeList()?.firstOrNull()

            // A badge with null text still renders, with an empty label, because the Elvis
            // operator falls back here.
            val text = data?.text ?: ""
            BadgeComponent(
                text,
                BadgeSize.SMALL,
                BadgeColor.PRIMARY_600
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            ImageThumbnailSmallBlockComponent(
                imageThumbnailGettable = treatmentInfo,
                size = 64.dp,
            )

            // weight(1f) gives this column all the width left after the 64dp thumbnail and the 8dp
            // gap, so long text wraps instead of pushing past the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    DiscountPriceBlockComponent(
                        discountPriceGettable = treatmentInfo,
                    )
                    DiscountPercentBlockComponent(
                        discountPercentGettable = treatmentInfo
                    )
                }
                
                // GetSubBadgeList is used without a null-safe call, unlike GetBadgeList above, so
                // it is treated as non-null. As with the top badge, only its first entry is
                // displayed.
                if (treatmentInfo.GetSubBadgeList().isNotEmpty()) {
                    BadgeComponent(
                        text = treatmentInfo.GetSubBadgeList().first().text,
                        badgeSize = BadgeSize.SMALL,
                        badgeColor = BadgeColor.PRIMARY_100
                    )
                }
                
                // The hospital box uses weight(1f, false). It may take the leftover width but is
                // not forced to fill it, so a short name leaves room and a long name shrinks
                // before the region does.
                DividedRowGroup(
                        items = listOf(
                            {
                                Box(
                                    modifier = Modifier.weight(1f, false),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    InfoBlockComponent(
                                        hospitalNameGettable = treatmentInfo,
                                        color = MaterialTheme.babiColorScheme.labelCommon7,
                                        style = MaterialTheme.babiTypography.body4,
                                    )
                                }
                            },
                            {
                                // wrapContentWidth lets the region keep its natural width at the
                                // end of the row, next to the shrinkable hospital box.
                                Box(
                                    modifier = Modifier.wrapContentWidth(Alignment.End),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    InfoBlockComponent(
                                        regionInfoGettable = treatmentInfo,
                                        color = MaterialTheme.babiColorScheme.labelCommon7,
                                        style = MaterialTheme.babiTypography.body4
                                    )
                                }
                            },
                        ),
                        dividerType = RowDividerType.DOT
                    )
                
                // These slots are rebuilt on every composition, with ask count first and rating
                // second. When both counts are zero or less, DividedRowGroup receives an empty
                // list.
                val list = mutableListOf<@Composable () -> Unit>()
                
                // askCount is read as a property, while the rating count below comes from a
                // getter. In both cases only a positive value adds a slot.
                if(treatmentInfo.askCount > 0)
                    list.add({
                        CountSmallBlockComponent(
                            askCountGettable = treatmentInfo,
                            color = MaterialTheme.babiColorScheme.labelCommon7
                        )
                    })
                
                if(treatmentInfo.GetRatingCount() > 0)
                    list.add({
                        RatingSmallBlockComponent(
                            ratingGettable = treatmentInfo,
                            countColor = MaterialTheme.babiColorScheme.labelCommon5
                        )
                    })
                
                DividedRowGroup(
                    items = list,
                    dividerType = RowDividerType.LINE,
                )
            }
        }
        
        // This button calls the same detail handler as the card's own click, so both targets lead
        // to the same action.
        ButtonChipUnitComponent(
            "더 알아보기",
            onClick = {
                treatmentInfo.GetModelDetailHandler().invoke()
            },
            type = ButtonColorType.PLASTIC_SURGERY,
            size = ButtonChipSize.X_LARGE,
            true
        )
    }
}
