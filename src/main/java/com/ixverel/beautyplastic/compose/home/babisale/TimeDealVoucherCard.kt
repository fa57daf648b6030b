/*
 * Renders one time-deal voucher as a card whose layout depends on the voucher's state. Before
 * issuing opens, it shows a countdown card. While the voucher is issuable, it shows a white card
 * with an issue button. Once issued, it shows the same white card without the button. When closed,
 * it shows a plain notice card. The public dispatcher picks one of four private composables, and
 * the issuable and issued cards share one white layout that takes a subtitle and a trailing slot.
 * The countdown reads ServerClock on each tick and calls onOpenReached when the start time is
 * reached; the card never changes its own state, since only voucher.state decides which card is
 * drawn.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.babisale.TimeDealVoucher
import com.ixverel.beautyplastic.utils.ServerClock
import icons.DesignIcons
import kotlinx.coroutines.delay
import theme.shapeTokens
import theme.AppTheme

/**
 * Delay between countdown ticks in UpcomingCard, so the shown remaining time is refreshed roughly
 * once per second.
 */
private const val oneSecondMillis = 1_000L

/**
 * Chooses the card only from voucher.state. onOpenReached reaches only the UPCOMING card and
 * onIssueClick only the ISSUABLE card, while the CLOSED card ignores the voucher entirely.
 */
@Composable
fun TimeDealVoucherCard(
    voucher: TimeDealVoucher,
    onIssueClick: () -> Unit,
    onOpenReached: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (voucher.state) {
        TimeDealVoucher.State.UPCOMING -> UpcomingCard(
            voucher = voucher,
            onOpenReached = onOpenReached,
            modifier = modifier,
        )
        TimeDealVoucher.State.ISSUABLE -> IssuableCard(
            voucher = voucher,
            onIssueClick = onIssueClick,
            modifier = modifier,
        )
        TimeDealVoucher.State.ISSUED -> IssuedCard(
            voucher = voucher,
            modifier = modifier,
        )
        TimeDealVoucher.State.CLOSED -> ExhaustedCard(modifier = modifier)
    }
}

@Composable
private fun UpcomingCard(
    voucher: TimeDealVoucher,
    onOpenReached: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // With no issue start time the composable returns before emitting any UI or starting the
    // effect, so such an upcoming voucher takes no space and never triggers onOpenReached.
    val issueStartAt = voucher.issueStartDatetime ?: return
    // Lets the long-running effect below call the latest callback without restarting the countdown
    // when the parent passes a new lambda on recomposition.
    val currentOnOpenReached by rememberUpdatedState(onOpenReached)
    // Keyed on the start time so a new start resets the value. Computing it here, not only in the
    // effect, gives the first frame a real countdown; for example, a start of 10:00:05 against a
    // server time of 10:00:00 starts at 5000 ms. The value is negative if the start has already
    // passed.
    var remainingMillis by remember(issueStartAt) {
        mutableStateOf(issueStartAt.time - ServerClock.getCurrentTime().time)
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Restarts only when the start time changes. repeatOnLifecycle cancels the loop when the
    // lifecycle drops below RESUMED and reruns it from the top on resume. If the card is still
    // upcoming after the start passed, the callback therefore fires again on that resume.
    LaunchedEffect(issueStartAt) {
        // Count down only while the lifecycle is at least RESUMED.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                // Recomputed from the server clock each tick instead of subtracting 1000, so delay
                // drift or time spent paused is not carried forward. For example, 2500 ms left
                // shows 2500, then about 1500 and 500, then -500 triggers the callback.
                remainingMillis = issueStartAt.time - ServerClock.getCurrentTime().time
                // Zero counts as reached. break ends only this loop, not the repeatOnLifecycle
                // block around it.
                if (remainingMillis <= 0L) {
                    currentOnOpenReached()
                    break
                }
                delay(oneSecondMillis)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Primary.default,
                shape = AppTheme.shapeTokens.cardShape,
            )
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.voucherView_Label_TimeDeal),
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.captionMDefault,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DesignIcons.countdown),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = SemanticColorToken.Content.Neutral.inverse,
            )
            // The formatter returns the countdown as a list of segments that Countdown lays out as
            // separate cells.
            Countdown(BabiSaleTimeFormatter.formatCountdown(remainingMillis))
            Text(
                text = stringResource(R.string.timeDeal_Mssg_Open),
                color = SemanticColorToken.Content.Neutral.inverse,
                style = BdsTypography.titleMDefault,
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Shows the absolute opening time under the countdown, formatted with the context so it
        // follows the device's locale settings.
        Text(
            text = stringResource(
                R.string.timeDeal_Label_Open,
                BabiSaleTimeFormatter.formatOpenTime(context, issueStartAt),
            ),
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.captionMDefault,
        )
    }
}

/**
 * Draws each segment in its own rounded cell with a ":" only between neighbours. A single segment
 * gets no colon and an empty list draws nothing.
 */
