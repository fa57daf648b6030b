/*
 * Renders a reservation request form as a stateless Compose screen. Every value shown comes from
 * EventAskReservationUiState, and every user action leaves through a callback, so the caller owns
 * all state changes. EventAskReservationScreen lays out a top bar, an optional banner, a scrolling
 * form and a bottom bar holding the submit button, and hands repeated pieces to the private
 * composables below it. The chip helpers all draw through SelectableToggleChip, and the option
 * section switches between a card layout and a header layout. rememberImeVisible hides the bottom
 * bar while the keyboard is up, and TapClearFocusHandler clears focus on taps inside the form.
 */
package com.ixverel.beautyplastic.compose.event

import android.view.ViewTreeObserver
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.badge.badgeDefault
import app.badge.ButtonDefaultText
import block.DividerHorizontalComponent
import app.badge.NavigationBarComponent
import app.badge.RadioButtonComponent
import app.badge.SectionHeaderBarBlock
import app.talk.cell.CellAddon
import icons.BdsIcons
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.block.variable.RadioButton
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.component.block.OneLineTextInputBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ReservationCalendarItem
import com.ixverel.beautyplastic.compose.component.item.ReservationSelectedTimeItem
import com.ixverel.beautyplastic.compose.payment.PaymentOptionItem
import com.ixverel.beautyplastic.compose.reservation.ReservationPrecautionBlock
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventAskReservationUiState

/**
 * Top-level screen. It reads uiState on each recomposition and never changes it, so a callback
 * only has an effect once the caller updates uiState and this recomposes. Visibility flags and
 * nullable fields in uiState decide which sections appear, and the gaps between sections are
 * chosen to match.
 */
