/*
 * Builds the reservation detail screen from a nullable ReservationDetailUiState and a set of
 * callbacks, and holds no state of its own. statusHeaderContent turns the status into the header's
 * icon, optional tint, title and description, and the same title text labels the first button.
 * InfoRow draws each label and value pair, and the status decides which second button, if any,
 * follows. The cancel sheet is composed outside the Scaffold, so it depends only on
 * showCancelDialog and not on whether uiState has loaded.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ReservationCellItemComponent
import com.ixverel.beautyplastic.compose.component.item.ResultStatusHeaderItemComponent
import com.ixverel.beautyplastic.model.content.reservation.CancelReason
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationDetailStatus
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationDetailUiState
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Reservation detail: the status header, the reservation card, the reserver and hospital rows and
 * the buttons the status offers. Nothing is shown below the top bar until uiState is loaded.
 * While showCancelDialog is set, CancelReservationBottomSheet asks the reason: a submitted reason
 * goes to onCancelWithReason, and closing the sheet to onHideCancelDialog.
 */
@Composable
fun ReservationDetailScreen(
    uiState: ReservationDetailUiState?,
    onBack: () -> Unit,
    onCallHospital: () -> Unit,
    onCancelReservation: () -> Unit,
    openHospitalUrl: () -> Unit,
    onCallSimulation: () -> Unit,
    showCancelDialog: Boolean,
    onHideCancelDialog: () -> Unit,
    onCancelWithReason: (CancelReason) -> Unit,
    trackEvent: () -> Unit,
    trackHospital: () -> Unit,
) {
    // The Scaffold measures the top bar and hands its height to the content as contentPadding,
    // which the column applies first so nothing is drawn under the bar.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = stringResource(R.string.reservation_detail_title),
                modifier = Modifier.statusBarsPadding(),
                onBack = onBack,
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
    ) { contentPadding ->
        val state = uiState ?: return@Scaffold
        // The header content is computed once per composition and reused below, where its titleRes
        // also labels the first button.
        val header = statusHeaderContent(state.status)
        // The Scaffold padding comes before verticalScroll and so stays fixed, while the
        // navigation bar inset and the 40 dp vertical padding come after it and scroll with the
        // content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // Only the CANCEL mapping supplies a tint; every other status leaves iconTint null and
            // falls back to the primary content colour here.
            ResultStatusHeaderItemComponent(
                iconRes = header.iconRes,
                color = header.iconTint ?: SemanticColorToken.Content.Primary.default,
                title = stringResource(header.titleRes),
                description = stringResource(header.descRes),
            )
            ReservationCellItemComponent(gettable = state.reservation, onEventImpression = trackEvent)
            InfoRow(stringResource(R.string.reservation_detail_reserver), "${state.reserverName} ${state.reserverPhone}")
            // The value spans two lines: first the hospital name with its region in parentheses,
            // then the address on the next line.
            InfoRow(
                stringResource(R.string.reservation_detail_hospital),
                "${state.hospitalName} (${state.hospitalRegion})\n${state.hospitalAddress}",
                Modifier.clickable {
                    // Each tap on the hospital row runs the tracking callback first and then opens
                    // the hospital page.
                    trackHospital()
                    openHospitalUrl()
                }
            )
            Column(
                modifier = Modifier.padding(horizontal = 18.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The status button opens what the status offers: a call once confirmed, the
                // reservation's own scheme otherwise.
                ReservationDetailSingletons.buttonLambda(stringResource(header.titleRes), onCallSimulation)
                // PROGRESSING and LATER add a cancel button, and CANCEL adds a call-the-hospital
                // button; CONFIRM and COMPLETE show only the status button.
                when (state.status) {
                    ReservationDetailStatus.PROGRESSING, ReservationDetailStatus.LATER ->
                        ReservationDetailSingletons.buttonLambda(stringResource(R.string.reservation_detail_cancel), onCancelReservation)
                    ReservationDetailStatus.CANCEL ->
                        ReservationDetailSingletons.buttonLambda(stringResource(R.string.reservation_detail_call_hospital), onCallHospital)
                    else -> {}
                }
                // The payment cancel notice appears under the buttons only for reservations paid
                // in the app.
                if (state.isAppPayment) {
                    Text(
                        text = stringResource(R.string.reservation_payment_cancel_notice),
                        style = BdsTypography.captionMDefault,
                        color = SemanticColorToken.Content.Neutral.subtle,
                    )
                }
            }
        }
    }
    // The sheet is shown even while uiState is null, because it sits outside the Scaffold content
    // that returns early.
    if (showCancelDialog) {
        CancelReservationBottomSheet(onDismiss = onHideCancelDialog, onSubmit = onCancelWithReason)
    }
}

@Composable
private fun InfoRow(label: String, value: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so a clickable passed in covers the full-width row
    // including its 18 dp side padding.
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
        Text(text = label, style = BdsTypography.captionMDefault, color = SemanticColorToken.Content.Neutral.subtle)
        Text(text = value, style = BdsTypography.bodyMDefault, color = SemanticColorToken.Content.Neutral.default)
    }
}

/** Every status shares the check icon; a cancelled reservation shows it in the subtle colour. */
internal fun statusHeaderContent(status: ReservationDetailStatus): StatusHeaderContent =
    when (status) {
        // PROGRESSING and LATER share one header, so the header looks the same for both.
        ReservationDetailStatus.PROGRESSING, ReservationDetailStatus.LATER ->
            StatusHeaderContent(R.drawable.bds_icon_action_check, R.string.reservation_status_progressing, R.string.reservation_detail_progressing_description)
        ReservationDetailStatus.CONFIRM ->
            StatusHeaderContent(R.drawable.bds_icon_action_check, R.string.reservation_status_confirm, R.string.reservation_detail_confirm_description)
        ReservationDetailStatus.CANCEL ->
            StatusHeaderContent(R.drawable.bds_icon_action_check, R.string.reservation_status_cancel, R.string.reservation_detail_cancel_description, SemanticColorToken.Content.Neutral.subtle)
        // The when lists every status without an else, so a new status value stops this from
        // compiling until it is mapped.
        ReservationDetailStatus.COMPLETE ->
            StatusHeaderContent(R.drawable.bds_icon_action_check, R.string.reservation_status_complete, R.string.reservation_detail_complete_description)
    }
