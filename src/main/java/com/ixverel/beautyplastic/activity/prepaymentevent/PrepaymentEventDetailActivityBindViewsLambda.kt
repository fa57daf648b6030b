/*
 * Builds the Compose bottom area of the prepayment event detail screen from the activity's view
 * model, its quick-link flag and an experiment `Variation`. An optional rolling banner sits above
 * one of two button layouts. When `fromQuickLink` is set there is a single payment button.
 * Otherwise there is a row of three equal buttons whose labels and sub-labels are chosen by the
 * variation. Each click handler comes from a factory that receives the activity, and in two cases
 * the label being shown.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.RollingBannerItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView

import io.hackle.sdk.common.Variation

/**
 * The `invoke` operator lets an instance be called like a plain composable function. The activity,
 * variation and view are captured once at construction, and each recomposition reads the
 * activity's current view model state.
 */
private class PrepaymentEventDetailActivityBindViewsLambda(
    private val activity: PrepaymentEventDetailActivity,
    private val variation: Variation,
    private val view: BabiThemeComposeView
) {
    @Composable
    operator fun invoke() {
        // Any null link in the `viewModel` → `prepaymentEvent` → amount chain falls back to 0.
        // This is how a missing event ends up hiding the banner.
        val minimumPurchaseAmount =
            activity.viewModel?.prepaymentEvent?.minimumPurchaseAmount?.toInt() ?: 0
        val discountAmount = activity.viewModel?.prepaymentEvent?.discountAmount?.toInt() ?: 0

        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
            // 할인 금액이 있을 때만 배너 노출
            if (minimumPurchaseAmount >= 0 && discountAmount > 0) {
                // The banner cycles through two texts: a discount line built from both amounts,
                // then a notice chosen by the variation.
                RollingBannerItemComponent(
                        modifier = Modifier
                                .height(42.dp)
                                .background(BabiColorPalette.gradientSkinTreatment1)
                                .padding(horizontal = 12.dp),
                        listOf(
                                rollingBannerDiscountText(minimumPurchaseAmount, discountAmount),
                                rollingBannerNoticeText(variation)
                        ),
                        1500L,
                        500)
            }
            // The quick-link path replaces the whole three-button row with one full-width primary
            // button, and it uses no variation-specific text.
            if (activity.fromQuickLink) {
                BottomButtonUnitComponent(
                        modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .height(52.dp)
                                .fillMaxWidth(),
                        mainText = "할인받고 결제하기",
                        buttonColorType = ButtonColorType.COMMON_PRIMARY,
                        onClick = quickLinkPaymentClick(activity))
            } else {
                // Each of the three children takes `weight(1f)`, so each gets one third of the
                // padded width, separated by 8dp gaps.
                Row(modifier = Modifier
                        .height(84.dp)
                        .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the sub-label of the reservation button varies. B and C get different
                    // sub-texts, and any other variation passes null.
                    BottomButtonUnitComponent(
                            modifier = Modifier
                                    .height(52.dp)
                                    .weight(1f),
                            mainText = stringResource(R.string.button_prepayment_event_reservation),
                            subText = when (variation) {
                                Variation.B -> stringResource(R.string.apply_consult)
                                Variation.C -> stringResource(R.string.button_prepayment_event_reservation_subtext)
                                else -> null
                            },
                            onClick = reservationClick(activity, view))
                    // The box fills the 84dp row height so the 52dp button can be centred with
                    // room above it. That leaves (84 − 52) / 2 = 16dp of free space at the top,
                    // where the badge is placed.
                    Box(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart) {
                        // The label is computed once and handed both to the button and to
                        // `visitPaymentClick`, so the handler receives exactly the text that is
                        // displayed. Variations other than B and C get an empty label.
                        val mainText = when (variation) {
                            Variation.B -> stringResource(R.string.button_prepayment_event_visit_payment)
                            Variation.C -> stringResource(R.string.button_prepayment_event_visit_payment_2)
                            else -> ""
                        }
                        BottomButtonUnitComponent(
                                modifier = Modifier
                                        .height(52.dp)
                                        .fillMaxWidth()
                                        .align(Alignment.Center),
                                mainText = mainText,
                                subText = when (variation) {
                                    Variation.B -> stringResource(R.string.button_prepayment_event_visit_payment_subtext)
                                    Variation.C -> stringResource(R.string.button_prepayment_event_visit_payment_subtext_2)
                                    else -> null
                                },
                                onClick = visitPaymentClick(activity, mainText))
                        // Declared after the button inside the same `Box`, so the badge is drawn
                        // on top of it. The badge is pinned to the top centre and pushed 4dp down
                        // into the 16dp gap above the button.
                        Box(modifier = Modifier
                                .offset(y = 4.dp)
                                .align(Alignment.TopCenter),
                                contentAlignment = Alignment.TopStart) {
                            BadgeComponent(
                                    text = stringResource(R.string.discount_voucher_badge),
                                    size = BadgeSize.SMALL,
                                    badgeColor = BadgeColor.TREATMENT_800)
                        }
                    }
                    // This box mirrors the visit-payment box: the same 84dp/52dp layout, badge
                    // placement and one-third width, but with purchase texts.
                    Box(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart) {
                        // As in the visit box, the label is shared with `purchaseClick` so the
                        // handler gets the displayed text. B and C map to different resources, and
                        // any other variation gets an empty string.
                        val mainText = when (variation) {
                            Variation.B -> stringResource(R.string.button_prepayment_event_purchase_3)
                            Variation.C -> stringResource(R.string.button_prepayment_event_purchase_2)
                            else -> ""
                        }
                        BottomButtonUnitComponent(
                                modifier = Modifier
                                        .height(52.dp)
                                        .fillMaxWidth()
                                        .align(Alignment.Center),
                                mainText = mainText,
                                subText = when (variation) {
                                    Variation.B -> stringResource(R.string.button_prepayment_event_purchase_subtext)
                                    Variation.C -> stringResource(R.string.button_prepayment_event_purchase_subtext_2)
                                    else -> null
                                },
                                onClick = purchaseClick(activity, mainText))
                        // This badge overlays the purchase button the same way as the
                        // visit-payment badge, using the same discount-voucher text, size and
                        // colour.
                        Box(modifier = Modifier
                                .offset(y = 4.dp)
                                .align(Alignment.TopCenter),
                                contentAlignment = Alignment.TopStart) {
                            BadgeComponent(
                                    text = stringResource(R.string.discount_voucher_badge),
                                    size = BadgeSize.SMALL,
                                    badgeColor = BadgeColor.TREATMENT_800)
                        }
                    }
                }
            }
        }
    }
}
