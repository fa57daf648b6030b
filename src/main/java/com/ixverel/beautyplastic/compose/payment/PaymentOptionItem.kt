/*
 * Draws one payment option as a full-width card with no state of its own; every value is read from
 * the PaymentOptionGettable at each recomposition. The row holds an optional leading slot, an
 * optional network thumbnail, and a weighted text area. The top of that area shows the description
 * and a quantity caption, and the lower part is right-aligned. That lower part shows either a
 * fixed recommended tag or a session count with an optional per-session reference price, followed
 * by a price line scaled by the minimum quantity. The caller tunes the caption, its colour and the
 * reference price, and can add content before the row or beneath it.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import theme.shapes
import theme.AppTheme

/**
 * The default label is the minimum quantity followed by a fixed suffix. Passing an empty string
 * removes that caption entirely rather than leaving an empty line.
 */
@Composable
fun PaymentOptionItem(
    option: PaymentOptionGettable,
    modifier: Modifier = Modifier,
    label: String = "${option.getMinQuantity()}개",
    labelColor: Color = SemanticColorToken.Content.Neutral.subtle,
    showReferencePrice: Boolean = true,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // Width and background are applied before the caller's modifier, so the background always
    // spans the full width behind it. The 18/12 dp padding comes after the caller's modifier, so
    // that padding sits inside anything the caller adds, such as a click area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .then(modifier)
            .padding(horizontal = 18.dp, vertical = 12.dp)
    ) {
        Row {
            // The 6 dp spacer is added only together with the leading content, so a missing slot
            // leaves no gap.
            if (leading != null) {
                leading()
                Spacer(modifier = Modifier.size(6.dp))
            }

            // An empty thumbnail string skips both the 64 dp image and its 12 dp spacer, so the
            // text starts right after any leading content.
            if (option.GetImageThumbnail().isNotEmpty()) {
                NetworkImageUnitComponent(
                    option.GetImageThumbnail(),
                    modifier = Modifier
                        .size(64.dp)
                        .clip(AppTheme.shapes.thumbnail)
                )
                Spacer(modifier = Modifier.size(12.dp))
            }

            // The weight gives this column all the width left over after the leading content and
            // the thumbnail, which keeps the price block pinned to the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Long descriptions are cut to two lines with an ellipsis so the card height
                    // stays bounded.
                    Text(
                        text = option.GetDescription(),
                        style = BdsTypography.bodyMStrong,
                        color = SemanticColorToken.Content.Neutral.default,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    if (label.isNotEmpty()) {
                        Text(
                            text = label,
                            style = BdsTypography.captionSDefault,
                            color = labelColor
                        )
                    }
                }

                // End alignment right-aligns both the quantity info and the price row inside the
                // full-width column.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // A recommended option shows only the fixed primary-coloured tag, and the
                    // count and reference price branch is skipped completely.
                    if (option.isRecommended()) {
                        Text(
                            text = "1회체험가",
                            style = BdsTypography.captionSDefault,
                            color = SemanticColorToken.Content.Primary.default
                        )
                    } else {
                        // A maximum quantity of zero or less hides the count text and the
                        // reference price together.
                        if (option.getMaxQuantity() > 0) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "${option.getMaxQuantity()}회권",
                                    style = BdsTypography.captionSDefault,
                                    color = SemanticColorToken.Content.Neutral.subtle
                                )
                                // All three conditions must hold. For example, a maximum of 1
                                // hides the dot and the reference price even when
                                // showReferencePrice is true and the point amount is positive.
                                if (showReferencePrice && option.getMaxQuantity() > 1 && option.getMinPointAmount() > 0) {
                                    // This 3 dp circle is only a visual separator between the
                                    // count and the reference price.
                                    Box(
                                        modifier = Modifier
                                            .size(3.dp)
                                            .clip(CircleShape)
                                            .background(SemanticColorToken.Divider.alter)
                                    )
                                    Text(
                                        text = "1회기준가 ${FormatUtils.formatWonAmount(option.getMinPointAmount())}",
                                        style = BdsTypography.captionSDefault,
                                        color = SemanticColorToken.Content.Neutral.default
                                    )
                                }
                            }
                        }
                    }

                    // The price row is drawn for every option, whether or not it is recommended.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (option.hasRemainingQuantity()) {
                            // The struck-through amount is the original (before) price times
                            // getMinQuantity(), and it is shown only while hasRemainingQuantity()
                            // is true. For example, 10000 times 3 shows 30000.
                            Text(
                                text = FormatUtils.formatWonAmount((option.getOriginalPrice() ?: 0) * option.getMinQuantity()),
                                style = BdsTypography.captionMDefault,
                                color = SemanticColorToken.Content.Neutral.light,
                                textDecoration = TextDecoration.LineThrough
                            )
                        }

                        // A discount of 0 or below shows no percent text. A value of 15 shows
                        // "15%" in the primary colour.
                        if (option.GetDiscountPercent() > 0) {
                            Text(
                                text = "${option.GetDiscountPercent()}%",
                                style = BdsTypography.titleMDefault,
                                color = SemanticColorToken.Content.Primary.default
                            )
                        }

                        // The final amount is also scaled by getMinQuantity(). For example, a
                        // final price of 9000 with a minimum of 2 shows 18000.
                        Text(
                            text = FormatUtils.formatWonAmount(option.getFinalPrice() * option.getMinQuantity()),
                            style = BdsTypography.titleMDefault,
                            color = SemanticColorToken.Content.Neutral.default
                        )
                    }
                }
            }
        }

        // The trailing content goes below the main row, inside the padded column, and so shares
        // the card's background and padding.
        trailing?.invoke()
    }
}
