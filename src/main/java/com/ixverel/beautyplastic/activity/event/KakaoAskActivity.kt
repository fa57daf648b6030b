/*
 * Renders a screen where the user confirms their name and verified phone number for an event and
 * then starts a Kakao chat consultation request. ComposeContent collects the view model's form and
 * submitting flows as State objects and passes them to the top bar, the scrolling body and the
 * bottom bar, so every part reads the same values. Phone verification goes through a PASS web view
 * whose callback copies the session's phone number back into the view model. The bottom button
 * calls startAsk. On success, the returned string can supply a chat URL, the end screen is opened
 * and the activity finishes. Closing first reports a breakaway and then may show an exit
 * confirmation dialog. The view model is built from an Event parcelable that the launching intent
 * must carry.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.item.EventDetailHeaderListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.item.SingleLineTextFieldItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.KakaoAskViewModel

import kotlin.reflect.KClass

import app.badge.NavigationBarComponent

import theme.bdsShapes

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.showToast

/**
 * Its view model comes from provideViewModelFactory. When getViewModel returns null, the screen
 * draws nothing and back presses do nothing.
 */
class KakaoAskActivity : BaseComposeActivity<KakaoAskViewModel>() {

    @Composable
    override fun ComposeContent(value: Int) {
        // Returning early draws an empty screen instead of failing when no view model exists yet.
        // The value parameter is not read anywhere here.
        val viewModel = getViewModel() ?: return
        val context = LocalContext.current
        val uiState = viewModel.formFlow.collectAsState()
        // The false initial value keeps the bottom button enabled until isSubmitting first emits.
        val submittingState = viewModel.isSubmitting.collectAsState(false)
        val state = rememberScrollState()

        // Each slot passes `this` as the activity, so the composables below call back into it to
        // launch screens, use the clipboard and finish.
        Scaffold(
            topBar = { TopAppBar(viewModel, this) },
            bottomBar = { BottomBar(viewModel, this, submittingState) },
            containerColor = SemanticColorToken.Background.Neutral.default,
            content = { contentPadding -> ScreenContent(state, viewModel, this, uiState, contentPadding) }
        )

        // On each old-screen side effect, the view model is refreshed first and onScreenEffect
        // runs second. refreshOnSideEffect receives the same view model for both of its
        // parameters.
        OldScreenSideEffect(viewModel) { refreshOnSideEffect(viewModel, this) }
    }

    /**
     * Unwraps the collected submitting flag. BottomBar negates it, so the ask button is disabled
     * while this is true.
     */
    private fun isSubmitting(uiState: State<Boolean>): Boolean {
        return uiState.value
    }

    @Composable
    private fun ScreenContent(state: ScrollState, viewModel: KakaoAskViewModel, activity: KakaoAskActivity, uiState: State<KakaoAskViewModel.KakaoAskForm>, contentPadding: PaddingValues) {
        // The Scaffold's contentPadding keeps the body clear of the top and bottom bars.
        Surface(
            modifier = Modifier
                .padding(contentPadding)
                .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            MainContent(state, viewModel, activity, uiState)
        }
    }

