package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ReservationCalendarItem
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel
import java.util.Date

@Composable
private fun PaymentContent(
    isPostPayment: Boolean,
    showDateTimeSelectError: Boolean,
    selectedDates: List<Date>,
    reservationCalendar: ReservationCalendar?,
    uiState: PaymentViewModel.UiState,
    onPaymentClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.Default)
    ) {
        // The calendar appears only for post-payment. Otherwise the column holds just the pay
        // button.
        if (isPostPayment) {
            ReservationCalendarItem(
                markedDays = if (showDateTimeSelectError) emptyList() else selectedDates,
                onDayClick = { tappedDate ->
                    notifyDateSelected(reservationCalendar, selectedDates, tappedDate)
                },
            )
        }
        BottomButtonUnitComponent(
            onAction = onPaymentClicked,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(52.dp),
            primaryText = FormatUtils.formatPrice(uiState.paymentAmount) + " " + "결제하기",
            enabled = uiState.isPaymentEnabled,
            colorType = ButtonColorType.PLASTIC_SURGERY,
        )
    }
}

@Composable
private fun ChosenOptions(
    selectedOptions: List<PaymentOptionGettable>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.Default)
    ) {
        SectionHeaderItem(
            sectionHeader = SectionHeader().also {
                it.title = "선택 옵션"
                it.paddingSize = SectionHeader.SectionHeaderSize.MEDIUM
            }
        )

        // 1dp gaps over the outline background draw the dividers between options
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Outline.Neutral.Soft),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // An empty list leaves only the header. The outline background then shows through
            // nowhere, so no dividers appear.
            selectedOptions.forEach { v ->
                PaymentOptionItem(
                    gettable = v
                )
            }

        }
    }
}

// Hands the already selected dates plus the tapped one to the calendar's listener
private fun notifyDateSelected(
    reservationCalendar: ReservationCalendar?,
    selectedDates: List<Date>,
    time: Date
) {
    // Nothing happens when the calendar or its listener is null. The tapped date is appended
    // without a duplicate check, so tapping an already selected day sends it twice.
    reservationCalendar?.onSelectedTimesChanged?.let { onSelectedTimesChanged ->
        onSelectedTimesChanged(selectedDates + time)
    }
}

// Neutral background surface filling the scaffold's content area
@Composable
private fun PaymentSurface(
    contentPadding: PaddingValues,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.padding(contentPadding),
        color = SemanticColorToken.Background.Neutral.Default,
    ) {
        content()
    }
}