@Composable
fun EventAskReservationScreen(
    uiState: EventAskReservationUiState,
    onClose: () -> Unit,
    onContactMethodSelected: (Boolean) -> Unit,
    onAvailableTimeSelected: (EventAskReservationUiState.ContactTime) -> Unit,
    onVisitScheduleSelected: (EventAskReservationUiState.VisitSchedule) -> Unit,
    onNameChanged: (String) -> Unit,
    onPassVerifyClick: () -> Unit,
    onChangeEventOptionClick: () -> Unit,
    onRemoveTime: (String) -> Unit,
    onSubmit: () -> Unit
) {
    // Read once here and handed to the tap handler below, so taps on the form can clear focus from
    // the name field.
    val focusManager = LocalFocusManager.current
    // Starts false and turns true once the root window insets report the IME as visible.
    val imeVisible by rememberImeVisible()
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadControlClick = onClose,
            )
        },
        bottomBar = {
            // The bottom controls are hidden while the keyboard is shown
            if (!imeVisible) {
                // Sits above the system navigation bar through navigationBarsPadding and uses the
                // same container color as the page, so the scroll area appears to run straight
                // into it.
                Column(
                    modifier = Modifier
                        .background(SemanticColorToken.Container.Neutral.inverse)
                        .navigationBarsPadding()
                ) {
                    // The selected-time row appears only when reservations are available, the same
                    // flag that gates the visit schedule section.
                    if (uiState.isReservationAvailable) {
                        // The removal callback gets the date as text in the calendarChip format,
                        // not the date itself, so the handler must match against strings in that
                        // same format.
                        ReservationSelectedTimeItem(uiState.reservationDates) { onRemoveTime(ReservationDateFormat.calendarChip.format(it)) }
                    }
                    Box(modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp)) {
                        // No enabled state is passed, so onSubmit fires on every tap whatever the
                        // form holds. Any checks must happen in the caller.
                        ButtonDefaultText(
                            type = ButtonDefault.Type.FILL,
                            size = ButtonDefault.Size.LARGE,
                            color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                            text = stringResource(R.string.event_ask_reservation_submit),
                            onClick = onSubmit,
                        )
                    }
                }
            }
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            // Null and empty strings both skip the banner. It lives in the outer Column, not the
            // scrolling one, so it stays fixed at the top while the form scrolls.
            uiState.missionBanner?.takeIf { it.isNotEmpty() }?.let {
                MissionBanner(it)
            }
            // weight(1f) gives this column the height left after the banner, which gives
            // verticalScroll a bounded height. pointerInput is keyed on Unit, so the tap handler
            // is installed once and keeps the first focusManager it got. invoke is declared as a
            // PointerInputScope extension inside TapClearFocusHandler, so with(...) is needed to
            // call it on the pointerInput receiver.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .pointerInput(Unit) { with(TapClearFocusHandler(focusManager)) { invoke() } }
            ) {
                // A missing title draws no header (SectionHeaderBarBlock skips an empty title).
                SectionHeaderBarBlock(
                    size = SectionHeaderBar.Size.X_LARGE,
                    titleText = uiState.title ?: "",
                )
                // Null, zero or negative counts hide both the badge and its 12dp spacer. The count
                // is passed to String.format as a String, so the resource's placeholder must
                // accept a string argument.
                uiState.askUserCount?.takeIf { it > 0 }?.let { count ->
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(modifier = Modifier.padding(horizontal = 18.dp)) {
                        badgeDefault(
                            type = BadgeDefault.Type.FILL,
                            size = BadgeDefault.Size.MEDIUM,
                            color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                            text = String.format(
                                stringResource(R.string.event_ask_reservation_count_badge),
                                count.toString()
                            ),
                        )
                    }
                }
                // Without reservation availability, the whole visit-schedule block is skipped,
                // headers and spacers included.
                if (uiState.isReservationAvailable) {
                    Spacer(modifier = Modifier.height(24.dp))
                    SectionHeaderBarBlock(
                        size = SectionHeaderBar.Size.LARGE,
                        titleText = stringResource(R.string.event_ask_reservation_visit_schedule),
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    VisitScheduleOption(
                        title = stringResource(R.string.event_ask_reservation_visit_now),
                        selected = uiState.visitSchedule == EventAskReservationUiState.VisitSchedule.NOW,
                        onSelect = { onVisitScheduleSelected(EventAskReservationUiState.VisitSchedule.NOW) }
                    )
                    // The calendar sits between the two options only while NOW is chosen. That
                    // gives 16dp, calendar, 16dp, divider, 16dp before LATER; otherwise there is a
                    // single 12dp gap.
                    if (uiState.visitSchedule == EventAskReservationUiState.VisitSchedule.NOW) {
                        Spacer(modifier = Modifier.height(16.dp))
                        ReservationCalendarItem(uiState.reservationCalendar)
                        Spacer(modifier = Modifier.height(16.dp))
                        DividerHorizontalComponent(type = DividerHorizontal.Type.PADDING)
                        Spacer(modifier = Modifier.height(16.dp))
                    } else {
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    VisitScheduleOption(
                        title = stringResource(R.string.event_ask_reservation_visit_later),
                        selected = uiState.visitSchedule == EventAskReservationUiState.VisitSchedule.LATER,
                        onSelect = { onVisitScheduleSelected(EventAskReservationUiState.VisitSchedule.LATER) }
                    )
                }
                // A null selectedOption drops the option section entirely. useOptionCard then
                // picks the card layout or the header-plus-item layout.
                uiState.selectedOption?.let { option ->
                    if (uiState.useOptionCard) {
                        // showDropDown is false both when options is null and when its item list
                        // is empty, so the change control only appears when there are items to
                        // pick from.
                        OptionCardSection(
                            option = option,
                            isIncludeVat = uiState.includeVat,
                            showDropDown = !uiState.options?.items.isNullOrEmpty(),
                            onOptionChangeClick = onChangeEventOptionClick,
                        )
                    } else {
                        Spacer(modifier = Modifier.height(32.dp))
                        // The header click and the item click below both call
                        // onChangeEventOptionClick, but they report different tracking events
                        // first, and only the item click sends the option name.
                        SectionHeaderBarBlock(
                            size = SectionHeaderBar.Size.LARGE,
                            titleText = stringResource(R.string.event_ask_reservation_option),
                            onClickAction = {
                                EventTracker.trackChangeOptionClick()
                                onChangeEventOptionClick()
                            },
                            cellAddon = CellAddon.IconText(
                                iconId = BdsIcons.optionSelectIcon,
                                labelText = stringResource(R.string.event_ask_reservation_option_select),
                            ),
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Box(modifier = Modifier.padding(horizontal = 18.dp)) {
                            // The Box adds the padding before clickable is applied to the item, so
                            // the 18dp side margins are not part of the touch area.
                            PaymentOptionItem(
                                option = option,
                                modifier = Modifier.clickable {
                                    EventTracker.trackOptionClick(option.name)
                                    onChangeEventOptionClick()
                                }
                            )
                        }
                    }
                }
                // The card layout is followed by a 24dp gap. The header layout, or no option at
                // all, is followed by 32dp. For example, selectedOption set with useOptionCard
                // false gives 32dp.
                Spacer(
                    modifier = Modifier.height(
                        if (uiState.selectedOption != null && uiState.useOptionCard) 24.dp else 32.dp
                    )
                )
                SectionHeaderBarBlock(
                    size = SectionHeaderBar.Size.LARGE,
                    titleText = stringResource(R.string.event_ask_reservation_contact),
                )
                Spacer(modifier = Modifier.height(12.dp))
                // When shown, exactly one of the two chips is selected, because they read isKakao
                // and its negation. The callback gets false for phone and true for the other
                // method.
                if (uiState.isContactMethodVisible) {
                    SelectableChipSection(title = stringResource(R.string.event_ask_reservation_contact_method)) {
                        ContactMethodChip(
                            stringResource(R.string.event_ask_reservation_contact_method_phone),
                            BdsIcons.phoneIcon,
                            !uiState.isKakao
                        ) { onContactMethodSelected(false) }
                        ContactMethodChip(
                            stringResource(R.string.event_ask_reservation_contact_method_kakao),
                            BdsIcons.chatIcon,
                            uiState.isKakao
                        ) { onContactMethodSelected(true) }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
                // Exactly one of the three chips is highlighted, the one equal to availableTime.
                // Each chip reports its own ContactTime when tapped.
                SelectableChipSection(title = stringResource(R.string.event_ask_reservation_contact_time)) {
                    AvailableTimeChip(
                        stringResource(R.string.event_ask_reservation_contact_time_always),
                        EventAskReservationUiState.ContactTime.ALWAYS,
                        uiState.availableTime,
                        onAvailableTimeSelected
                    )
                    AvailableTimeChip(
                        stringResource(R.string.event_ask_reservation_contact_time_forenoon),
                        EventAskReservationUiState.ContactTime.FORENOON,
                        uiState.availableTime,
                        onAvailableTimeSelected
                    )
                    AvailableTimeChip(
                        stringResource(R.string.event_ask_reservation_contact_time_afternoon),
                        EventAskReservationUiState.ContactTime.AFTERNOON,
                        uiState.availableTime,
                        onAvailableTimeSelected
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                SectionHeaderBarBlock(
                    size = SectionHeaderBar.Size.LARGE,
                    titleText = stringResource(R.string.event_ask_reservation_applicant),
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.event_ask_reservation_name),
                    modifier = Modifier.padding(horizontal = 18.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // isNameEditable controls whether the field is enabled; the value always comes
                // back through uiState.name.
                OneLineTextInputBlockComponent(
                    value = uiState.name,
                    onValueChange = onNameChanged,
                    modifier = Modifier.padding(horizontal = 18.dp),
                    enabled = uiState.isNameEditable,
                    placeholder = stringResource(R.string.event_ask_reservation_name_hint),
                )
                Spacer(modifier = Modifier.height(24.dp))
                // isBlank treats a whitespace-only number as empty. This one flag drives both the
                // foot button label and the notice row below.
                val isPhoneEmpty = uiState.phone.isBlank()
                Text(
                    text = stringResource(R.string.event_ask_reservation_phone),
                    modifier = Modifier.padding(horizontal = 18.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The phone number is filled in by the verification, not by typing
                OneLineTextInputBlockComponent(
                    value = uiState.phone,
                    onValueChange = {},
                    modifier = Modifier.padding(horizontal = 18.dp),
                    enabled = false,
                    placeholder = stringResource(R.string.event_ask_reservation_phone_hint),
                    footButtonTitle = if (isPhoneEmpty) {
                        // With no number yet, the foot button offers verification; once a number
                        // exists, it offers a change. Both cases call onPassVerifyClick.
                        stringResource(R.string.event_ask_reservation_phone_verify)
                    } else {
                        stringResource(R.string.change)
                    },
                    onClick = onPassVerifyClick,
                )
                // The notice row is shown only while no phone number is set.
                if (isPhoneEmpty) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.padding(horizontal = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_notice),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color(0xFF7E7E8F),
                        )
                        Text(
                            text = stringResource(R.string.event_ask_reservation_phone_verify_notice),
                            color = Color(0xFF7E7E8F),
                            style = BdsTypography.captionSDefault,
                        )
                    }
                }
                // An empty precautions list skips the block and its 32dp spacer.
                if (uiState.precautions.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(32.dp))
                    ReservationPrecautionBlock(stringResource(R.string.event_ask_reservation_info), uiState.precautions)
                }
                // A null agreement skips the agreement block and its spacer.
                uiState.agreement?.let {
                    Spacer(modifier = Modifier.height(16.dp))
                    AgreementBlockBlockComponent(it, Modifier.padding(horizontal = 18.dp))
                }
                // The closing gap depends only on whether reservationDates has entries: 8dp if it
                // does, 53dp if not.
                Spacer(modifier = Modifier.height(if (uiState.reservationDates.isNotEmpty()) 8.dp else 53.dp))
            }
        }
    }
}

/**
 * Marks itself selected by comparing its own value with selectedValue, so callers pass the same
 * selectedValue to every chip in a group.
 */
@Composable
private fun AvailableTimeChip(
    label: String,
    value: EventAskReservationUiState.ContactTime,
    selectedValue: EventAskReservationUiState.ContactTime,
    onSelected: (EventAskReservationUiState.ContactTime) -> Unit
) {
    val isSelected = selectedValue == value
    SelectableToggleChip(
        title = label,
        selected = isSelected,
        onClick = { onSelected(value) },
    )
}

/**
 * Thin wrapper that forwards to SelectableToggleChip with an icon. The caller works out
 * isSelected.
 */
@Composable
private fun ContactMethodChip(label: String, iconRes: Int, isSelected: Boolean, onClick: () -> Unit) {
    SelectableToggleChip(
        title = label,
        selected = isSelected,
        onClick = onClick,
        iconRes = iconRes
    )
}


/**
 * Puts the title 12dp above a Row of chips spaced 4dp apart. A Row does not wrap, so the chips
 * must fit across the width left after the 18dp side padding.
 */
@Composable
private fun SelectableChipSection(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = title,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySStrong,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}

/**
 * Shared pill chip. The selected flag switches background, border and content colors together;
 * iconRes is optional.
 */
@Composable
private fun SelectableToggleChip(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    @androidx.annotation.DrawableRes iconRes: Int? = null,
) {
    // A 100dp radius is more than half of the 36dp height, so Compose clamps each corner to 18dp
    // and both ends become full semicircles.
    val shape = RoundedCornerShape(100.dp)
    val backgroundColor = if (selected) SemanticColorToken.Container.Primary.subtle else Color.Transparent
    val borderColor = if (selected) {
        SemanticColorToken.Outline.Primary.default
    } else {
        SemanticColorToken.Outline.Neutral.soft
    }
    val contentColor = if (selected) {
        SemanticColorToken.Content.Primary.default
    } else {
        SemanticColorToken.Content.Neutral.default
    }
    // clip comes before background and clickable, so both the fill and the ripple stay inside the
    // pill. clickable comes before padding, so the 16dp side padding is part of the tap area.
    Row(
        modifier = Modifier
            .height(36.dp)
            .clip(shape)
            .background(backgroundColor)
            .border(1.5.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon, the chip holds only the text; the 2dp spacing applies only when both
        // are present.
        if (iconRes != null) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = contentColor,
            )
        }
        Text(
            text = title,
            color = contentColor,
            style = BdsTypography.bodySDefault,
        )
    }
}

/**
 * One radio row. Tapping the row or the radio itself calls onSelect, and tapping an
 * already-selected option calls it again.
 */
@Composable
private fun VisitScheduleOption(
    title: String,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // clickable is applied before padding, so the full row width, padding included, responds to
    // taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButtonComponent(
            type = RadioButton.Type.CHECK,
            status = if (selected) RadioButton.Status.ACTIVE else RadioButton.Status.INACTIVE,
            colorStyle = RadioButton.ColorStyle.NEUTRAL,
            onClick = onSelect
        )
        Text(
            text = title,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySDefault,
        )
    }
}

