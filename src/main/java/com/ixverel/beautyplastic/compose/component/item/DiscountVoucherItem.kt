/*
 * Renders discount voucher cards in Compose. A new-join section shows one full-width card, or a
 * horizontal row of fixed-width cards, and there is also a total-discount summary row. Each card
 * reads flags from its DiscountVoucherGettable: checkable, enabled, applied, issuable, new-join,
 * detail view and from drawer. These flags pick its borders, colors, checkbox, trailing issue
 * button, events link and overlaid badge. Clicks go to the voucher through clickableWithHandler or
 * runHandler. An expiry badge text lives in remembered state and is filled by an effect that
 * measures the time left against ServerClock, switching to a per-second countdown while the
 * lifecycle is resumed.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.badge.ButtonChipBlock
import app.badge.SectionHeaderBarBlock
import app.badge.badgeDefault
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPriceGettable
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock
import app.ui.toAnnotatedString
import icons.AppIcons
import kotlinx.coroutines.delay
import ui.util.clickableWithHandler
import theme.bdsShapes
import java.util.Date

/**
 * Milliseconds in 24 hours. It is both the cut-off between the days-left text and the countdown
 * and the divisor that turns the remaining time into whole days.
 */
private const val ONE_DAY_MILLIS = 86400000L
/**
 * The width also sets the title's end padding inside the card, so both must change together.
 */
private val NewJoinBadgeWidth = 76.dp
private val NewJoinBadgeHeight = 24.dp

/**
 * With exactly one voucher it shows a full-width card using the card's default padding. Any other
 * count, including an empty list, takes the LazyRow branch, so an empty list still draws the
 * header and an empty row. Reading dataFlow.value inside each item scope makes that scope observe
 * the state, so a new Date recomposes the cards.
 */
