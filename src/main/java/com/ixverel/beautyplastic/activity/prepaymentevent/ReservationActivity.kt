/*
 * Shows a reservation form for either an event or a prepayment event and, once the view model
 * reports a reserve id, hands off to ReservationSuccessActivity and closes. ComposeContent
 * collects the view model's state flows and builds the screen from the private section
 * composables, which send every user edit back to the view model and never hold form state of
 * their own. initReservationData runs once through OldScreenSideEffect and seeds the view model
 * from the intent extras. It also starts collecting phoneNumberFlow, so a number emitted by the
 * view model opens the dialer.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ColumnButton
import com.ixverel.beautyplastic.compose.component.block.ColumnedButtonRowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EmailJoinOneLineTextInputBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.item.EmptyListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import app.badge.NavigationBarComponent

class ReservationActivity : BaseComposeActivity<ReservationViewModel>() {
    /**
     * Hides the soft keyboard on resume if a view still has focus, so a keyboard opened before
     * leaving the screen does not stay over the form on return.
     */
    override fun onResume() {
        super.onResume()
        this.currentFocus?.let { view ->
            (Global.instance.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                this.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun viewModelClass(): KClass<ReservationViewModel> = ReservationViewModel::class

    @Composable
    override fun ComposeContent(topPadding: Int) {
        // With no view model nothing is composed, and each section composable below makes the same
        // check.
        val viewModel = getViewModel() ?: return

        val formState by viewModel.formStateFlow.collectAsState()
        val uiState by viewModel.appReservationStateFlow.collectAsState()
        val timeSlots by viewModel.reserveInfoFlow.collectAsState()
        // The false initial value keeps the submit button disabled until validFormFlow emits its
        // first result.
        val submitEnabled by viewModel.validFormFlow.collectAsState(false)
        val reserveId by viewModel.reserveIdFlow.collectAsState()
        val showLoading by viewModel.submittingFlow.collectAsState()

        // Handle completion navigation
        if (reserveId.isNotEmpty()) {
            // Keyed on reserveId, so the success screen is launched once for each distinct id, not
            // on every recomposition. The extras are read from the current uiState and from
            // lastResponse at that moment.
            LaunchedEffect(reserveId) {
                val intent = Intent(this@ReservationActivity, ReservationSuccessActivity::class.java)
                intent.putExtra("reserve_id", reserveId)
                intent.putExtra("app_reservation_id", uiState.id)
                intent.putExtra("type", uiState.type)
                intent.putExtra("json_string", viewModel.lastResponse)
                startActivity(intent)
                finish()
            }
            // Returning here skips composing the form, so it is not drawn while the activity is
            // finishing.
            return
        }

        // Back press handling
        BackHandler {
            // Shows the same confirmation as the close button in the top bar: the first lambda
            // finishes the activity, and the second does nothing, which leaves the user on the
            // form.
            viewModel.showConfirmDialog({ finish() }, {})
        }

        val state = rememberScrollState()

        // Runs on first composition and again each time submittingFlow changes in either
        // direction, scrolling the form back to the top.
        LaunchedEffect(showLoading) {
            state.scrollTo(0)
        }

        Scaffold(topBar = {
            NavigationBarComponent(
                stringResource(R.string.title_reservation),
                Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadClick = { viewModel.showConfirmDialog({ finish() }, {}) }
            )
        }, bottomBar = {
            BottomButtonUnitComponent(
                onClick = viewModel::submitReservation,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .height(52.dp),
                text = stringResource(R.string.button_reservation),
                enabled = submitEnabled,
                type = ButtonColorType.PLASTIC_SURGERY
            )
        }, containerColor = SemanticColorToken.Background.Neutral.default) { innerPadding ->
            Surface(
                modifier = Modifier
                    .padding(innerPadding)
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(state)
                        .background(SemanticColorToken.Container.Neutral.inverse)
                ) {
                    // Any type other than EVENT, including PREPAYMENT_EVENT, gets the generic
                    // reservation title.
                    val title = if (uiState.type == ReservationViewModel.AppReservationType.EVENT) {
                        getString(R.string.event_reservation)
                    } else {
                        getString(R.string.reservation)
                    }
                    PageHeader(
                        title = title,
                        count = uiState.askCount,
                        explain = uiState.title ?: ""
                    )
                    Spacer(Modifier.height(8.dp))

                    // The stored date is parsed with the pattern yyyy-MM-dd into a Calendar that
                    // DatePicker both shows and uses as the dialog's starting day. A null date
                    // gives a null calendar, which makes DatePicker show its hint instead.
                    val calendar = formState.date?.let { dateStr ->
                        Calendar.getInstance().apply {
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
                                ?.let { time = it }
                        }
                    }
                    DatePicker(calendar)

                    // With no slot map yet, the time section is left out entirely. An empty map
                    // still reaches TimePicker and shows its empty state.
                    timeSlots?.let { slots ->
                        TimePicker(slots, formState.time)
                    }
                    Spacer(Modifier.height(32.dp))

                    PersonalInfo(
                        formState.userName, formState.userPhoneNumber
                    )
                    Spacer(Modifier.height(32.dp))

                    PreferredContactTime(formState.contactTime)
                    Spacer(Modifier.height(32.dp))
                    if (uiState.agreementBlock != null) {
                        // The non-null assertion repeats the check above because the property
                        // cannot be smart-cast. The block only appears once initReservationData
                        // has attached an event.
                        AgreementBlockBlockComponent(uiState.agreementBlock!!, Modifier.padding(horizontal = 18.dp))
                    }
                    Spacer(Modifier.height(120.dp))
                }
            }
        }
        // Loads the intent extras into the view model and starts collecting numbers to dial. That
        // collection runs in lifecycleScope, so it lasts as long as the activity's lifecycle.
        OldScreenSideEffect(viewModel) {
            initReservationData()
            lifecycleScope.launch {
                viewModel.phoneNumberFlow.collect { phone ->
                    RedirectHelper.dial(this@ReservationActivity, phone)
                }
            }
        }
    }

    @Composable
    private fun PageHeader(title: String, count: Int?, explain: String) {
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            if (count != null) {
                // title is used as a format pattern, and its placeholder receives the count with
                // grouping separators from the default locale. For example, a count of 12345
                // becomes "12,345" in an English locale. A null count hides the badge and its
                // spacer.
                val text = String.format(title, String.format("%,d", count))
                SingleBadgeBlockComponent(BadgeData(text, BadgeSize.MEDIUM, BadgeColor.PRIMARY_100))
                Spacer(Modifier.height(6.dp))
            }
            // The event name is cut off after two lines.
            TitleBlockComponent(
                text = explain,
                style = BdsTypography.headingLDefault,
                maxLines = 2
            )
        }
    }

    @Composable
    private fun DatePicker(calendar: Calendar?) {
        val viewModel = getViewModel() ?: return
        val today = Calendar.getInstance()
        // Dates can be picked from today up to two weeks ahead
        val onDateClick = {
            val dialog = DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val selected = Calendar.getInstance()
                    // Calendar.getInstance() supplies the current time of day, and only year,
                    // month and day are replaced. The dialog's month is zero-based, which matches
                    // what Calendar.set expects.
                    selected.set(year, month, dayOfMonth)
                    viewModel.setReserveDate(selected)
                },
                (calendar ?: today).get(Calendar.YEAR),
                (calendar ?: today).get(Calendar.MONTH),
                (calendar ?: today).get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.minDate = today.timeInMillis
            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.DAY_OF_MONTH, 14)
            dialog.datePicker.maxDate = maxDate.timeInMillis
            dialog.show()
        }
        SectionHeaderItem(SectionHeader().apply {
            title = stringResource(R.string.reservation_date_title)
            sectionHeaderTopPadding = SectionHeader.SectionHeaderSize.MEDIUM
            sectionHeaderBottomPadding = SectionHeader.SectionHeaderSize.MEDIUM
        })
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.shapes.small)
                    .clickable { onDateClick() }
            ) {
                Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
                    // Without a chosen date the row shows a hint with a select label. Otherwise it
                    // shows the localized date with a change label, and tapping either state opens
                    // the same dialog.
                    if (calendar == null) {
                        Text(
                            stringResource(R.string.reservation_date_hint),
                            Modifier.weight(1f),
                            color = SemanticColorToken.Content.Neutral.subtle,
                            style = BdsTypography.bodyMDefault
                        )
                        Text(
                            stringResource(R.string.select),
                            color = SemanticColorToken.Content.Primary.default,
                            style = BdsTypography.bodyMDefault
                        )
                    } else {
                        Text(
                            DateUtils.formatLocalizedDate(calendar.time),
                            Modifier.weight(1f),
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.bodyMDefault
                        )
                        Text(
                            stringResource(R.string.change),
                            color = SemanticColorToken.Content.Primary.default,
                            style = BdsTypography.bodyMDefault
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun TimePicker(slots: Map<String, Boolean>, selectedTime: String?) {
        val viewModel = getViewModel() ?: return
        // The buttons appear only if at least one slot's flag is true. An empty map, or one where
        // every flag is false, shows the empty-state box instead.
        if (slots.values.any { it }) {
            // One button per map entry, in the map's iteration order. The entry key is both the
            // label and the value sent to setFormTime, and a button counts as selected when its
            // key equals selectedTime.
            ColumnedButtonRowBlockComponent(
                modifier = Modifier.padding(horizontal = 18.dp),
                list = slots.map { entry ->
                    ColumnButton(
                        entry.key,
                        { viewModel.setFormTime(entry.key) },
                        entry.value,
                        entry.key == selectedTime
                    )
                }
            )
        } else {
            Box(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // The empty state's title and description are fixed strings here, not string
                // resources.
                val empty = Empty(
                    title = "\uc120\ud0dd\ud55c \ub0a0\uc9dc\uc5d0 \uac00\ub2a5\ud55c \uc608\uc57d\uc2dc\uac04\uc774 \uc5c6\uc5b4\uc694",
                    description = "\uc0c8\ub85c\uc6b4 \ub0a0\uc9dc\ub97c \uc120\ud0dd\ud574\uc8fc\uc138\uc694"
                )
                // These presentation fields are set after construction and before
                // EmptyListSmallItemComponent reads them.
                empty.composeIcon = R.drawable.img_empty
                empty.composeBackgroundColor = SemanticColorToken.Container.Neutral.bright
                empty.composeViewHeight = 144.dp
                EmptyListSmallItemComponent(empty)
            }
        }
    }

    @Composable
    private fun PersonalInfo(name: String?, phone: String?) {
        val viewModel = getViewModel() ?: return
        SectionHeaderItem(SectionHeader().apply {
            title = stringResource(R.string.personal_info_title)
            sectionHeaderTopPadding = SectionHeader.SectionHeaderSize.MEDIUM
            sectionHeaderBottomPadding = SectionHeader.SectionHeaderSize.MEDIUM
        })
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            EmailJoinOneLineTextInputBlockComponent(
                value = name ?: "",
                onValueChange = viewModel::setFormUserName,
                headTitle = stringResource(R.string.name),
                placeholder = stringResource(R.string.name_hint)
            )
            Spacer(Modifier.height(24.dp))

            // Formats 11-digit mobile numbers with dashes
            val phoneNumber = phone?.let {
                // A number matches only if it is exactly 11 characters long and starts with "01",
                // and it is split 3-4-4. For example, "01000000000" becomes "010-0000-0000", while
                // a 10-digit value or a value that already has dashes is shown unchanged.
                if (it.length == 11 && it.startsWith("01")) {
                    it.substring(0, 3) + "-" + it.substring(3, 7) + "-" + it.substring(7, 11)
                } else {
                    it
                }
            } ?: ""
            // The field is read-only, so its value changes only through the verification callback
            // below. onValueChange is passed but is not reached by typing.
            EmailJoinOneLineTextInputBlockComponent(
                value = phoneNumber,
                onValueChange = viewModel::setFormPhoneNumber,
                readOnly = true,
                headTitle = stringResource(R.string.phone_number),
                placeholder = stringResource(R.string.phone_number_hint),
                buttonText = if (phone == null) {
                    stringResource(R.string.phone_verify)
                } else {
                    stringResource(R.string.phone_reverify)
                },
                btnAction = {
                    RedirectHelper.openPassWebViewWithPhone(
                        this@ReservationActivity,
                        PassWebViewActivity.PassType.VERIFY,
                        phone,
                        true,
                        false,
                        callback = {
                            SessionHelper.getUserPhoneNumber()?.let { viewModel.setFormPhoneNumber(it) }
                        }
                    )
                }
            )
            Spacer(Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The icon's content description is the same notice text as the description shown
                // next to it.
                Icon(
                    painterResource(R.drawable.ic_info),
                    stringResource(R.string.personal_info_notice),
                    tint = SemanticColorToken.Content.Neutral.soft
                )
                DescriptionBlockComponent(stringResource(R.string.personal_info_notice))
            }
        }
    }

    @Composable
    private fun PreferredContactTime(contactTime: Int?) {
        val viewModel = getViewModel() ?: return
        SectionHeaderItem(SectionHeader().apply {
            title = stringResource(R.string.preferred_contact_time_title)
            sectionHeaderTopPadding = SectionHeader.SectionHeaderSize.MEDIUM
            sectionHeaderBottomPadding = SectionHeader.SectionHeaderSize.MEDIUM
        })
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            ColumnedButtonRowBlockComponent(
                list = (0..2).map { index ->
                    val text = when (index) {
                        0 -> stringResource(R.string.contact_time_first)
                        1 -> stringResource(R.string.contact_time_second)
                        2 -> stringResource(R.string.contact_time_third)
                        else -> throw IndexOutOfBoundsException()
                    }
                    ColumnButton(
                        text,
                        { viewModel.setContactTime(index) },
                        selected = contactTime != null && index == contactTime
                    )
                }
            )
            Spacer(Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painterResource(R.drawable.ic_info),
                    stringResource(R.string.personal_info_notice),
                    tint = SemanticColorToken.Content.Primary.default
                )
                DescriptionBlockComponent(
                    stringResource(R.string.contact_time_notice),
                    SemanticColorToken.Content.Primary.default
                )
            }
        }
    }

    private fun initReservationData() {
        // On API 33 and above the class-typed getParcelableExtra overload is used, and older
        // versions use the untyped overload. The prepayment_event extra below is read the same
        // way.
        val event = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("event", Event::class.java)
        } else {
            intent.getParcelableExtra("event")
        }
        val prepaymentEvent = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("prepayment_event", PrepaymentEvent::class.java)
        } else {
            intent.getParcelableExtra("prepayment_event")
        }
        // The type is EVENT whenever an event extra is present. Otherwise it is PREPAYMENT_EVENT,
        // even when that extra is missing too.
        val type = if (event != null) {
            ReservationViewModel.AppReservationType.EVENT
        } else {
            ReservationViewModel.AppReservationType.PREPAYMENT_EVENT
        }
        // If neither extra carries an id, the method returns here, leaving the view model's event
        // and reservation data untouched.
        val id = event?.id ?: prepaymentEvent?.id ?: return
        // The name and count come from the event when it is present and otherwise from the
        // prepayment event. Either may still be null, which gives PageHeader an empty title and no
        // count badge.
        val name = event?.name ?: prepaymentEvent?.name
        val count = event?.askUserCount ?: prepaymentEvent?.askCount
        val data = ReservationViewModel.AppReservationData(type, id, name, count)
        // The agreement block is the parcelled object itself, so ComposeContent later draws that
        // event or prepayment event through AgreementBlockBlockComponent.
        data.agreementBlock = when (type) {
            ReservationViewModel.AppReservationType.EVENT -> event
            ReservationViewModel.AppReservationType.PREPAYMENT_EVENT -> prepaymentEvent
        }
        // The event is set on the view model before updateAppReservation receives the assembled
        // data.
        getViewModel()?.event = event
        getViewModel()?.updateAppReservation(data)
    }
}
