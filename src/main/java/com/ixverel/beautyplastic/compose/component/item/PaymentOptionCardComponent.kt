/*
 * Renders one payment option as a bordered card: a name with a ticket count, a coloured status
 * line with the price, and an optional detail button. PaymentOptionCardComponent works out the
 * display status once through optionStatus() and passes it to optionStatusText() and to its own
 * colour choice, so the label and its colour always agree. Price decides on its own whether to
 * show anything. The private ticket-count extensions supply fallback numbers for the labels and
 * for the status fallback.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import com.ixverel.beautyplastic.R
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.FormatUtils

/**
 * Draws a single option card; isChecked only controls whether the detail button may appear and
 * defaults to true, so callers that pass nothing get the button on refund and expired cards.
 */
@Composable
fun PaymentOptionCardComponent(
    option: PaymentOption,
    isChecked: Boolean = true
) {
    // A local function so it can be passed as the button's onClick by reference; it forwards to
    // the option's detail handler.
    fun onActionClick() = option.invokeDetailHandler()

    // Computed once per composition and reused for the button decision, the status text and the
    // status colour.
    val status = option.optionStatus()
    val isRefunded = status in listOf(
        PaymentOptionStatus.PARTIAL_REFUNDED,
        PaymentOptionStatus.REFUNDED,
        PaymentOptionStatus.EXPIRED
    )
    // The button needs both a checked card and a refunded, partly refunded or expired status; for
    // example an IN_USE option never shows it, even when checked.
    val showRefundButton = isChecked && isRefunded

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, SemanticColorToken.Outline.Neutral.subtle, shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(if (showRefundButton) 8.dp else 2.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Takes the remaining width through weight(1f) and wraps to at most two lines, so
                // a long name cannot push the ticket count off the row.
                Text(
                    text = option.name,
                    modifier = Modifier.weight(1f),
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = stringResource(
                        R.string.payment_option_ticket_count,
                        FormatUtils.formatThousands(option.ticketCount)
                    ),
                    style = BdsTypography.captionMDefault,
                    color = SemanticColorToken.Content.Neutral.subtle
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted status text fills the row, which keeps the price pinned to the
                // right edge.
                Text(
                    text = optionStatusText(option, status),
                    modifier = Modifier.weight(1f),
                    style = BdsTypography.captionXsDefault,
                    fontWeight = FontWeight.Medium,
                    color = when (status) {
                        // Active options (not yet used or in use) are tinted primary, fully used
                        // ones are muted, and refund or expiry states use the error colour.
                        PaymentOptionStatus.BEFORE_USE, PaymentOptionStatus.IN_USE -> {
                            SemanticColorToken.Content.Primary.default
                        }

                        PaymentOptionStatus.USED -> SemanticColorToken.Content.Neutral.soft
                        PaymentOptionStatus.PARTIAL_REFUNDED, PaymentOptionStatus.REFUNDED, PaymentOptionStatus.EXPIRED -> {
                            SemanticColorToken.Content.Error.default
                        }
                    }
                )
                // May emit nothing, in which case the status text takes the whole row.
                Price(option)
            }
        }

        // Uses the same flag as the spacing above, so the gap and the button always appear
        // together.
        if (showRefundButton) {
            ButtonDefaultText(
                type = ButtonDefault.Type.FILL,
                size = ButtonDefault.Size.X_SMALL,
                color = ButtonRule.ColorSet.NEUTRAL_SOFT,
                text = stringResource(R.string.payment_option_detail),
                onClick = ::onActionClick
            )
        }
    }
}

@Composable
private fun Price(option: PaymentOption) {
    // The discounted price wins over paymentPrice. A result of zero or less hides the whole
    // price row, including any struck-through price.
    val discountedPrice = option.discountedPrice ?: option.paymentPrice
    if (discountedPrice <= 0) return
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing beforePrice counts as 0, which can never beat a positive price, so no
        // strike-through is drawn.
        val beforePrice = option.beforePrice ?: 0
        // The old price is struck through only when it is strictly higher. For example, 50,000
        // before and 30,000 discounted shows both; an equal or lower old price shows only the
        // current one.
        if (beforePrice > discountedPrice) {
            Text(
                text = FormatUtils.formatWonAmount(beforePrice),
                style = BdsTypography.captionXsDefault,
                color = SemanticColorToken.Content.Neutral.soft,
                textDecoration = TextDecoration.LineThrough
            )
        }
        Text(
            text = FormatUtils.formatWonAmount(discountedPrice),
            style = BdsTypography.bodyMStrong,
            color = SemanticColorToken.Content.Neutral.default
        )
    }
}