@Composable
fun NewJoinDiscountVoucherSectionComponent(
    vouchers: List<DiscountVoucherGettable>,
    dataFlow: State<Date>
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.soft)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            SectionHeaderBarBlock(
                size = SectionHeaderBar.Size.MEDIUM,
                titleText = stringResource(R.string.new_join_discount_voucher_section_title)
            )
            Spacer(modifier = Modifier.height(8.dp))
            if (vouchers.size == 1) {
                val discountVoucherGettable = vouchers.first()
                // Read so that the item recomposes when the data changes.
                dataFlow.value
                // The key comes from the voucher's hashCode. When that hash changes, the card's
                // remembered countdown text and its effect are discarded and rebuilt instead of
                // reused.
                key(discountVoucherGettable.hashCode().toString() + "_0") {
                    CheckableDiscountVoucherItemComponent(gettable = discountVoucherGettable)
                }
                Spacer(modifier = Modifier.height(8.dp))
            } else {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    addVoucherItems(vouchers, dataFlow)
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * itemsIndexed gets no key, so lazy items are tracked by position. The inner key adds the index,
 * so two vouchers with equal hashCode still get distinct keys, e.g. "123_0" and "123_1".
 */
private fun LazyListScope.addVoucherItems(
    vouchers: List<DiscountVoucherGettable>,
    dataFlow: State<Date>
) {
    itemsIndexed(vouchers) { index, it ->
        // Read so that the item recomposes when the data changes.
        dataFlow.value
        key(it.hashCode().toString() + "_" + index) {
            CheckableDiscountVoucherItemComponent(gettable = it, modifier = Modifier.width(320.dp))
        }
    }
}

/**
 * Passing any modifier replaces the whole default, including its 18dp sides and 12dp bottom. The
 * row passes only a 320dp width. The outer Box exists so the new-join badge can be overlaid on the
 * card's top end.
 */
@Composable
fun CheckableDiscountVoucherItemComponent(
    gettable: DiscountVoucherGettable,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(start = 18.dp, end = 18.dp, bottom = 12.dp)
) {
    Box(modifier = modifier) {
        // The card is clickable only in a checkable list and only while enabled. Because clickable
        // comes before background, border and padding, the click area spans the whole card. An
        // applied voucher in a checkable list gets a 2dp primary border; every other case gets
        // 1dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (gettable.isCheckableVoucherList && gettable.isEnabled) Modifier.clickableWithHandler(gettable)
                    else Modifier
                )
                .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.bdsShapes.large)
                .border(
                    width = if (gettable.isCheckableVoucherList && gettable.isApplied) 2.dp else 1.dp,
                    color = if (gettable.isCheckableVoucherList && gettable.isApplied) SemanticColorToken.Outline.Primary.default
                    else SemanticColorToken.Outline.Neutral.soft,
                    shape = MaterialTheme.bdsShapes.large
                )
                .padding(start = 16.dp, top = 14.dp, end = 12.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox has three states: applied gives a primary fill with a check icon,
            // disabled gives the bright fill, and otherwise it is an empty inverse box.
            if (gettable.isCheckableVoucherList) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            if (gettable.isApplied) SemanticColorToken.Container.Primary.default
                            else if (!gettable.isEnabled) SemanticColorToken.Container.Neutral.bright
                            else SemanticColorToken.Container.Neutral.inverse,
                            MaterialTheme.bdsShapes.small
                        )
                        .border(
                            1.5.dp,
                            if (gettable.isApplied) SemanticColorToken.Container.Primary.default
                            else SemanticColorToken.Outline.Neutral.soft,
                            MaterialTheme.bdsShapes.small
                        )
                        .padding(4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (gettable.isApplied) {
                        Icon(
                            painter = painterResource(AppIcons.check),
                            contentDescription = null,
                            tint = SemanticColorToken.Content.Neutral.inverse
                        )
                    }
                }
                Spacer(modifier = Modifier.width(12.dp))
            }
            // The weighted column takes the width left by the checkbox and trailing button. The
            // title's end padding is 76dp minus the card's 12dp end padding. That gives 64dp in a
            // checkable list. Otherwise the 16dp spacer plus the 28dp button already cover 44dp,
            // so it is 20dp.
            Column(modifier = Modifier.weight(1f)) {
                // Keeps the title clear of the new-join badge in the top end corner.
                Row(
                    modifier = Modifier.then(
                        if (gettable.isNewJoinMethod) Modifier.padding(
                            end = NewJoinBadgeWidth - 12.dp - (if (gettable.isCheckableVoucherList) 0.dp else 44.dp)
                        ) else Modifier
                    ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(AppIcons.coupon),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = SemanticColorToken.Content.Primary.default
                    )
                    // A disabled voucher greys the title with the light content color.
                    Text(
                        text = gettable.GetTitle(),
                        color = if (gettable.isEnabled) SemanticColorToken.Content.Neutral.default
                        else SemanticColorToken.Content.Neutral.light,
                        style = BdsTypography.titleSDefault
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                // The sub-description and its 2dp spacer are left out in detail view.
                if (!gettable.isDetailView) {
                    Text(
                        text = gettable.GetSubDescription(),
                        color = if (gettable.isEnabled) SemanticColorToken.Content.Neutral.subtle
                        else SemanticColorToken.Content.Neutral.light,
                        style = BdsTypography.captionMDefault
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                }
                // Unlike the title, the description turns to the error color when the voucher is
                // disabled rather than to the light grey.
                Text(
                    text = gettable.GetDescription(),
                    color = if (gettable.isEnabled) SemanticColorToken.Content.Neutral.subtle
                    else SemanticColorToken.Content.Error.default,
                    style = BdsTypography.captionMDefault
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The text starts empty, so the badge shows no text until the effect below writes
                // to it. If expiryDate is null, it stays empty.
                var remainingExpirationTimeString by remember { mutableStateOf("") }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge appears only when the voucher is not issuable. The effect still
                    // runs in either case.
                    if (!gettable.isIssuable) {
                        badgeDefault(
                            type = BadgeDefault.Type.FILL,
                            size = BadgeDefault.Size.X_SMALL,
                            color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                            text = remainingExpirationTimeString
                        )
                    }
                    Text(
                        text = gettable.GetExpirationDateTime(),
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionSDefault
                    )
                }
                // Only cards opened from the drawer get the underlined events link, which goes
                // through onEventsClick.
                if (gettable.isFromDrawer) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        modifier = Modifier.clickable { onEventsClick(gettable) },
                        text = stringResource(R.string.discount_voucher_go_to_events),
                        color = SemanticColorToken.Content.Neutral.default,
                        textDecoration = TextDecoration.Underline,
                        style = BdsTypography.captionSDefault
                    )
                }
                // Both values are read here during composition because the effect body is not
                // composable and cannot read CompositionLocals itself.
                val context = LocalContext.current
                val lifecycleOwner = LocalLifecycleOwner.current
                // Shows the days left, or a per-second countdown while the app is resumed once under a day remains.
                LaunchedEffect(Unit, gettable.expiryDate) {
                    // With no expiry date the effect ends at once. The effect restarts whenever
                    // expiryDate changes, since Unit never changes.
                    val expiryAt = gettable.expiryDate ?: return@LaunchedEffect
                    val remainingMillis = expiryAt.time - ServerClock.getCurrentTime().time
                    // For example, 2.5 days is 216,000,000 ms, and integer division gives 2 days.
                    // Exactly 86,400,000 ms still takes this branch and shows 1. This branch sets
                    // the text once and does not tick.
                    if (remainingMillis >= ONE_DAY_MILLIS) {
                        remainingExpirationTimeString = context.getString(
                            R.string.discount_voucher_days_left,
                            remainingMillis / ONE_DAY_MILLIS
                        )
                    } else {
                        // The first value is written at once so the badge is filled before the
                        // loop's first one-second delay. A past expiry of -5000 ms is clamped to
                        // 0.
                        remainingExpirationTimeString = DateUtils.formatHms(remainingMillis.coerceAtLeast(0L))
                        // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED
                        // and cancels it when the lifecycle drops below that. It returns only when
                        // the lifecycle is destroyed. Each restart waits one second before its
                        // first update, so the text can be up to a second stale after resuming.
                        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            delay(1000L)
                            while (true) {
                                // expiryDate is read again on every tick. If it has become null,
                                // this run of the block ends, but a later resume starts it again.
                                val currentExpiryAt = gettable.expiryDate ?: return@repeatOnLifecycle
                                val leftMillis =
                                    (currentExpiryAt.time - ServerClock.getCurrentTime().time).coerceAtLeast(0L)
                                // After expiry the loop keeps writing 0 each second. delay is
                                // cancellable, so leaving composition or pausing stops it.
                                remainingExpirationTimeString = DateUtils.formatHms(leftMillis)
                                delay(1000L)
                            }
                        }
                    }
                }
            }
            // Cards outside a checkable list get a trailing 28dp button, clickable only while
            // issuable. It shows a download icon while issuable and a check once issued.
            if (!gettable.isCheckableVoucherList) {
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                    modifier = Modifier.then(
                        if (gettable.isIssuable) Modifier.clickableWithHandler(gettable) else Modifier
                    ),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (gettable.isIssuable) {
                        IssuableButton()
                    } else {
                        IssuedButton()
                    }
                }
            }
        }
        // The badge is placed last in the Box so it draws over the card's top end corner.
        if (gettable.isNewJoinMethod) {
            NewJoinBadge(modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * Modifier order matters here. The outer 18dp padding comes before clickable, so taps on the
 * margins are ignored. The border and background are then drawn inside those margins at a fixed
 * 45dp height. The inner padding only insets the text and chip.
 */
@Composable
fun DiscountVoucherTotalDiscountPriceItemComponent(
    gettable: DiscountVoucherTotalDiscountPriceGettable
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp)
            .clickableWithHandler(gettable)
            .border(1.dp, SemanticColorToken.Outline.Overlay.subtle, MaterialTheme.bdsShapes.large)
            .background(SemanticColorToken.Container.Neutral.bright, MaterialTheme.bdsShapes.large)
            .height(45.dp)
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The formatted price is put into the string resource and then passed through toSpanned
        // and toAnnotatedString, so styling carried by the formatted string can show in Compose
        // Text.
        Text(
            text = stringResource(
                R.string.discount_voucher_total_discount_price,
                gettable.formattedTotalDiscountPrice
            ).toSpanned().toAnnotatedString(),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.captionMStrong
        )
        // The chip runs getDetailAction's result if one is returned. When it is null, tapping the
        // chip does nothing.
        ButtonChipBlock(
            type = ButtonChip.Type.FILL,
            size = ButtonChip.Size.SMALL,
            colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
            text = "모두받기",
            leadingIcon = AppIcons.download,
            onClick = { gettable.getDetailAction()?.invoke() }
        )
    }
}