/** Tracks whether the soft keyboard is currently shown. */
@Composable
private fun rememberImeVisible(): State<Boolean> {
    val view = LocalView.current
    // Keyed on view, so the listener is registered again if the hosting view changes. The value
    // stays false until the first check runs.
    return produceState(initialValue = false, view) {
        val viewTreeObserver = view.viewTreeObserver
        // Runs on every global layout pass. When getRootWindowInsets returns null, the value is
        // set to false.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            value = insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Called once right away, so the state reflects the current keyboard without waiting for
        // the next layout pass.
        listener.onGlobalLayout()
        awaitDispose {
            // The captured observer can stop being alive after the view is attached to a window.
            // Calling remove on a dead observer throws, so the view's current observer is used
            // instead.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }
}

/**
 * One-line banner whose text can mark a highlighted part with braces.
 */
@Composable
private fun MissionBanner(text: String) {
    // Text between '{' and '}' is highlighted; the braces themselves are not shown
    val annotatedText = remember(text) {
        // Example: "Get {50%} off" shows "Get 50% off" with "50%" in the highlight color. A '}'
        // with no open '{' is dropped without effect. The result is rebuilt only when text
        // changes.
        buildAnnotatedString {
            var isHighlighted = false
            for (ch in text) {
                if (ch == '{') {
                    pushStyle(SpanStyle(color = Color(0xFF7264FF)))
                    isHighlighted = true
                } else if (ch == '}') {
                    if (isHighlighted) {
                        pop()
                        isHighlighted = false
                    }
                } else {
                    append(ch)
                }
            }
            // Closes a '{' that never met its '}', so "Sale {now" highlights "now" up to the end.
            if (isHighlighted) {
                pop()
            }
        }
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFFFF387D), AtomicColorPalette.Pink.c400)
                )
            )
            .padding(11.5.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_mission),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        Spacer(modifier = Modifier.width(6.dp))
        // weight(1f) takes the width left after the 16dp icon and 6dp spacer. Longer text is cut
        // to one line with an ellipsis.
        Text(
            text = annotatedText,
            modifier = Modifier.weight(1f),
            color = AtomicColorPalette.Static.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Card layout for the selected option. Unlike the header layout, it draws its own header row,
 * which shows a change control only when showDropDown is true.
 */
@Composable
private fun OptionCardSection(
    option: PaymentOption,
    isIncludeVat: Boolean,
    showDropDown: Boolean,
    onOptionChangeClick: () -> Unit,
) {
    Spacer(modifier = Modifier.height(32.dp))
    // The header's click is wrapped with change-click tracking here. The item click below calls
    // the raw callback after its own tracking.
    OptionChangeHeaderRow(
        showDropDown = showDropDown,
        onOptionChangeClick = {
            EventTracker.trackChangeOptionClick()
            onOptionChangeClick()
        },
    )
    Spacer(modifier = Modifier.height(16.dp))
    // Keyed on option.id, so choosing a different option discards PaymentOptionItem's composition
    // instead of reusing it, and no remembered state carries over between options.
    key(option.id) {
        PaymentOptionItem(
            option = option,
            modifier = Modifier.padding(horizontal = 18.dp).clickable {
                EventTracker.trackOptionClick(option.name)
                onOptionChangeClick()
            },
        )
    }
}

/**
 * The title takes all the width the change control does not use, which pushes that control to the
 * end of the row.
 */
@Composable
private fun OptionChangeHeaderRow(
    showDropDown: Boolean,
    onOptionChangeClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.event_ask_reservation_option),
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingSDefault,
        )
        // When hidden, the header has no tap action; only the option item can still trigger a
        // change.
        if (showDropDown) {
            Row(
                modifier = Modifier.clickable(onClick = onOptionChangeClick),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.change),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.bodyMStrong,
                )
                Icon(
                    painter = painterResource(BdsIcons.dropdownIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = SemanticColorToken.Content.Neutral.soft,
                )
            }
        }
    }
}
