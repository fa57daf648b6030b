/*
 * Shows a form screen for asking a hospital for a consultation over KakaoTalk and sends the
 * request through KakaoAskHospitalViewModel. The hospital passed in the launching intent seeds the
 * view model, whose form, validity and hospital flows are collected in ComposeContent and passed
 * down to the composables that draw the title, the nickname and phone fields, the category chips,
 * a copy tip box, the note field and the agreement block. User edits go straight to view model
 * setters, and each recomposition reads the updated state back from the collected flows.
 * Submitting calls requestKakaoAsk; on a response, the chat URL is opened in a browser, the end
 * screen is started and this activity finishes. Closing or going back first calls
 * sendBreakawayForm, which decides between the exit confirmation dialog and finishing.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.SingleLineTextFieldItemComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.extension.toJsonObjectOrNull
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.HospitalUiState
import com.ixverel.beautyplastic.viewmodel.event.KakaoAskHospitalViewModel
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.showToast
import app.badge.NavigationBarComponent
import kotlin.reflect.KClass
import theme.customShapes

/**
 * Uses KakaoAskHospitalViewModel, built by provideViewModelFactory, which needs a Hospital extra
 * under the "hospital" key in the intent.
 */
class KakaoAskHospitalActivity : BaseComposeActivity<KakaoAskHospitalViewModel>() {

    @Composable
    override fun ComposeContent(flags: Int) {
        // Nothing is drawn while the base class has no view model to return; the early return
        // skips the whole screen, including the side effect below.
        val viewModel = getViewModel() ?: return
        val formState = viewModel.formStateFlow.collectAsState()
        // formValidFlow is collected with initial = false, so the submit button starts disabled
        // until the flow emits a value.
        val submitEnabled = viewModel.formValidFlow.collectAsState(initial = false)
        // The scroll state is remembered here and passed down, so the scroll position survives
        // recompositions of the content.
        val scrollState = rememberScrollState()
        val hospitalState = viewModel.hospitalInfoFlow.collectAsState()

        Scaffold(
            modifier = Modifier.navigationBarsPadding(),
            topBar = { composeNavigationBar(viewModel, this@KakaoAskHospitalActivity) },
            bottomBar = { composeBottomButton(viewModel, this@KakaoAskHospitalActivity, submitEnabled) },
            containerColor = SemanticColorToken.Background.Neutral.default,
        ) { contentPadding ->
            composeScaffoldContent(
                scrollState,
                this@KakaoAskHospitalActivity,
                viewModel,
                formState,
                hospitalState,
                contentPadding,
            )
        }

        // Registers the screen side effect that calls onScreenSideEffect, which refreshes the view
        // model and reports the funnel view event.
        OldScreenSideEffect(viewModel) { onScreenSideEffect(viewModel, this) }
    }

    @Composable
    private fun composeNavigationBar(
        viewModel: KakaoAskHospitalViewModel,
        context: KakaoAskHospitalActivity,
    ) {
        // The title is empty. The lead control is a close icon that goes through the same
        // breakaway check as handleBackPress rather than finishing directly.
        NavigationBarComponent(
            title = "",
            modifier = Modifier.statusBarsPadding(),
            leadControl = NavigationBar.LeadControl.CLOSE,
            onLeadClick = { handleBackPress(viewModel, context) },
        )
    }

    private fun handleBackPress(
        viewModel: KakaoAskHospitalViewModel,
        context: KakaoAskHospitalActivity,
    ) {
        // The view model picks one of the two callbacks. The first shows the exit confirmation
        // dialog, and the second finishes the activity without asking.
        viewModel.sendBreakawayForm(
            { context.showExitDialog() },
            { finishActivity(context) },
        )
    }