@Composable
private fun Countdown(texts: List<String>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        texts.forEachIndexed { index, text ->
            if (index > 0) {
                Text(
                    text = ":",
                    color = SemanticColorToken.Content.Neutral.inverse,
                    style = BdsTypography.bodyMStrong,
                )
            }
            // Every cell has a minimum width (30dp for the last, 34dp for the others), so a cell
            // does not shrink below it when narrower text is shown.
            Text(
                text = text,
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = if (index == texts.lastIndex) 30.dp else 34.dp,
                    )
                    .background(
                        color = SemanticColorToken.Background.Overlay.default,
                        shape = AppTheme.shapeTokens.cellShape,
                    )
                    .padding(horizontal = 4.dp),
                color = SemanticColorToken.Content.Neutral.inverse,
                textAlign = TextAlign.Center,
                style = BdsTypography.headingSDefault,
            )
        }
    }
}

/**
 * Shows the issue deadline as the subtitle only when issueEndDatetime is non-null; otherwise the
 * shared layout drops the subtitle row.
 */
@Composable
private fun IssuableCard(
    voucher: TimeDealVoucher,
    onIssueClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // clickable is applied before background and padding, so the whole 28dp box, not just the
    // icon, receives taps and calls onIssueClick directly.
    TimeDealWhiteCard(
        discountAmount = voucher.discountAmount,
        minimumPurchaseAmount = voucher.minimumPurchaseAmount,
        subtitle = voucher.issueEndDatetime?.let {
            context.getString(R.string.timeDeal_Label_IssuableUntil, BabiSaleTimeFormatter.formatDeadline(it))
        },
        content = {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = onIssueClick)
                    .background(
                        color = SemanticColorToken.Container.Primary.default,
                        shape = AppTheme.shapeTokens.buttonShape,
                    )
                    .padding(6.dp),
                contentAlignment = Alignment.Center,
            ) {
                // This description is the only text on the issue button, so it is what
                // accessibility services announce for it.
                Icon(
                    painter = painterResource(DesignIcons.issue),
                    contentDescription = stringResource(R.string.voucher_issue_label),
                    tint = SemanticColorToken.Container.Neutral.inverse,
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Same white layout as the issuable card, but the subtitle is built from expiryAt and the trailing
 * slot is empty, so an issued voucher offers no action.
 */
@Composable
private fun IssuedCard(
    voucher: TimeDealVoucher,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    TimeDealWhiteCard(
        discountAmount = voucher.discountAmount,
        minimumPurchaseAmount = voucher.minimumPurchaseAmount,
        subtitle = voucher.expiryAt?.let {
            context.getString(R.string.timeDeal_Label_ValidUntil, BabiSaleTimeFormatter.formatDeadline(it))
        },
        content = {},
        modifier = modifier,
    )
}

/**
 * Shared body of the issuable and issued cards. The text column takes weight 1f, so the trailing
 * content keeps its own width at the right edge and long text wraps instead of pushing it off.
 */
@Composable
private fun TimeDealWhiteCard(
    discountAmount: Int,
    minimumPurchaseAmount: Int,
    subtitle: String?,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = AppTheme.shapeTokens.cardShape,
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.subtle,
                shape = AppTheme.shapeTokens.cardShape,
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(R.string.voucherView_Label_TimeDeal),
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.captionSStrong,
            )

            Spacer(modifier = Modifier.height(6.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DesignIcons.timeDeal),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColorToken.Content.Primary.default,
                )

                // The discount is formatted by formatAmountLabel and then placed into the discount
                // label string; the minimum purchase below follows the same two steps.
                Text(
                    text = stringResource(
                        R.string.voucherView_Label_DiscountAmount,
                        BabiSaleTimeFormatter.formatAmountLabel(context, discountAmount),
                    ),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.titleSDefault,
                )
            }

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = stringResource(
                    R.string.voucher_Label_MinimumPurchase,
                    BabiSaleTimeFormatter.formatAmountLabel(context, minimumPurchaseAmount),
                ),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionMDefault,
            )

            // The spacer sits inside let, so a null subtitle removes both the gap and the text
            // rather than leaving empty padding.
            subtitle?.let {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = it,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionSDefault,
                )
            }
        }

        // Drawn after the weighted column, so it sits at the end of the row and is vertically
        // centred with the text.
        content()
    }
}

/**
 * Takes no voucher data, so every closed voucher shows the same icon and ended message.
 */
@Composable
private fun ExhaustedCard(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = AppTheme.shapeTokens.cardShape,
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = AppTheme.shapeTokens.cardShape,
            )
            .padding(horizontal = 16.dp, vertical = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(DesignIcons.timeDeal),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = SemanticColorToken.Content.Neutral.light,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.timeDeal_Mssg_Ended),
                color = SemanticColorToken.Content.Neutral.light,
                textAlign = TextAlign.Center,
                style = BdsTypography.bodyMDefault,
            )
        }
    }
}
