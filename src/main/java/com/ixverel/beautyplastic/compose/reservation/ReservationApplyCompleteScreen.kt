/*
 * Shows the screen that confirms a reservation request. It has a top bar whose back action calls
 * onCompleteClick, then a scrolling column with a status header and the reservation cell. When
 * gettable is null, only the top bar and the background are drawn. A private preview passes the
 * screen an inline ReservationCellGettable with sample options, buttons and three ranked times.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import app.badge.NavigationBarComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ReservationCellItemComponent
import com.ixverel.beautyplastic.compose.component.item.ResultStatusHeaderItemComponent
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellGettable
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import app.resources2.ResourcePrimary

/**
 * The back action is the only way to finish here, and onCompleteClick defaults to a no-op, so back
 * does nothing unless the caller passes a handler.
 */
@Composable
fun ReservationApplyCompleteScreen(
  gettable: ReservationCellGettable?,
  onCompleteClick: () -> Unit = {},
) {
  // containerColor paints the whole Scaffold, so the inverse neutral background shows even while
  // gettable is null.
  Scaffold(
    topBar = {
      NavigationBarComponent(
        title = stringResource(R.string.reservation_apply_complete_title),
        modifier = Modifier.statusBarsPadding(),
        onBack = onCompleteClick,
      )
    },
    containerColor = SemanticColorToken.Container.Neutral.inverse,
  ) { contentPadding ->
    // Nothing is shown below the top bar until the reservation is available.
    val reservationCellGettable = gettable ?: return@Scaffold

    // contentPadding comes before verticalScroll, so it shrinks the viewport below the top bar.
    // navigationBarsPadding and the 40dp padding come after it, so they sit inside the scrolled
    // content and move with it. spacedBy puts 24dp between the header and the cell.
    Column(
      modifier = Modifier
          .fillMaxWidth()
          .padding(contentPadding)
          .verticalScroll(rememberScrollState())
          .navigationBarsPadding()
        .padding(vertical = 40.dp),
      verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
      // The icon, tint and both texts are fixed resources and tokens, so the header never depends
      // on gettable.
      ResultStatusHeaderItemComponent(
        iconRes = ResourcePrimary.primaryM2,
        color = SemanticColorToken.Content.Primary.default,
        title = stringResource(R.string.reservation_apply_complete_header_title),
        description = stringResource(R.string.reservation_apply_complete_header_description),
      )
      // Gets the non-null value from the elvis check above rather than the nullable parameter.
      ReservationCellItemComponent(
        gettable = reservationCellGettable,
      )
    }
  }
}

/**
 * Each member is a getter, so every read of options, buttons or appointmentTimes builds a new
 * list.
 */
@Composable
private fun ReservationApplyCompleteScreenPreview() {
  ReservationApplyCompleteScreen(
    gettable = object : ReservationCellGettable {
      override val badge get() = ReservationCellBadge.EVENT_PAYMENT

      override val appliedDateText get() = "신청일 2026.05.20"

      override fun GetTitle() = "폭탄수분 물광톡신주사"
      override val thumbnailUrl get() = ""
      override val hospitalName get() = "샘플 클리닉"
      override val hospitalRegion get() = "서울 강남역"
      override val options get() = listOf(
        ReservationCellOption("보들보들 페이스 보톡스", "1회권, 1개"),
        ReservationCellOption("매끈매끈 젠틀맥스 제모", "10회권, 10개"),
      )
      // Both click lambdas are empty, so tapping the buttons in the preview does nothing.
      override val buttons get() = listOf(
        ReservationCellButton(type = ReservationCellButtonType.INQUIRY) {},
        ReservationCellButton(type = ReservationCellButtonType.RESERVATION_DETAIL) {},
      )
      override val appointmentLabel get() = "희망 예약 일시"
      override val appointmentTimes get() = listOf(
        ReservationCellTime(rankLabel = "1순위", dateTimeText = "2026. 01. 06 (화) 19:00"),
        ReservationCellTime(rankLabel = "2순위", dateTimeText = "2026. 01. 07 (수) 19:00"),
        ReservationCellTime(rankLabel = "3순위", dateTimeText = "2026. 01. 08 (목) 19:00"),
      )
    },
  )
}
