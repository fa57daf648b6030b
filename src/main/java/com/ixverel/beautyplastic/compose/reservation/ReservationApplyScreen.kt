/*
 * Builds the reservation request screen: a top bar with a close control, a scrolling body (header,
 * calendar, optional precautions and agreement), and a bottom bar showing the chosen times and a
 * submit button. The screen keeps no state of its own. The calendar reads from calendarGettable,
 * while the bottom bar reads selectedTimes, and every user action is passed back through the three
 * callbacks. ReservationPrecautionBlock is public and draws one titled list of precaution lines.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ReservationCalendarItem
import com.ixverel.beautyplastic.compose.component.item.ReservationSelectedTimeItem
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.hospital.AvailableTimes
import com.ixverel.beautyplastic.model.content.hospital.DayBusinessHours
import com.ixverel.beautyplastic.model.content.hospital.LunchBreak
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendarGettable
import com.ixverel.beautyplastic.R
import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent
import java.util.Calendar
import java.util.Date

/**
 * Only the preview uses this. It opens the same hours every day and marks no day as off.
 */
private val defaultBusinessHours = DayBusinessHours("09:00", "20:00", isOff = false)

/**
 * Stateless entry point. Removing a time or submitting only calls the callbacks, so the caller
 * must pass a new selectedTimes list for the bottom bar to change.
 */
@Composable
fun ReservationApplyScreen(
    calendarGettable: ReservationCalendarGettable,
    selectedTimes: List<Date>,
    precautions: List<String>,
    agreementTerm: AgreementBlock?,
    onClose: () -> Unit,
    onRemoveTime: (Date) -> Unit,
    onSubmit: () -> Unit
) {
    // The Scaffold measures both bars and passes their sizes as paddingValues. ScrollableContent
    // applies them so the body is not hidden behind either bar.
    Scaffold(
        topBar = {
            TopBar(onClose)
        },
        bottomBar = {
            BottomBar(selectedTimes, onRemoveTime, onSubmit)
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse
    ) { paddingValues ->
        ScrollableContent(
            calendarGettable,
            precautions,
            agreementTerm,
            paddingValues
        )
    }
}

@Composable
private fun TopBar(onClose: () -> Unit) {
    // The title is empty, so the bar shows only the close control. statusBarsPadding pushes it
    // below the system status bar.
    NavigationBarComponent(
        title = "",
        modifier = Modifier.statusBarsPadding(),
        leadControl = NavigationBar.LeadControl.CLOSE,
        onBack = onClose
    )
}

@Composable
private fun BottomBar(
    removeTimeList: List<Date>,
    onRemoveTime: (Date) -> Unit,
    onSubmit: () -> Unit
) {
    // navigationBarsPadding keeps the button above the system navigation bar. The background
    // matches the Scaffold container, so the bar blends with the body behind it.
    Column(
        modifier = Modifier
            .background(SemanticColorToken.Container.Neutral.inverse)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // Gets the same list the caller passed as selectedTimes. Each removal is reported through
        // onRemoveTime and is not applied here.
        ReservationSelectedTimeItem(removeTimeList, onRemoveTime)
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
            // The button is always shown and always calls onSubmit. The code here does not check
            // whether any time is selected.
            ButtonDefaultText(
                ButtonDefault.Type.FILL,
                ButtonDefault.Size.LARGE,
                ButtonRule.ColorSet.PRIMARY_DEFAULT,
                stringResource(R.string.reservation_apply_submit),
                onClick = onSubmit
            )
        }
    }
}

@Composable
private fun ScrollableContent(
    calendarGettable: ReservationCalendarGettable,
    precautionList: List<String>,
    agreementTerm: AgreementBlock?,
    paddingValues: PaddingValues
) {
    // Padding comes before verticalScroll, so the scrolling area sits between the top and bottom
    // bars instead of running under them.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(SemanticColorToken.Container.Neutral.inverse),
    ) {
        SectionHeaderBarItemComponent(
            SectionHeaderBarModel(
                title = stringResource(R.string.reservation_apply_header)
            )
        )
        ReservationCalendarItem(calendarGettable)
        // The 32dp spacer is inside the condition, so an empty list removes both the block and its
        // gap. The same pattern is used for the agreement block below.
        if (precautionList.isNotEmpty()) {
            Spacer(modifier = Modifier.height(32.dp))
            ReservationPrecautionBlock(
                stringResource(R.string.reservation_apply_precaution),
                precautionList
            )
        }
        if (agreementTerm != null) {
            Spacer(modifier = Modifier.height(32.dp))
            AgreementBlockBlockComponent(agreementTerm, modifier = Modifier.padding(horizontal = 18.dp))
        }
        // Adds a fixed 120dp of blank space after the last block, whichever optional blocks are
        // shown.
        Spacer(modifier = Modifier.height(120.dp))
    }
}

/**
 * Builds fake data for every input the screen reads, so the layout can be viewed without a caller.
 */
@Preview
@Composable
private fun ReservationApplyScreenPreview() {
    // Every weekday uses the shared default hours, with a 13:00 to 14:00 lunch break.
    val availableTimes = AvailableTimes(
        monday = defaultBusinessHours,
        tuesday = defaultBusinessHours,
        wednesday = defaultBusinessHours,
        thursday = defaultBusinessHours,
        friday = defaultBusinessHours,
        saturday = defaultBusinessHours,
        sunday = defaultBusinessHours,
        lunchBreak = LunchBreak(from = "13:00", to = "14:00")
    )
    val selectedTimes = listOf(
        Calendar.getInstance().apply {
            // clear() resets every Calendar field before set() runs, so seconds and milliseconds
            // are zero and the Date is the same on each preview render.
            clear()
            set(2026,5,6,19,0)
        }.time,
        Calendar.getInstance().apply {
            clear()
            set(2026,5,7,19,0)
        }.time
    )
    // The calendar reads selectedTimesList from calendarGettable, while the bottom bar uses the
    // separate selectedTimes parameter. The preview feeds the same list to both so they agree.
    val calendarGettable = object : ReservationCalendarGettable {
        override val availableTimes: AvailableTimes = availableTimes
        override val selectedTimesList: List<Date> = selectedTimes
    }
    val agreementDescription = stringResource(R.string.reservation_apply_preview)
    // Each agreementList pair has an empty second value. descriptions is a separate list from
    // agreementList.
    val agreement = object : AgreementBlock {
        override val title = "이용자 동의"
        override val alterText = agreementDescription
        override val agreementList = listOf("개인정보 수집·이용" to "", "개인정보 처리위탁" to "")
        override val descriptions = listOf(
            "상담 서비스 이용을 위한 개인정보 수집·이용 및 처리위탁 규정을 확인하였으며 이에 동의합니다.",
            "본 신청은 병원에서 진행하는 이벤트를 신청하는 것으로 실제 진료는 내원 시 진행됩니다.",
        )
    }
    // All three callbacks do nothing, so closing, removing a time or submitting has no effect in
    // the preview.
    ReservationApplyScreen(calendarGettable, selectedTimes, listOf("\u2219 유의사항"), agreement, {}, {}, {})
}

/**
 * The outer column spaces the title 10dp from the list of lines, on a bright background with 18dp
 * side padding.
 */
@Composable
fun ReservationPrecautionBlock(title: String, precautions: List<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = title,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleSDefault
        )
        // The inner column has no spacing of its own, so the precaution lines sit directly under
        // each other. Each string becomes one Text, in list order.
        Column {
            precautions.forEach { precaution ->
                Text(
                    text = precaution,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault
                )
            }
        }
    }
}
