/*
 * Renders PaymentResultContent in the Compose preview with a fixed successful payment built from
 * literal values instead of coming from PaymentResultViewModel. The result screen's layout can
 * then be checked without making a payment. The function is private and nothing else in this file
 * calls it, so it is reached only through the @Preview annotation.
 */
package com.ixverel.beautyplastic.activity.payment

import android.os.Build
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.InfoRow
import com.ixverel.beautyplastic.compose.component.item.ItemComponent
import com.ixverel.beautyplastic.compose.component.item.ResultStatusHeaderItem
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.payment.paymentPriceSection
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.reservation.Reservation
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.payment.PaymentResultViewModel
import icons.AppIcons
import com.ixverel.beautyplastic.R
import theme.appShapes

/**
 * The five amounts are positional, and the last equals the first minus the three middle ones:
 * 50000 − 5000 − 1000 − 1000 = 43000. The breakdown therefore adds up, so change the total along
 * with any of the others. The reservation fills every cell field, with two options and two ranked
 * times, so the preview shows the card at full length. Its two buttons carry empty click lambdas.
 */
@Composable
@Preview(showBackground = true)
private fun PaymentResultSuccessPreview() {
    // The preview's Success has empty scheme strings, so its buttons would pass "" to the
    // callbacks, which are no-ops here.
    val state = PaymentResultViewModel.UiState(
        outcome = PaymentResultViewModel.UiState.Outcome.Success(
            "결제가 완료되었습니다.",
            "E3513-0402-44370",
            "2026.04.02",
            "",
            "",
        ),
        paymentAmount = PaymentResultViewModel.UiState.PaymentAmount(
            50000,
            5000,
            1000,
            1000,
            43000,
        ),
        reservation = Reservation(
            badge = ReservationCellBadge.EVENT_PAYMENT,
            hospitalName = "폭탄수분 물광토신주사",
            hospitalRegion = "서울 강남역",
            region = "샘플 성형외과",
            date = "신청일 2026.04.02",
            options = listOf(
                ReservationCellOption(
                    name = "보들보들 페이스 보톡스",
                    description = "1회권, 1개",
                ),
                ReservationCellOption(
                    name = "매끈매끈 젠틀맥스 제모",
                    description = "10회권, 10개",
                ),
            ),
            memo = "희망 예약 일시",
            times = listOf(
                ReservationCellTime(
                    name = "1순위",
                    time = "2026. 04. 06 (월) 19:00",
                ),
                ReservationCellTime(
                    name = "2순위",
                    time = "2026. 04. 07 (화) 19:00",
                ),
            ),
            buttons = listOf(
                ReservationCellButton(ReservationCellButtonType.INQUIRY, {}),
                ReservationCellButton(ReservationCellButtonType.RESERVATION_DETAIL, {}),
            ),
        ),
    )

    // Only state is given, so every callback uses its default no-op.
    PaymentResultContent(
        state = state,
    )
}
