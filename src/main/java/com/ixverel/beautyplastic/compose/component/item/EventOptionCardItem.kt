/*
 * Draws one payment option as a bordered card: a label, the option name, a row that pairs the
 * price with either a live stepper or a fixed quantity text, and an optional confirmed caption.
 * The card keeps no state of its own. The count and both step buttons' enabled flags are read from
 * the caller's stepper on each composition. A tap therefore shows a new count only after the
 * caller's state changes and a new stepper value reaches the card.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import theme.appShapes

/**
 * A chosen option as a card: its label, name and price, then the quantity. With a [stepper] the
 * quantity can be stepped down and up as the stepper allows; without one it is shown as text.
 * [useConfirmedText] marks the option as confirmed for payment.
 */
@Composable
fun EventOptionCardItemComponent(
    data: PaymentOptionGettable,
    useConfirmedText: Boolean,
    stepper: EventOptionCardStepper?,
    quantity: Int,
) {
    val shape = MaterialTheme.appShapes.cardShape
    // Padding comes last, so the 16dp inset sits inside the clipped background and the 1dp border.
    // Using the same shape for clip, background and border keeps their corners aligned.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(SemanticColorToken.Container.Neutral.inverse, shape)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The label gets only the recommended flag and the maximum quantity, not the whole option.
        EventOptionLabel(data.isRecommended(), data.getMaxQuantity())
        EventOptionName(optionName = data.GetDescription())
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null original price is passed on as 0, so EventOptionPrice always receives an Int.
            EventOptionPrice(
                beforePrice = data.getOriginalPrice() ?: 0,
                discountPercent = data.GetDiscountPercent(),
                finalPrice = data.getFinalPrice(),
                hasRemainingQuantity = data.hasRemainingQuantity()
            )
            // When a stepper is given, its count is shown and the quantity argument is not read at
            // all. Only a null stepper falls back to the static quantity text.
            if (stepper != null) {
                EventOptionCardStepperRow(stepper)
            } else {
                // The quantity fills the resource's format argument. For example, 3 is formatted
                // into event_option_card_quantity.
                Text(
                    text = stringResource(R.string.event_option_card_quantity, quantity),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong,
                )
            }
        }
        // The confirmed caption is added below the price row only when the flag is set. Otherwise
        // the column has no fourth child and no extra 8dp gap.
        if (useConfirmedText) {
            Text(
                text = stringResource(R.string.event_option_card_confirmed),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionMDefault,
            )
        }
    }
}

@Composable
private fun EventOptionCardStepperRow(stepper: EventOptionCardStepper) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The decrease button comes first and the increase button last, each wired to the
        // stepper's own flag and callback.
        EventOptionCardStepButton("−", stepper.canDecrease, stepper.onDecrease)
        // The 28dp minimum matches the step buttons' size. A one-digit count still takes that
        // width, so the buttons keep their places while the text fits inside it.
        Text(
            text = stepper.count.toString(),
            modifier = Modifier.widthIn(min = 28.dp),
            textAlign = TextAlign.Center,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySStrong,
        )
        EventOptionCardStepButton("+", stepper.canIncrease, stepper.onIncrease)
    }
}

@Composable
private fun EventOptionCardStepButton(symbol: String, enabled: Boolean, onClick: () -> Unit) {
    val shape = MaterialTheme.appShapes.rounded
    // With enabled false, clickable ignores taps and onClick is never invoked. Clipping before the
    // border and clickable keeps both the border and the press indication inside the rounded
    // shape.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(shape)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, shape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The symbol's color is the only visual change between states: the soft color is used when
        // the stepper disallows that step.
        Text(
            text = symbol,
            color = if (enabled) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.bodySStrong,
        )
    }
}
