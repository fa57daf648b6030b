/*
 * Shows a form for requesting a consultation with one doctor. The doctor comes from the launching
 * intent, and the form's user input is sent back to a KakaoAskSearchDoctorViewModel.
 * ComposeContent collects the ViewModel's doctor, form and submit-enabled flows as Compose State
 * objects. It passes these State holders down through the render functions, which read their
 * current values through small companion helpers, so a change in any flow recomposes the parts
 * that read it. Text, chip and verification callbacks write back through ViewModel setters. The
 * bottom button submits the form and hands the result to the chat URL and the end screen. Closing
 * by the top bar or by back first goes through sendBreakaway.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.compose.foundation.layout.padding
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
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.ButtonChip.Size
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.AgreementBlockBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.item.SingleLineTextFieldItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.KakaoAskSearchDoctorViewModel
import com.ixverel.beautyplastic.viewmodel.event.KakaoAskSearchDoctorViewModel.KakaoAskForm
import com.ixverel.beautyplastic.viewmodel.event.DoctorUiState
import theme.bdsShapes
import extensions.getJsonElement
import com.ixverel.beautyplastic.extension.showToast
import app.badge.NavigationBarComponent
import com.ixverel.beautyplastic.R

/**
 * The ViewModel type parameter ties this screen to KakaoAskSearchDoctorViewModel, which is created
 * only through provideViewModelFactory below.
 */
class KakaoAskSearchDoctorActivity : BaseComposeActivity<KakaoAskSearchDoctorViewModel>() {

    /**
     * This is a getter, so the doctor_id parameter is read again on each access. While the
     * ViewModel is null, the map holds a null doctor_id instead of failing.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.KAKAO_REQUEST_DOCTOR.withParams(
        mapOf(
            "doctor_id" to viewModel?.doctorStateFlow?.value?.id,
        )
    )

    override fun viewModelClass() = KakaoAskSearchDoctorViewModel::class

    /**
     * The factory must be used to build the ViewModel, because the ViewModel takes the doctor as a
     * constructor argument. An activity started without a "doctor" extra fails here with
     * IllegalArgumentException instead of showing an empty screen.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // The nullable cast lets a missing extra fall through to the elvis branch as null. A value
        // of another type would still throw ClassCastException at the cast.
        val doctor = intent.getParcelableExtra("doctor") as SearchDoctor?
            ?: throw IllegalArgumentException("Doctor is required")

        return InitializerViewModelFactoryBuilder().apply {
            addInitializer(KakaoAskSearchDoctorViewModel::class) {
                KakaoAskSearchDoctorViewModel(
                    doctor = doctor
                )
            }
        }.build()
    }

    @Composable
    override fun ComposeContent(
        value: Int
    ) {
        // Without a ViewModel nothing is drawn and refresh is never called.
        val model = viewModel ?: return
        // Each collectAsState turns a flow into State, and that State is passed down whole rather
        // than as a value. Children that read .value then subscribe to recomposition on their own.
        val formState = model.formStateFlow.collectAsState()
        // canSubmit starts as false until its flow emits, so the submit button is disabled on the
        // first frame.
        val canSubmit = model.canSubmit.collectAsState(false)
        val scrollState = rememberScrollState()
        val doctorState = model.doctorStateFlow.collectAsState()

        // The Scaffold puts the close bar on top and the submit button at the bottom. The padding
        // it passes to the body keeps the scrolling form clear of both bars.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                renderTopBar(model, this)
            },
            bottomBar = {
                renderBottomButton(model, this, canSubmit)
            },
            containerColor = SemanticColorToken.Background.Neutral.default
        ) { padding ->
            renderScaffoldBody(
                scrollState = scrollState,
                activity = this,
                model = model,
                formState = formState,
                doctorState = doctorState,
                padding = padding
            )
        }
        // The refresh is requested before the screen view is reported.
        OldScreenSideEffect(model) {
            model.refresh()
            com.ixverel.beautyplastic.helper.EventTracker.shared.sendFunnelEventAskView()
        }
    }

    /**
     * Each helper just returns State.value. Calling them during composition is what makes the
     * calling composable recompose when the flow emits.
     */
    companion object {
        private fun readEventState(
            state: State<DoctorUiState>
        ): DoctorUiState {
            return state.value
        }

        private fun getUiState(
            state: State<KakaoAskForm>
        ): KakaoAskForm {
            return state.value
        }

        private fun isSubmitEnabled(state: State<Boolean>): Boolean {
            return state.value
        }
    }