/**
 * The 6dp padding inside the 28dp box leaves 16dp for the download icon on the primary fill.
 */
@Composable
private fun IssuableButton() {
    Box(
        modifier = Modifier
            .size(28.dp)
            .background(SemanticColorToken.Container.Primary.default, MaterialTheme.bdsShapes.small)
            .padding(6.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(AppIcons.download),
            contentDescription = null,
            tint = SemanticColorToken.Container.Neutral.inverse
        )
    }
}

/**
 * It matches IssuableButton's size so swapping between the two does not shift the layout. Only the
 * fill and the icon differ.
 */
@Composable
private fun IssuedButton() {
    Box(
        modifier = Modifier
            .size(28.dp)
            .background(SemanticColorToken.Container.Neutral.subtle, MaterialTheme.bdsShapes.small)
            .padding(6.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(AppIcons.check),
            contentDescription = null,
            tint = SemanticColorToken.Container.Neutral.inverse
        )
    }
}

/**
 * Only the top-end and bottom-start corners are rounded, so the badge reads as a tab cut into the
 * card's corner.
 */
@Composable
private fun NewJoinBadge(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(NewJoinBadgeWidth, NewJoinBadgeHeight)
            .background(
                SemanticColorToken.Container.Primary.default,
                RoundedCornerShape(topEnd = 12.dp, bottomStart = 12.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.new_join_badge),
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.captionXxsStrong
        )
    }
}

/**
 * runHandler is given the "go_to_events" name, and the function it returns is invoked at once on
 * each tap.
 */
private fun onEventsClick(gettable: DiscountVoucherGettable) {
    gettable.runHandler("go_to_events").invoke()
}
