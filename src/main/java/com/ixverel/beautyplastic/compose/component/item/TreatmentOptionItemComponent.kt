/*
 * Draws one treatment option as a bordered card row, with a weighted column on the left and an
 * optional button chip on the right. The column shows an option badge and a one-line title above a
 * price line. Every value is read from the TreatmentOptionGettable passed in, and the component
 * keeps no state of its own. The price line always shows the final price.
 * TreatmentOptionItemPreview renders the card with a test option.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.event.TreatmentOptionGettable

/**
 * TreatmentOptionItemComponent composable.
 */
@Composable
fun TreatmentOptionItemComponent(
    treatmentOptionGettable: TreatmentOptionGettable
) {
    // Modifier order matters: the outer 18dp padding sits outside the border, and the border and
    // background share the 8dp rounded shape. The inner 16dp by 12dp padding keeps the content off
    // the border. Moving the first padding after the border would stretch the border across the
    // full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, RoundedCornerShape(8.dp))
            .background(SemanticColorToken.Background.Neutral.default, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column all the width the chip leaves free, so a long title is cut
        // short with an ellipsis and does not push the chip out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // getIndex is zero-based; index 0 is labelled as option 1.
                BadgeComponent(
                    "옵션 ${treatmentOptionGettable.getIndex() + 1}",
                    BadgeSize.SMALL,
                    BadgeColor.PRIMARY_100
                )
                Text(
                    text = treatmentOptionGettable.GetTitle(),
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.captionSDefault
                )
            }
            // A null original price counts as 0 in the check below. With a final price of 80000
            // and an original of 100000, the badge and original price are shown. With a null
            // original, or one equal to the final price, only the final price is drawn for any
            // final price of 0 or more.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DiscountPriceBlockComponent(
                    amount = treatmentOptionGettable.getFinalPrice(),
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.bodyMStrong
                )
                // Discount badge and original price only when the price is reduced
                if (treatmentOptionGettable.getFinalPrice() < (treatmentOptionGettable.getOriginalPrice() ?: 0)) {
                    // The discount percent is shown as given and is not recomputed here from the
                    // final and original prices.
                    BadgeComponent(
                        "${treatmentOptionGettable.GetDiscountPercent()}%",
                        BadgeSize.SMALL,
                        BadgeColor.PRIMARY_100
                    )
                    // The branch is entered only when the first call returned a larger original
                    // price, so the ?: 0 applies only if this second call returns null.
                    OriginalPriceBlockComponent(amount = treatmentOptionGettable.getOriginalPrice() ?: 0)
                }
            }
        }
        // Without a button chip nothing is added, and the column takes the full row width.
        if (treatmentOptionGettable.GetButtonChip() != null) {
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                // The whole option object is passed, not just the chip value checked above.
                ButtonChipBlockComponent(treatmentOptionGettable)
            }
        }
    }
}

/**
 * TreatmentOptionItemPreview composable.
 */
@Composable
fun TreatmentOptionItemPreview() {
    // TreatmentOption.getTestOption() is the only data source for this preview.
    TreatmentOptionItemComponent(TreatmentOption.getTestOption())
}
