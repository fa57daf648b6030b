/*
 * Renders a visit-payment coupon cell. It shows a section header titled from the coupon, then a
 * bordered card with a 48 dp thumbnail beside a column of badges, title, description and an
 * optional sub-description, and a full-width button below. All text, the image URL, the badge list
 * and the button settings are read from the one VisitPaymentCouponGettable passed in, so the
 * composable keeps no state of its own. The same coupon object goes whole to the badge and
 * description blocks, which read what they need from it. A preview function renders it with a
 * TestVisitPaymentCouponGettable.
 */
package com.ixverel.beautyplastic.compose.component.item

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.iconBlockTinted
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.TestVisitPaymentCouponGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.VisitPaymentCouponGettable

import app.resources3.DrawableRes
import theme.appShapes
import androidx.compose.material3.MaterialTheme

@Composable
fun VisitPaymentCouponCellItemComponent(
    coupon: VisitPaymentCouponGettable
) {
    Column {
        // A new SectionHeader is built on every recomposition, and only its title is set, from the
        // coupon's header title.
        sectionHeaderItem(
            SectionHeader().also { it.title = coupon.GetHeaderTitle() }
        )
        // Modifier order matters here: the 18 dp horizontal and 8 dp bottom padding sit outside
        // the border, and the 16 dp padding applied after border sits inside it. Moving
        // padding(16.dp) before border would draw the outline tight around the content.
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(bottom = 8.dp)
                .border(
                    width = 1.dp,
                    color = SemanticColorToken.Outline.Neutral.soft,
                    shape = MaterialTheme.appShapes.containerShape
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Clipping comes before the border so the image is cut to the thumbnail shape and
                // the outline follows that same shape.
                Box(
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.thumbnailShape)
                        .border(
                            width = 1.dp,
                            color = SemanticColorToken.Outline.Neutral.soft,
                            shape = MaterialTheme.appShapes.thumbnailShape
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    NetworkImageUnitComponent(
                        imageUrl = coupon.GetImageThumbnail(),
                        modifier = Modifier.size(48.dp)
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The whole coupon is passed as the badge source, so the coupon type must also
                    // provide the badge list this block expects.
                    VerticalBadgeStackBlockComponent(
                        badgeListGettable = coupon,
                    )
                    Spacer(
                        modifier = Modifier.height(4.dp)
                    )
                    TitleBlock(
                        text = coupon.GetTitle(),
                        style = BdsTypography.bodyMStrong,
                        color = SemanticColorToken.Content.Neutral.default,
                    )
                    // This overload takes descriptionGettable, while the call in the
                    // sub-description row takes subDescriptionGettable, so each reads a different
                    // field from the same coupon.
                    DescriptionBlockComponent(
                        descriptionGettable = coupon,
                        style = BdsTypography.bodyMStrong,
                        color = SemanticColorToken.Content.Neutral.default,
                    )
                    // An empty sub-description leaves out both the icon and the pink text, so no
                    // empty row takes up space.
                    if (coupon.GetSubDescription().isNotEmpty()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            iconBlockTinted(
                                id = R.drawable.ic_sub_description,
                                tint = SemanticColorToken.Content.Pink.default,
                            )
                            DescriptionBlockComponent(
                                subDescriptionGettable = coupon,
                                style = BdsTypography.captionMStrong,
                                color = SemanticColorToken.Content.Pink.default,
                            )
                        }
                    }

                }
            }



            // The button's click handler, label and style all come from the coupon, so this cell
            // does not decide what a tap does.
            BottomButtonUnitComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                onClick = coupon.GetButtonListener(),
                text = coupon.GetButtonText(),
                style = coupon.GetButtonColorType(),

            )
        }
    }
}

/**
 * Preview entry point that renders the cell with a TestVisitPaymentCouponGettable, with no real
 * coupon data needed.
 */
@Composable
fun VisitPaymentCouponCellItemPreview() {
    VisitPaymentCouponCellItemComponent(
        TestVisitPaymentCouponGettable()
    )
}