    @Composable
    private fun MainContent(state: ScrollState, viewModel: KakaoAskViewModel, activity: KakaoAskActivity, uiState: State<KakaoAskViewModel.KakaoAskForm>) {
        // The whole body scrolls as one column, including the event header item placed after the
        // padded block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(state)
                .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            // The 18dp side padding covers only the title, form and guide. The event detail header
            // added after this column spans the full width.
            Column(modifier = Modifier.padding(horizontal = 18.dp)) {
                Spacer(Modifier.height(16.dp))
                EventTitleComponent(event = viewModel.getEvent())
                InterestedUsersBadge(viewModel = viewModel, context = activity)
                Spacer(Modifier.height(32.dp))
                InputFormSection(viewModel = viewModel, uiState = uiState, activity = activity)
                Spacer(Modifier.height(16.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Container.Neutral.bright, MaterialTheme.bdsShapes.medium)
                        .padding(16.dp)
                ) {
                    ContactGuideSection()
                    Spacer(Modifier.height(8.dp))
                    CopyEventInfoButton(viewModel = viewModel, activity = activity)
                }
                Spacer(Modifier.height(8.dp))
                NotificationText()
                Spacer(Modifier.height(32.dp))
            }
            EventDetailHeaderListSmallItemComponent(viewModel.getEvent())
        }
    }

    @Composable
    private fun EventTitleComponent(event: Event) {
        // A null event name renders as an empty title rather than failing.
        TitleBlockComponent(
            text = event.name ?: "",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingXlDefault
        )
    }

    @Composable
    private fun InterestedUsersBadge(viewModel: KakaoAskViewModel, context: Context) {
        val askUserCount = viewModel.getEvent().askUserCount
        // Shown only once at least one user has asked about the event
        if (askUserCount != null && askUserCount > 0) {
            Spacer(Modifier.height(16.dp))
            SingleBadgeBlockComponent(
                BadgeData(
                    text = String.format(context.getString(R.string.event_ask_kakao_interested), String.format("%,d", viewModel.getEvent().askUserCount)),
                    badgeSize = BadgeSize.MEDIUM,
                    badgeColor = BadgeColor.PRIMARY_100
                )
            )
        }
    }

    @Composable
    private fun InputFormSection(viewModel: KakaoAskViewModel, uiState: State<KakaoAskViewModel.KakaoAskForm>, activity: KakaoAskActivity) {
        // Null userName shows as an empty field. Whether the field accepts edits comes from the
        // form's isNameEditable, and edits are sent to setName.
        SingleLineTextFieldItemComponent(
            text = getUiState(uiState).userName.orEmpty(),
            onTextChange = viewModel::setName,
            enabled = getUiState(uiState).isNameEditable,
            label = stringResource(R.string.ubl_host_name),
            placeholder = stringResource(R.string.my_profile_name)
        )

        Spacer(Modifier.height(24.dp))

        // This field is always disabled, so the number changes only through the button's
        // verification flow. For example, "01012345678" shows as "010-1234-5678", while a 10-digit
        // value or one not starting with "01" is shown unchanged. The button label switches to the
        // completed text once a number is present.
        SingleLineTextFieldItemComponent(
            // An 11-digit number starting with "01" is shown in 3-4-4 digit groups
            text = getUiState(uiState).userPhoneNumber?.let { if (it.length == 11 && it.startsWith("01")) it.substring(0, 3) + "-" + it.substring(3, 7) + "-" + it.substring(7, 11) else it }.orEmpty(),
            onTextChange = viewModel::setPhoneNumber,
            enabled = false,
            label = stringResource(R.string.sign_up_type_phone),
            placeholder = stringResource(R.string.ubl_host_phone),
            buttonText = if (getUiState(uiState).userPhoneNumber.isNullOrEmpty()) stringResource(R.string.btn_auth_F) else stringResource(R.string.auth_complete),
            onButtonClick = {
                openPhoneVerification(activity = activity, uiState = uiState, viewModel = viewModel)
            }
        )
    }

    /**
     * Reading value inside a composable subscribes that composable to form changes, so each call
     * sees the latest form.
     */
    private fun getUiState(uiState: State<KakaoAskViewModel.KakaoAskForm>): KakaoAskViewModel.KakaoAskForm {
        return uiState.value
    }

    private fun refreshOnSideEffect(viewModel: KakaoAskViewModel, kakaoAskViewModel: KakaoAskViewModel) {
        viewModel.refresh()
        kakaoAskViewModel.onScreenEffect()
    }

    @Composable
    private fun ContactGuideSection() {
        // Header row with a tip icon followed by the bold heading text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconBlockComponent(R.drawable.ic_tip, SemanticColorToken.Content.Neutral.default)
            Text(
                text = "30초만에 빠르게 상담받는 방법",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySStrong
            )
        }

        Spacer(Modifier.height(10.dp))

        // stepIndex runs 0..2, so step is 1..3 and the else branch never produces a label.
        repeat(3) { stepIndex ->
            val step = stepIndex + 1
            val stepText = when (step) {
                1 -> "아래 복사하기 버튼 클릭하기"
                2 -> "카카오톡에서 ‘붙여넣기’하기"
                3 -> "원하는 시술 빠르게 상담받기 !"
                else -> ""
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The step number is drawn centred inside an 18dp circular badge.
                Text(
                    text = step.toString(),
                    modifier = Modifier
                        .width(18.dp)
                        .height(18.dp)
                        .background(SemanticColorToken.Container.Neutral.alter, MaterialTheme.bdsShapes.circle),
                    color = SemanticColorToken.Content.Neutral.inverse,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.captionXxsDefault
                )

                Text(
                    text = stepText,
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.captionMDefault
                )
            }

            // A 4dp gap follows every step, the last one included.
            Spacer(Modifier.height(4.dp))
        }
    }

    @Composable
    private fun CopyEventInfoButton(viewModel: KakaoAskViewModel, activity: KakaoAskActivity) {
        // Tapping copies the event text to the clipboard and shows a toast. copyEventInfo also
        // sends a click tracking event.
        BottomButtonUnitComponent(
            onClick = { copyEventInfo(activity, viewModel) },
            modifier = Modifier.fillMaxWidth().height(40.dp),
            icon = R.drawable.ic_copy,
            iconColor = SemanticColorToken.Content.Primary.default,
            text = "이벤트 정보 복사하기",
            textStyle = BdsTypography.captionMDefault,
            style = ButtonColorType.PLASTIC_SURGERY
        )
    }

    @Composable
    private fun NotificationText() {
        // Fixed notice shown under the guide box.
        Text(
            text = "∙ 카톡상담 시작하기 시, 카톡으로 바로 연결됩니다.",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionSDefault
        )
    }

    /**
     * With no phone number stored, PASS opens in VERIFY mode. Otherwise it opens in EDIT_PHONE
     * mode, with the current number passed along. Either way, the callback runs
     * onVerificationComplete.
     */
    private fun openPhoneVerification(activity: KakaoAskActivity, uiState: State<KakaoAskViewModel.KakaoAskForm>, viewModel: KakaoAskViewModel) {
        RedirectHelper.openPassWebViewWithPhone(
            context = activity,
            passType = if (getUiState(uiState).userPhoneNumber.isNullOrEmpty()) PassWebViewActivity.PassType.VERIFY else PassWebViewActivity.PassType.EDIT_PHONE,
            phoneNumber = getUiState(uiState).userPhoneNumber,
            alwaysNext = true,
            callback = { onVerificationComplete(viewModel) }
        )
    }

    /**
     * Takes the number SessionHelper holds after verification and puts it into the form, skipping
     * this step when the session has none. It then reloads the current user whether or not a
     * number was found.
     */
    private fun onVerificationComplete(viewModel: KakaoAskViewModel) {
        SessionHelper.getUserPhoneNumber()?.let { phone ->
            viewModel.setPhoneNumber(phone)
        }
        viewModel.loadCurrentUser()
    }

    @Composable
    private fun BottomBar(viewModel: KakaoAskViewModel, activity: KakaoAskActivity, submittingState: State<Boolean>) {
        // This is the BottomButtonUnitComponent from the compose unit package, not the one
        // imported from core ui; it takes `enabled` and `type`, which the imported one used above
        // is not given. The fully qualified name selects it.
        com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent(
            onClick = { onBottomButtonClick(viewModel, activity) },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth().height(52.dp),
            text = stringResource(R.string.event_ask_kakao),
            enabled = !isSubmitting(submittingState),
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }

    /**
     * The success handler receives the response as a raw string. Confirming the error popup
     * finishes the activity.
     */
    private fun onBottomButtonClick(viewModel: KakaoAskViewModel, activity: KakaoAskActivity) {
        viewModel.startAsk(
            successHandler = { data -> onKakaoAskResult(viewModel, activity, data) },
            onConfirmErrorPopup = { activity.finish() }
        )
    }

    private fun onKakaoAskResult(viewModel: KakaoAskViewModel, activity: KakaoAskActivity, data: String) {
        // The browser opens only when data parses as JSON with a kakao_chat_url value readable as
        // a string. The end screen is opened regardless, with the raw data, and the activity
        // finishes right after both launches.
        data.toJsonObject()?.getOrNull("kakao_chat_url")?.asString?.let { RedirectHelper.openUrlInBrowser(activity, it) }
        RedirectHelper.openEventAskEnd(activity, EventAskEndActivity.ViewType.EVENT, data)
        activity.finish()
    }

    @Composable
    private fun TopAppBar(viewModel: KakaoAskViewModel, activity: KakaoAskActivity) {
        // The title is empty, and the leading control is a close button.
        NavigationBarComponent(
            title = "",
            modifier = Modifier.statusBarsPadding(),
            leadControl = NavigationBar.LeadControl.CLOSE,
            onLeadClick = { onCloseRequested(viewModel, activity) }
        )
    }

    /**
     * Close reports a breakaway first. On success, the exit dialog is shown. On failure, the
     * activity finishes at once without asking.
     */
    private fun onCloseRequested(viewModel: KakaoAskViewModel, activity: KakaoAskActivity) {
        viewModel.sendBreakawayWithName(
            successHandler = { activity.showExitDialog() },
            failureHandler = { activity.finish() }
        )
    }

    private fun showExitDialog() {
        // The dialog is delivered through the view model's side-effect channel. Only the positive
        // button is given a listener, and that listener finishes the activity.
        getViewModel()?.showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                title = getString(R.string.DLG_CHAT_EXIT_TITLE),
                msg = getString(R.string.DLG_CHAT_EXIT_CONTENT),
                positiveButtonStr = getString(R.string.DLG_EXIT_YES),
                positiveButtonClickListener = { finishActivity() },
                negativeButtonStr = getString(R.string.DLG_EXIT_NO)
            )
        )
    }

    private fun finishActivity() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Unlike the close button, back press shows the exit dialog whether the breakaway call
        // succeeds or fails. The default back handling is not called, so a back press only ends
        // the screen through the dialog.
        getViewModel()?.sendBreakawayWithName(
            successHandler = { showExitDialog() },
            failureHandler = { showExitDialog() }
        )
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // A missing "event" extra throws IllegalArgumentException when the factory is requested.
        // Callers must therefore put an Event parcelable under that key.
        val event = intent.getParcelableExtra<Event>("event")
            ?: throw IllegalArgumentException("Event is required")
        return viewModelFactory {
            // The CreationExtras are passed to create but not used there; the view model is built
            // from the event alone.
            initializer { create(event, this) }
        }
    }

    private fun create(event: Event, extras: CreationExtras): KakaoAskViewModel {
        return KakaoAskViewModel(event)
    }

    override val ublNavigation: UblNavigation get() {
        // Tracks this screen with the event id as a parameter. The id is null while no view model
        // exists.
        return UblNavigation.KAKAO_REQUEST.withParams(mapOf("event_id" to getViewModel()?.getEvent()?.id))
    }

    override fun viewModelClass(): KClass<KakaoAskViewModel> {
        return KakaoAskViewModel::class
    }

    /**
     * The clip is plain text made of a fixed phrase around the event name, with an empty name when
     * it is null. Its label comes from the btn_copy string.
     */
    private fun copyEventInfo(activity: KakaoAskActivity, viewModel: KakaoAskViewModel) {
        (activity.getSystemService("clipboard") as ClipboardManager)
            .setPrimaryClip(
                ClipData.newPlainText(
                    activity.getString(R.string.btn_copy),
                    "예시앱 " + (viewModel.getEvent().name ?: "") + " 상담 문의해요."
                )
            )
        // After copying, a toast confirms it and a button-click event with the same event_id
        // navigation params is sent to UblTracker.
        activity.showToast("이벤트 정보가 복사되었습니다.")
        UblTracker.send(
            navigation = UblNavigation.KAKAO_REQUEST.withParams(mapOf("event_id" to viewModel.getEvent().id)),
            category = UblCategory.CLICK,
            objectType = "button",
            objectId = "이벤트 정보 복사하기"
        )
    }
}
