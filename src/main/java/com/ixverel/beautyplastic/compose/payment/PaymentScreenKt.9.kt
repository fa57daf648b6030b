package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel

/**
 * Stateless screen: every argument has a default, so it can be called with no arguments, and each
 * callback does nothing unless supplied.
 */
@Composable
public fun PaymentScreen(
    uiState: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onBack: () -> Unit = {},
    onDetails: () -> Unit = {},
    onPhoneChanged: (String) -> Unit = {},
    onPointChanged: (PaymentPGGettable) -> Unit = {},
    onCouponToggled: (Boolean) -> Unit = {},
    onNameChanged: (String) -> Unit = {},
    onTermsChanged: () -> Unit = {},
    onAgree: (Int, Boolean) -> Unit = { _, _ -> },
    onPolicy: (Int, String) -> Unit = { _, _ -> },
    onOption: (String) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onTermsDismiss: () -> Unit = {},
    onCoupon: () -> Unit = {},
    onReserve: (Boolean) -> Unit = {},
    onRetry: () -> Unit = {},
    onBottomSheet: (PaymentOptionGettable, Int) -> Unit = { _, _ -> },
    onPreview: () -> Unit = {},
) {
    // Read once and handed to both the bottom bar and the content, so both render from the same
    // uiState snapshot.
    val isReserveLater = uiState.isReserveLater
    val reservationCalendar = uiState.reservationCalendar
    // With no reservation calendar this is an empty list, so the bottom bar never receives null
    // times.
    val selectedTimes = reservationCalendar?.selectedTimes.orEmpty()
    val isAvailable = uiState.isAvailable

    // safeDrawingPadding keeps the whole scaffold clear of system bars, cutouts and the keyboard.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        containerColor = SemanticColorToken.Background.Neutral.Default,
        topBar = {
                TopAppBarContent(
                    topBar = {
                        onBack()
                    },
                    uiState = uiState,
                )
        },
        bottomBar = {
            PaymentBottomBarContent(
                isReserveLater = isReserveLater,
                isAvailable = isAvailable,
                selectedTimes = selectedTimes,
                reservationCalendar = reservationCalendar,
                uiState = uiState,
                onDetails = onDetails,
            )
        }
    ) {
        // The padding from Scaffold must be applied inside, or content slides under the top and
        // bottom bars. onInfoClick is passed on as onTermsClicked.
        PaymentScreenContent(
            contentPadding = it,
            uiState = uiState,
            isAvailable = isAvailable,
            reservationCalendar = reservationCalendar,
            isReserveLater = isReserveLater,
            onPhoneChanged = onPhoneChanged,
            onPointChanged = onPointChanged,
            onCouponToggled = onCouponToggled,
            onNameChanged = onNameChanged,
            onTermsChanged = onTermsChanged,
            onAgree = onAgree,
            onPolicy = onPolicy,
            onOption = onOption,
            onTermsClicked = onInfoClick,
            onTermsDismiss = onTermsDismiss,
            onCoupon = onCoupon,
            onReserve = onReserve,
            onRetry = onRetry,
            onBottomSheet = onBottomSheet,
            onPreview = onPreview,
        )
    }
}