/**
 * refundedCount is preferred, then refundCount; when both are null the count is 0.
 */
private val PaymentOption.refundedTicketCount: Int
    get() = refundedCount ?: refundCount ?: 0

/**
 * Falls back to 1 rather than 0, so an option without totalCount or optionCount reads as a single
 * ticket.
 */
private val PaymentOption.ticketCount: Int
    get() = totalCount ?: optionCount ?: 1

/**
 * Without usedCount, the number of treatments stands in; for example, usedCount null with 3
 * treatments gives 3.
 */
private val PaymentOption.usedTicketCount: Int
    get() = usedCount ?: treatments?.size ?: 0

@Composable
private fun optionStatusText(
    option: PaymentOption,
    status: PaymentOptionStatus
): String {
    // Only IN_USE and PARTIAL_REFUNDED fill in numbers: the total ticket count first, then the
    // used or refunded count.
    return when (status) {
        PaymentOptionStatus.BEFORE_USE -> {
            stringResource(R.string.payment_option_status_before_use)
        }

        PaymentOptionStatus.IN_USE -> {
            stringResource(
                R.string.payment_option_status_in_use,
                FormatUtils.formatThousands(option.ticketCount),
                FormatUtils.formatThousands(option.usedTicketCount)
            )
        }

        PaymentOptionStatus.USED -> {
            stringResource(R.string.payment_option_status_used)
        }

        PaymentOptionStatus.PARTIAL_REFUNDED -> {
            stringResource(
                R.string.payment_option_status_partial_refunded,
                FormatUtils.formatThousands(option.ticketCount),
                FormatUtils.formatThousands(option.refundedTicketCount)
            )
        }

        PaymentOptionStatus.REFUNDED -> {
            stringResource(R.string.payment_option_status_refunded)
        }

        PaymentOptionStatus.EXPIRED -> {
            stringResource(R.string.payment_option_status_expired)
        }
    }
}

// Without a status, falls back to the refund status and then to the used ticket count.
fun PaymentOption.optionStatus(): PaymentOptionStatus {
    return when (status) {
        PaymentOption.Status.UNUSED -> {
            PaymentOptionStatus.BEFORE_USE
        }

        PaymentOption.Status.IN_USE -> {
            PaymentOptionStatus.IN_USE
        }

        PaymentOption.Status.USED -> {
            PaymentOptionStatus.USED
        }

        PaymentOption.Status.PARTIAL_REFUND -> {
            PaymentOptionStatus.PARTIAL_REFUNDED
        }

        PaymentOption.Status.FULL_REFUND -> {
            PaymentOptionStatus.REFUNDED
        }

        PaymentOption.Status.EXPIRED_REFUND -> {
            PaymentOptionStatus.EXPIRED
        }

        // The refund status is consulted only when the main status is null; a non-null status
        // always wins.
        null -> {
            when (refundStatus) {
                PaymentOption.RefundStatus.USED -> {
                    PaymentOptionStatus.USED
                }
                PaymentOption.RefundStatus.PARTIAL_REFUNDED -> {
                    PaymentOptionStatus.PARTIAL_REFUNDED
                }
                PaymentOption.RefundStatus.REFUNDED -> {
                    PaymentOptionStatus.REFUNDED
                }
                PaymentOption.RefundStatus.EXPIRED -> {
                    PaymentOptionStatus.EXPIRED
                }
                else -> {
                    // Any recorded use means IN_USE. For example, no status, no refund status and
                    // usedCount 2 gives IN_USE, while usedCount null with no treatments gives
                    // BEFORE_USE.
                    if (usedTicketCount > 0) {
                        PaymentOptionStatus.IN_USE
                    } else {
                        PaymentOptionStatus.BEFORE_USE
                    }
                }
            }
        }
    }
}
