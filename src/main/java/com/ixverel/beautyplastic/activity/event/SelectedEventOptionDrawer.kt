/*
 * Renders one PaymentOption as a rounded, bordered card inside a lazy list item. The top row holds
 * the option description and, when hasMultipleSelected accepts the selected-option count, a check
 * icon. Below it, a minus/quantity/plus stepper sits on the left, with extra info, discount and
 * price on the right. The three click callbacks each receive the drawn option, so the caller
 * decides what each click does. Colors come from SemanticColorToken and text styles from
 * BdsTypography.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.EventOptionExtraInfo
import com.ixverel.beautyplastic.compose.component.item.EventOptionName
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel
import com.ixverel.beautyplastic.viewmodel.event.hasMultipleSelected

import theme.extendedShapes

/**
 * Holds the option list and UI state for the whole list; drawOption reads one entry by index, and
 * uiState is read only for the size of selectedOptionList.
 */
class SelectedEventOptionDrawer(
    private val options: List<PaymentOption>,
    private val uiState: EventOptionViewModel.UiState,
    private val onPrimaryClick: (PaymentOption) -> Unit,
    private val onSecondaryClick: (PaymentOption) -> Unit,
    private val onTertiaryClick: (PaymentOption) -> Unit
) {
    /**
     * As an extension on LazyItemScope, this can be called only inside a lazy list item block, and
     * index must lie within options or the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    fun LazyItemScope.drawOption(index: Int) {
        val option = options[index]
        // 16.dp serves as the card's corner radius, its inner padding and the check icon's size.
        val outerPadding = 16.dp
        val betweenTextPadding = 4.dp
        val iconPadding = 6.dp
        val buttonSize = 28.dp

        val shape = RoundedCornerShape(outerPadding)
        val isDimmed = option.isDimmed
        val backgroundColor = SemanticColorToken.Container.Neutral.inverse
        val borderColor = SemanticColorToken.Outline.Neutral.soft

        // clip comes first so children are cut to the rounded shape, and padding comes last so it
        // insets the content inside the 1.dp border rather than moving the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(color = backgroundColor, shape = shape)
                .border(1.dp, borderColor, shape)
                .padding(outerPadding),
            verticalArrangement = Arrangement.spacedBy(betweenTextPadding)
        ) {
            // The description takes weight 1f, so it fills the remaining width and the check icon,
            // when shown, sits at the right end, 6.dp away.
            Row(horizontalArrangement = Arrangement.spacedBy(iconPadding)) {
                // 옵션 설명
                EventOptionName(
                    text = option.GetDescription(),
                    modifier = Modifier.weight(1f)
                )

                // 선택된 옵션 수에 따라 아이콘 표시
                if (hasMultipleSelected(uiState.selectedOptionList.size)) {
                    // Clipping to iconShape before clickable bounds the touch ripple to that
                    // shape; a click passes this option to onPrimaryClick.
                    Icon(
                        painter = painterResource(R.drawable.bds_icon_action_check),
                        contentDescription = null,
                        modifier = Modifier
                            .size(outerPadding)
                            .clip(MaterialTheme.extendedShapes.iconShape)
                            .clickable { onPrimaryClick(option) },
                        tint = SemanticColorToken.Content.Neutral.subtle
                    )
                }
            }

            // 수량 조절 및 가격 영역
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // One rounded 6.dp outline wraps the minus, quantity and plus boxes, each a 28.dp
                // square.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(iconPadding))
                        .background(backgroundColor)
                        .border(1.dp, borderColor, RoundedCornerShape(iconPadding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // clickable precedes padding, so the whole 28.dp box reacts to touches while
                    // the padding only shrinks the minus icon inside it; clicks go to
                    // onSecondaryClick.
                    Box(
                        modifier = Modifier
                            .size(buttonSize)
                            .clickable { onSecondaryClick(option) }
                            .padding(iconPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.bds_icon_action_minus),
                            contentDescription = null,
                            tint = SemanticColorToken.Content.Neutral.subtle
                        )
                    }

                    // 수량
                    Box(
                        modifier = Modifier.size(buttonSize),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows minQuantity rather than any count from uiState; a dimmed option
                        // gets the softer content color.
                        Text(
                            text = option.minQuantity.toString(),
                            color = if (isDimmed) SemanticColorToken.Content.Neutral.soft else SemanticColorToken.Content.Neutral.default,
                            textAlign = TextAlign.Center,
                            style = BdsTypography.captionSDefault
                        )
                    }

                    // Same layout as the minus box, but clicks go to onTertiaryClick.
                    Box(
                        modifier = Modifier
                            .size(buttonSize)
                            .clickable { onTertiaryClick(option) }
                            .padding(iconPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.bds_icon_action_plus),
                            contentDescription = null,
                            tint = SemanticColorToken.Content.Neutral.subtle
                        )
                    }
                }

                // End alignment lines up extra info and the price row on their right edges, 2.dp
                // apart; the outer row's bottom alignment keeps this column level with the
                // stepper's bottom.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // Receives the same isDimmed flag that picks the quantity text color.
                    EventOptionExtraInfo(isDimmed, option.extraInfo)

                    // A discountPercent of zero or below hides the percentage; for example, 15
                    // renders as "15%" before the price.
                    val hasDiscount = option.discountPercent > 0
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(betweenTextPadding),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 할인율 (있을 때만)
                        if (hasDiscount) {
                            Text(
                                text = "${option.discountPercent}%",
                                color = SemanticColorToken.Content.Primary.default,
                                style = BdsTypography.titleSDefault
                            )
                        }

                        // 가격
                        val totalCost = option.displayCount * option.minQuantity
                        // The amount is displayCount times minQuantity: displayCount 3 and
                        // minQuantity 2 give 6, which FormatUtils.formatPrice turns into text. It
                        // is drawn whether or not a discount is shown.
                        Text(
                            text = FormatUtils.formatPrice(totalCost),
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.titleSDefault
                        )
                    }
                }
            }
        }
    }
}