    @Composable
    private fun renderTopBar(
        model: KakaoAskSearchDoctorViewModel,
        activity: KakaoAskSearchDoctorActivity ) {
        // Closing from the top bar goes through sendBreakaway. A success asks via the exit
        // dialog, while a failure finishes at once.
        NavigationBarComponent (
            modifier = Modifier.fillMaxWidth(),
            title = "",
            leadControl = NavigationBar.LeadControl.CLOSE,
            onLeadClick = {
                model.sendBreakaway(
                    successHandler = {
                        activity.showExitDialog()
                    },
                    failureHandler = {
                        activity.finish()
                    }
                )
            }
        )
    }

    /**
     * Both labels and the exit action are handed to the ViewModel's showDialog as a side effect.
     * The lambda given after the exit label finishes the activity, and the continue label has no
     * action passed with it.
     */
    private fun showExitDialog() {
        viewModel?.showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                getString(R.string.kakao_ask_exit_dialog_title),
                getString(R.string.kakao_ask_exit_dialog_content),
                getString(R.string.common_exit),
                {
                     finish()
                },
                getString(R.string.common_continue)
            )
        )
    }



    @Composable
    private fun renderBottomButton(
        model: KakaoAskSearchDoctorViewModel,
        activity: KakaoAskSearchDoctorActivity,
        state: State<Boolean>
    ) {
        // On success, the response is parsed as JSON and any "kakao_chat_url" string is opened in
        // the browser. The end screen of the DOCTOR type is then opened with the raw response, and
        // this activity finishes. If the URL is missing, only the end screen opens. When the error
        // popup is confirmed, the activity finishes.
        com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent(
            onClick = {
                model.submitAsk(
                    successHandler = { data ->
                        // Handle success
                        val url = data.toJsonObject()?.getJsonElement("kakao_chat_url")?.asString
                        url?.let { RedirectHelper.openUrlInBrowser(activity, it) }
                        RedirectHelper.openEventAskEnd(
                            activity,
                            EventAskEndActivity.ViewType.DOCTOR,
                            data,
                        )
                        activity.finish()
                    },
                    onConfirmErrorPopup =
                        { activity.finish() }
                )
            },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(52.dp),
            text = stringResource(R.string.purchase_top_bar_next_button),
            enabled = isSubmitEnabled(state),
            type = ButtonColorType.PLASTIC_SURGERY,
        )

    }


    @Composable
    private fun renderScaffoldBody(
        scrollState: ScrollState,
        activity: KakaoAskSearchDoctorActivity,
        model: KakaoAskSearchDoctorViewModel,
        formState: State<KakaoAskForm>,
        doctorState: State<DoctorUiState>,
        padding: PaddingValues
    ) {
        // The Scaffold's inner padding is applied here, to the Surface around the whole scrolling
        // column.
        val modifier = Modifier.padding(padding)
        Surface(modifier = modifier
            .background(SemanticColorToken.Container.Neutral.inverse)) {
            renderColumnContent(scrollState, activity, model, formState, doctorState)
        }
    }

    @Composable
    private fun renderColumnContent(
        scrollState: ScrollState,
        activity: KakaoAskSearchDoctorActivity,
        model: KakaoAskSearchDoctorViewModel,
        formState: State<KakaoAskForm>,
        doctorState: State<DoctorUiState>
    ) {
        // The outer column scrolls with the remembered scroll state. The inner column adds an 18dp
        // side margin to the form fields. The agreement block sits outside that inner column and
        // sets the same 18dp margin itself.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 18.dp),
            ) {

                Spacer(modifier = Modifier.height(16.dp))

                // The hospital name and doctor name are joined with one space to form the heading.
                val titleText = readEventState(doctorState).hospital?.name + " " + readEventState(doctorState).name

                TitleBlockComponent(
                    text = titleText,
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.headingXlDefault
                )

                val reviewCount = readEventState(doctorState).reviewCount
                // The review badge and its spacer appear only for a positive count. A null or zero
                // count leaves them out entirely.
                if (reviewCount != null && reviewCount > 0) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // "%,d" groups digits using the default locale, so 12345 reviews becomes
                    // "12,345" before it is put into the search_doctor_review_plan format string.
                    SingleBadgeBlockComponent(
                        BadgeData(
                            text = String.format(
                                getString(R.string.search_doctor_review_plan),
                                String.format("%,d", readEventState(doctorState).reviewCount)
                            ),
                            badgeSize = BadgeSize.MEDIUM,
                            badgeColor = BadgeColor.PRIMARY_100
                        )
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))

                // The name cannot be edited while isNameEditable is unset.
                SingleLineTextFieldItemComponent(
                    label = stringResource(R.string.kakao_ask_name_label),
                    placeholder = stringResource(R.string.kakao_ask_name_placeholder),
                    text = getUiState(
                        formState
                    ).userName ?: "",
                    onTextChange = {
                        model.setUserName(it)
                    },
                    enabled = getUiState(
                        formState
                    ).isNameEditable
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The button label and the verification mode follow the same test. With no stored
                // number, the field offers the support label and opens the verification web view
                // in VERIFY mode. Otherwise it shows the verify label and opens it in EDIT_PHONE
                // mode with the current number. When the web view calls back, the session's phone
                // number, if there is one, is copied into the form, and loadUser runs in either
                // case.
                SingleLineTextFieldItemComponent(
                    label = stringResource(R.string.kakao_ask_phone_label),
                    // 11-digit mobile numbers are shown in 3-4-4 groups
                    text = run {
                        val raw = getUiState(formState).userPhoneNumber ?: ""
                        // The display formatting needs both exactly 11 characters and a leading
                        // "01", so "01012345678" shows as "010-1234-5678". A 10-digit number or
                        // any other text is shown unchanged. Typing still goes to setPhoneNumber
                        // with whatever the field reports.
                        if (raw.length == 11 && raw.startsWith("01")) {
                            "${raw.substring(0, 3)}-${raw.substring(3, 7)}-${raw.substring(7, 11)}"
                        } else {
                            raw
                        } },
                    onTextChange = {
                        model.setPhoneNumber(it)
                    },
                    enabled = true,
                    placeholder = stringResource(R.string.kakao_ask_phone_placeholder),
                    buttonText =  if(getUiState(
                            formState
                        ).userPhoneNumber.isNullOrEmpty()) stringResource(R.string.kakao_ask_phone_support) else stringResource(
                        R.string.kakao_ask_phone_verify),
                    onButtonClick = {
                        RedirectHelper.openPassWebViewWithPhone(
                            activity,
                            if(getUiState(
                                formState
                            ).userPhoneNumber.isNullOrEmpty()) PassWebViewActivity.PassType.VERIFY else PassWebViewActivity.PassType.EDIT_PHONE,
                            getUiState(
                                formState
                            ).userPhoneNumber,
                            true,
                            false,
                            callback = {
                                val phone = SessionHelper.getUserPhoneNumber()
                                if (phone != null) {
                                    model.setPhoneNumber(phone)
                                }
                                model.loadUser()
                            }
                        )
                    }
                )


                // The whole part/procedure section, with its heading and chips, appears only when
                // the doctor has a subject list. An empty but non-null list still shows the
                // heading with no chips.
                if(readEventState(doctorState).subject != null) {
                    Spacer(modifier = Modifier.height(24.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "상담받고 싶은 부위/시술",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.titleSDefault
                        )
                        Text(
                            text = "(복수선택 가능)",
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.bodySDefault
                        )
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // Each subject becomes one chip. Its color and its click action depend on
                    // whether the form's selectedDoctorSubject already contains that exact string.
                    // A click adds an unselected subject or removes a selected one, based on the
                    // value read at composition. The next recomposition then flips the chip.
                    val lst = readEventState(doctorState).subject!!.map { part ->
                        val isSelected = getUiState(
                            formState
                        ).selectedDoctorSubject.contains(part)
                        ButtonChipData(
                            text = part,
                            buttonSize = Size.LARGE,
                            buttonType = if (isSelected) {
                                ButtonChipColorType.PLASTIC_SURGERY_9
                            } else {
                                ButtonChipColorType.COMMON_3
                            },
                            onClick = {
                                if (!isSelected) {
                                    model.addSubject(part)
                                } else {
                                    model.removeSubject(part)
                                }
                            }
                        )
                    }

                    ButtonChipFlowBlockComponent(
                        lst
                    )
                }


                Spacer(modifier = Modifier.height(16.dp))

                // The guide card shows three numbered steps in a loop. Each step has an 18dp
                // circular number badge beside its caption, followed by the copy button, which
                // calls copyEventInfo.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Container.Neutral.bright, MaterialTheme.bdsShapes.medium)
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconBlockComponent(R.drawable.ic_guide, SemanticColorToken.Content.Neutral.default)
                        Text(
                            text = "30초만에 빠르게 상담받는 방법",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.bodySStrong
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    for (i in 1..3) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "$i",
                                modifier = Modifier
                                    .width(18.dp)
                                    .height(18.dp)
                                    .background(SemanticColorToken.Container.Neutral.alter, MaterialTheme.bdsShapes.circle),
                                color = SemanticColorToken.Content.Neutral.inverse,
                                textAlign = TextAlign.Center,
                                style = BdsTypography.captionXxsDefault
                            )
                            val text = when (i) {
                                1 -> "아래 복사하기 버튼 클릭하기"
                                2 -> "카카오톡에서 '붙여넣기'하기"
                                3 -> "원하는 시술 빠르게 상담받기 !"
                                else -> ""
                            }
                            Text(
                                text = text,
                                color = SemanticColorToken.Content.Neutral.default,
                                style = BdsTypography.captionMDefault
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                        BottomButtonUnitComponent(
                            onClick = {
                                copyEventInfo(activity, doctorState)
                            },
                            modifier = Modifier.fillMaxWidth().height(40.dp),
                            icon = R.drawable.ic_copy,
                            iconColor = SemanticColorToken.Content.Primary.default,
                            text = "이벤트 정보 복사하기",
                            textStyle = BdsTypography.captionMDefault,
                            style = ButtonColorType.PLASTIC_SURGERY,
                        )
                }

                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "∙ 카톡상담 시작하기 시, 카톡으로 바로 연결됩니다.",
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault
                )
                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.kakao_ask_message_label),
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.titleSDefault
                        )
                        Text(
                            text = stringResource(R.string.kakao_ask_message_description),
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.bodySDefault
                        )
                    }
                    // A null note counts as length 0. The counter's 1000 matches the limit
                    // enforced in renderMessageField's onValueChange.
                    val messageLength = getUiState(
                        formState
                    ).note?.length ?: 0
                    Text(
                        text = "$messageLength/1000",
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.bodySDefault
                    )
                }

                Spacer(modifier = Modifier.height(11.dp))

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(109.dp),
                    shape = MaterialTheme.bdsShapes.medium,
                    border = BorderStroke(1.5.dp, SemanticColorToken.Outline.Neutral.soft)
                ) {
                    renderMessageField(model, formState)
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
            // The agreement block receives the current doctor state value, read during this
            // composition.
            AgreementBlockBlockComponent(
                readEventState(doctorState),
                Modifier.padding(horizontal = 18.dp)
            )
        }
    }

    /**
     * The clip text puts the hospital and doctor names into a fixed inquiry sentence, using an
     * empty string for either name when it is null. The clip label comes from the
     * common_label_detail string. A toast confirms the copy after the primary clip is set.
     */
    private fun copyEventInfo(
        activity: KakaoAskSearchDoctorActivity,
        state: State<DoctorUiState>
    ) {
        val clipboard = activity.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        val clip = ClipData.newPlainText(
            activity.getString(R.string.common_label_detail),
            "루미앱 ${readEventState(state).hospital?.name ?: ""} ${readEventState(state).name ?: ""} 상담 문의해요.")
        clipboard.setPrimaryClip(clip)

        activity.showToast(
            "이벤트 정보가 복사되었습니다."
        )
    }

    @Composable
    private fun renderMessageField(
        model: KakaoAskSearchDoctorViewModel,
        formState: State<KakaoAskForm>
    ) {
        val value = getUiState(formState).note ?: ""

        // Edits are applied only through setNote, so the field shows what the ViewModel holds. A
        // change that would make the text longer than 1000 characters is dropped whole rather than
        // cut. For example, pasting 50 characters into a 980-character note leaves the note at
        // 980.
        BasicTextField(
            value = value,
            onValueChange = {
                if (it.length <= 1000) {
                    model.setNote(it)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            textStyle = BdsTypography.bodySDefault.copy(color = SemanticColorToken.Content.Neutral.default),
            decorationBox = { innerTextField ->
                renderMessageDecoration(formState, innerTextField)
            }
        )
    }

    @Composable
    private fun renderMessageDecoration(
        formState: State<KakaoAskForm>,
        innerTextField: @Composable () -> Unit
    ) {
        // The placeholder and the real text field share one Box aligned to the top start. The
        // placeholder is drawn only while the note is null or empty, and the text field is always
        // drawn on top of it.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            if (getUiState(
                    formState
                ).note.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.kakao_ask_message_placeholder),
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodySDefault
                )
            }
            innerTextField()
        }
    }

    /**
     * Back never calls the superclass, so it does not close the screen by itself. Whether
     * sendBreakaway succeeds or fails, back shows the exit dialog, unlike the top bar's close,
     * which finishes at once on failure.
     */
    override fun onBackPressed() {
        viewModel?.sendBreakaway(
            successHandler = {
                showExitDialog()
            },
            failureHandler = {
                showExitDialog()
            }
        )
    }
}