    private fun showExitDialog() {
        // The dialog is handed to the view model to show. Only the confirm action has a handler,
        // and it finishes this activity. The cancel label is passed with no action of its own.
        getViewModel()?.showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                getString(R.string.nudge_hospital_exit_title),
                getString(R.string.nudge_hospital_exit_message),
                getString(R.string.exit),
                { finishActivity(this) },
                getString(R.string.cancel),
            )
        )
    }

    private fun finishActivity(context: KakaoAskHospitalActivity) {
        context.finish()
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            // The extra is read when the factory is built. A missing or unreadable hospital throws
            // IllegalArgumentException, so the screen cannot open without one.
            val hospital = intent.getParcelableExtra<Hospital>("hospital")
                ?: throw IllegalArgumentException("Hospital is required")
            initializer {
                KakaoAskHospitalViewModel(hospital)
            }
        }

    override fun viewModelClass(): KClass<KakaoAskHospitalViewModel> = KakaoAskHospitalViewModel::class

    override val ublNavigation: UblNavigation get() {
        // hospital_id comes from the current hospital UI state. It is null when the view model is
        // not available yet or the state has no id.
        return UblNavigation.KAKAO_REQUEST_HOSPITAL.withParams(mapOf(
            "hospital_id" to getViewModel()?.hospitalInfoFlow?.value?.id
        ))
    }

    @Composable
    private fun composeBottomButton(
        viewModel: KakaoAskHospitalViewModel,
        context: KakaoAskHospitalActivity,
        submitEnabled: State<Boolean>,
    ) {
        // Gives the bottom button a fixed height of 52dp, with 16dp horizontal and 8dp vertical
        // padding around it.
        val modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(52.dp)
        val text = stringResource(R.string.submit)
        // Reads the collected validity value at composition time, so the button updates each time
        // formValidFlow emits.
        val enabled = submitEnabled.isSubmitEnabled()

        // Uses the unit-package BottomButtonUnitComponent by its full name, which keeps it apart
        // from the imported core BottomButtonUnitComponent used for the copy button.
        com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent(
            onClick = { submitKakaoRequest(viewModel, context) },
            modifier = modifier,
            text = text,
            enabled = enabled,
            type = ButtonColorType.PLASTIC_SURGERY,
        )
    }

    private fun submitKakaoRequest(
        viewModel: KakaoAskHospitalViewModel,
        context: KakaoAskHospitalActivity,
    ) {
        // The first callback receives the response body as a String and moves on to
        // handleKakaoResult. The second callback just finishes the activity.
        viewModel.requestKakaoAsk(
            { responseJson ->
                handleKakaoResult(viewModel, context, responseJson)
            },
            { context.finish() },
        )
    }

    private fun handleKakaoResult(
        viewModel: KakaoAskHospitalViewModel,
        context: KakaoAskHospitalActivity,
        responseJson: String,
    ) {
        // The URL is null when the response is not JSON or has no kakao_chat_url key; then no
        // browser opens.
        val linkUrl = responseJson.toJsonObjectOrNull()?.getOrNull("kakao_chat_url")?.asString
        // The browser is opened before the end screen starts, and both start from this activity
        // before it finishes.
        linkUrl?.let { RedirectHelper.openUrlInBrowser(context, it) }
        // The end screen gets the HOSPITAL view type and the full raw response string, so it can
        // read the response itself.
        RedirectHelper.openEventAskEnd(
            context,
            EventAskEndActivity.ViewType.HOSPITAL,
            responseJson,
        )
        // Finishing last removes this form from the back stack, so going back from the end screen
        // does not return to the submitted form.
        context.finish()
    }

    /**
     * Unwraps the collected validity State for the button's enabled flag.
     */
    private fun State<Boolean>.isSubmitEnabled(): Boolean = value

    @Composable
    private fun composeScaffoldContent(
        scrollState: ScrollState,
        context: KakaoAskHospitalActivity,
        viewModel: KakaoAskHospitalViewModel,
        formState: State<KakaoAskHospitalViewModel.KakaoAskForm>,
        hospitalState: State<HospitalUiState>,
        padding: PaddingValues,
    ) {
        // Applies the Scaffold's content padding so the scrolling column sits between the
        // navigation bar and the bottom submit button.
        Surface(
            modifier = Modifier
                .padding(padding)
                .background(SemanticColorToken.Container.Neutral.inverse),
        ) {
            composeMainColumn(scrollState, context, viewModel, formState, hospitalState)
        }
    }

    @Composable
    private fun composeMainColumn(
        scrollState: ScrollState,
        context: KakaoAskHospitalActivity,
        viewModel: KakaoAskHospitalViewModel,
        formState: State<KakaoAskHospitalViewModel.KakaoAskForm>,
        hospitalState: State<HospitalUiState>,
    ) {
        // The outer column does the scrolling. It holds the padded form column and the agreement
        // block, which adds its own 18dp horizontal padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .background(SemanticColorToken.Container.Neutral.inverse),
        ) {
            Column(modifier = Modifier.padding(horizontal = 18.dp)) {
                Spacer(Modifier.height(16.dp))
                // A null hospital name is drawn as an empty title rather than hiding the title
                // block.
                TitleBlockComponent(
                    hospitalState.value.name ?: "",
                    SemanticColorToken.Content.Neutral.default,
                    BdsTypography.headingXlDefault,
                )

                val askCount = hospitalState.value.askUserCount
                // The badge appears only for a positive count. For example, 1234 is formatted with
                // "%,d" as "1,234" and then inserted into the finished_event string. A null or
                // zero count shows no badge or spacer.
                if (askCount != null && askCount > 0) {
                    Spacer(Modifier.height(16.dp))
                    SingleBadgeBlockComponent(
                        badgeData = BadgeData(
                            text = context.getString(R.string.finished_event)
                                .format("%,d".format(hospitalState.value.askUserCount)),
                            badgeSize = BadgeSize.MEDIUM,
                            badgeColor = BadgeColor.PRIMARY_100,
                        ),
                    )
                }
                Spacer(Modifier.height(32.dp))
                // The nickname becomes read-only once the form marks the name as not editable.
                SingleLineTextFieldItemComponent(
                    label = stringResource(R.string.nickname),
                    text = formState.value.userName ?: "",
                    onTextChange = viewModel::setName,
                    enabled = formState.value.isNameEditable,
                    placeholder = stringResource(R.string.nickname_placeholder),
                )
                Spacer(Modifier.height(24.dp))
                SingleLineTextFieldItemComponent(
                    label = stringResource(R.string.mobile),
                    // An 11-digit number starting with "01" is shown as XXX-XXXX-XXXX
                    text = formState.value.userPhoneNumber?.let {
                        // For example, "01012345678" splits at indices 3 and 7 into
                        // "010-1234-5678". Any other length or prefix is shown unchanged, and a
                        // null number is shown as an empty field.
                        if (it.length == 11 && it.startsWith("01")) {
                            val first = it.substring(0, 3)
                            val second = it.substring(3, 7)
                            val third = it.substring(7, 11)
                            "$first-$second-$third"
                        } else {
                            it
                        }
                    } ?: "",
                    onTextChange = viewModel::setPhoneNumber,
                    enabled = true,
                    placeholder = stringResource(R.string.mobile_placeholder),
                    buttonText = if (!formState.value.userPhoneNumber.isNullOrEmpty()) stringResource(R.string.verified) else stringResource(R.string.verification_required),
                    onButtonClick = { openPhoneVerification(context, formState, viewModel) }
                )
                // This section appears only when categoryList is non-null. An empty list still shows
                // the header with no chips.
                hospitalState.value.categoryList?.let { items ->

                    Spacer(Modifier.height(24.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "상담받고 싶은 부위/시술",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.titleSDefault,
                        )
                        Text(
                            text = "(복수선택 가능)",
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.bodySDefault,
                        )
                    }
                    Spacer(Modifier.height(8.dp))

                    // Maps each category to its text. Each chip is colored by whether that text is
                    // already in selectedDoctorSubject.
                    val buttons = items.map { it.text }.map { item ->
                        val contains = formState.value.selectedDoctorSubject.contains(item)
                        ButtonChipData(
                            item,
                            ButtonChip.Size.LARGE,
                            if (contains) ButtonChipColorType.PLASTIC_SURGERY_9 else ButtonChipColorType.COMMON_3,
                            onClick = { updateTagSelection(contains, viewModel, item) },
                        )
                    }

                    // Lays out the chips in a flow that wraps onto new lines as needed.
                    ButtonChipFlowBlockComponent(buttons)
                }
                Spacer(Modifier.height(16.dp))
                // Tip box on a bright background with medium corners. It holds the numbered steps
                // and the copy button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Container.Neutral.bright, MaterialTheme.customShapes.medium)
                        .padding(16.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        IconBlockComponent(R.drawable.ic_tip, SemanticColorToken.Content.Neutral.default)
                        Text(
                            text = "30초만에 빠르게 상담받는 방법",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.bodySStrong,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    (1..3).forEach { step ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The step number sits in an 18dp by 18dp circle made with the full
                            // shape and centered text.
                            Text(
                                text = step.toString(),
                                modifier = Modifier
                                    .width(18.dp)
                                    .height(18.dp)
                                    .background(SemanticColorToken.Container.Neutral.alter, MaterialTheme.customShapes.full),
                                color = SemanticColorToken.Content.Neutral.inverse,
                                textAlign = TextAlign.Center,
                                style = BdsTypography.captionXxsDefault,
                            )
                            Text(
                                text = when (step) {
                                    1 -> "아래 복사하기 버튼 클릭하기"
                                    2 -> "카카오톡에서 '붙여넣기'하기"
                                    3 -> "원하는 시술 빠르게 상담받기 !"
                                    else -> ""
                                },
                                color = SemanticColorToken.Content.Neutral.default,
                                style = BdsTypography.captionMDefault,
                            )
                        }
                        Spacer(Modifier.height(4.dp))
                    }
                    Spacer(Modifier.height(8.dp))
                    // The core outlined button copies the hospital text to the clipboard through
                    // copyEventInfo. It does not submit the form.
                    BottomButtonUnitComponent(
                        onClick = { copyEventInfo(context, hospitalState) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        icon = R.drawable.ic_copy,
                        iconColor = SemanticColorToken.Content.Primary.default,
                        text = "이벤트 정보 복사하기",
                        textStyle = BdsTypography.captionMDefault,
                        outlined = true,
                        style = ButtonColorType.PLASTIC_SURGERY,
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "∙ 카톡상담 시작하기 시, 카톡으로 바로 연결됩니다.",
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault,
                )
                Spacer(Modifier.height(32.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.question_info),
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.titleSDefault,
                        )
                        Text(
                            text = stringResource(R.string.ask_event_info),
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.bodySDefault,
                        )
                    }
                    // The counter shows the current note length out of 1000, and a null note
                    // counts as 0. The limit is enforced in composeMessageField.
                    Text(
                        text = "${formState.value.note?.length ?: 0}/1000",
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.bodySDefault,
                    )
                }

                // inquiry
                Spacer(Modifier.height(11.dp))
                // The note field has a fixed 109dp height inside a bordered surface with medium
                // corners.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(109.dp),
                    shape = MaterialTheme.customShapes.medium,
                    border = BorderStroke(1.5.dp, SemanticColorToken.Outline.Neutral.soft),
                ) { composeMessageField(viewModel, formState) }

                Spacer(Modifier.height(16.dp))
            }

            // The agreement block gets the whole hospital UI state and sits outside the 18dp
            // padded column, so it passes its own padding.
            AgreementBlockBlockComponent(
                hospitalState.value,
                Modifier.padding(horizontal = 18.dp),
            )
        }
    }

    @Composable
    private fun composeMessageField(
        viewModel: KakaoAskHospitalViewModel,
        formState: State<KakaoAskHospitalViewModel.KakaoAskForm>,
    ) {

        // A null note is shown as an empty field.
        val value = formState.value.note ?: ""

        BasicTextField(
            value = value,
            onValueChange = { if (it.length <= 1000) viewModel.setNote(it) },
            modifier = Modifier.fillMaxSize().padding(8.dp),
            textStyle = BdsTypography.bodySDefault.copy(color = SemanticColorToken.Content.Neutral.default),
            decorationBox = { innerTextField -> composePlaceholderField(formState, innerTextField) },
        )
    }

    @Composable
    private fun composePlaceholderField(
        formState: State<KakaoAskHospitalViewModel.KakaoAskForm>,
        innerTextField: @Composable () -> Unit,
    ) {
        Box {
            // The hint shows only for a null or empty note and disappears with the first character
            // typed.
            if (formState.value.note.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.hint_ask_event_info),
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodySDefault,
                )
            }
            // The inner text field is drawn after the hint, so it sits on top of it in the Box and
            // the cursor still shows over the hint.
            innerTextField()
        }
    }

    private fun openPhoneVerification(
        context: KakaoAskHospitalActivity,
        formState: State<KakaoAskHospitalViewModel.KakaoAskForm>,
        viewModel: KakaoAskHospitalViewModel,
    ) {
        // Uses EDIT_PHONE when a number is already in the form and VERIFY otherwise, and passes
        // the current number (possibly null) along.
        RedirectHelper.openPassWebViewWithPhone(
            context,
            if (!formState.value.userPhoneNumber.isNullOrEmpty()) PassWebViewActivity.PassType.EDIT_PHONE else PassWebViewActivity.PassType.VERIFY,
            formState.value.userPhoneNumber,
            true,
            false,
        ) {
            // Runs when the web view reports back. The number is read from the session, not from
            // the form, and is applied only when the session has one.
            val mobile = SessionHelper.getUserPhoneNumber()
            mobile?.let(viewModel::setPhoneNumber)
            // Reloads the user after the phone step, whether or not a number was found.
            viewModel.fetchUser()
        }
    }

    private fun updateTagSelection(
        contains: Boolean,
        viewModel: KakaoAskHospitalViewModel,
        item: String,
    ) {
        // Toggles one chip. A selected subject is removed, and any other is added.
        if(contains) {
            viewModel.removeDoctorSubject(item)
        } else viewModel.addDoctorSubject(item)
    }


    private fun copyEventInfo(context: KakaoAskHospitalActivity, requestState: State<HospitalUiState>) {
        // Copies a plain-text clip labeled with copy_label. The text embeds the hospital name, or
        // an empty string in its place when the name is null.
        val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(context.getString(R.string.copy_label), "마이클리닉 ${requestState.value.name ?: ""} 상담 문의해요.")
        clipboard.setPrimaryClip(clip)
        // The toast confirms the copy once the clip is set.
        context.showToast("이벤트 정보가 복사되었습니다.")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The system back press also goes through sendBreakawayForm. Both callbacks here show the
        // exit dialog, so this path never finishes without the dialog.
        getViewModel()?.sendBreakawayForm(
            { showExitDialog() },
            { showExitDialog() },
        )
    }

    /**
     * The refresh runs before the screen view is reported, so the report follows the requested
     * reload.
     */
    private fun onScreenSideEffect(viewModel: KakaoAskHospitalViewModel, screenViewModel: KakaoAskHospitalViewModel) {
        // Reloads the view model's data each time the screen side effect fires.
        viewModel.refresh()
        com.ixverel.beautyplastic.helper.EventTracker.shared.sendFunnelEventAskView()
    }
}
