/*
 * Lays out the scrollable body of the reservation form as a composable column: header, date and
 * time pickers, personal info, preferred contact time and an optional agreement block, separated
 * by fixed spacers. Each block reads its values from the passed State objects during composition,
 * so a change in app data, form or time slots recomposes the column. The header, pickers and info
 * blocks are the activity's own composable members, so this class needs the activity instance and
 * must be invoked inside composition.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel.AppReservationData
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel.AppReservationType
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel.ReservationForm

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class ReservationScrollContent(private val scrollState: ScrollState, private val activity: ReservationActivity, private val appDataState: State<AppReservationData>, private val formState: State<ReservationForm>, private val timeSlotsState: State<Map<String, Boolean>?>) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .background(MaterialTheme.babiColorScheme.containerCommon1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            activity.PageHeader(
                userCount = if (appDataState.value.type == AppReservationType.EVENT) activity.getString(R.string.format_event_detail_apply_count) else activity.getString(R.string.reservation_badge_user_count),
                userCountData = appDataState.value.askCount,
                doctorName = appDataState.value.title ?: "",
            ); Spacer(Modifier.height(8.dp))

            // A null form date passes null; otherwise the yyyy-MM-dd text is parsed into a
            // Calendar set to midnight of that day in the default time zone, since the pattern has
            // no time fields.
            activity.DatePicker(
                formState.value.date?.let { it ->
                    Calendar.getInstance().also { it2 ->
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)
                            ?.let { it2.time = it }
                    }
                },
            )
            // The time picker is left out while the slot map is null, and gets the form's selected
            // time alongside it.
            timeSlotsState.value?.let { activity.TimePicker(it, formState.value.time) }

            Spacer(Modifier.height(32.dp))
            activity.PersonalInfo(formState.value.userName, formState.value.userPhoneNumber)

            Spacer(Modifier.height(32.dp))
            activity.PreferredContactTime(formState.value.contactTime)

            Spacer(Modifier.height(32.dp))
            // The agreement block appears only when the app data carries agreement content.
            appDataState.value.userAgreementGettable?.let {
                AgreementBlockBlockComponent(
                    model = it,
                    modifier = Modifier.padding(horizontal = 18.dp),
                )
            }
            // Leaves 120dp of empty space after the last block, so scrolling reaches past it.
            Spacer(Modifier.height(120.dp))
        }
    }
}
