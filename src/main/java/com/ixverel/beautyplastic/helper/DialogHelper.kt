/*
 * Puts dialogs, bottom sheets and toasts on screen for callers that hold only a Context or
 * Activity. Most entry points act only when the Context is a FragmentActivity and show a
 * DialogFragment tagged with its class name; several look that tag up first, so a second call
 * while one is attached does nothing. The reason-choice dialog is wired by private helpers that
 * toggle the free-text field, validate the selection and dismiss. Network-driven paths either wait
 * for a response before showing a popup, or load a payment survey in the activity's lifecycle
 * scope, overlay it as a ComposeView on the decor view and then submit the answers.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.dialog.CategoryAdDialog
import app.dialog.DomainPickerSheet
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import theme.AppMaterialTheme
import common.showToast
import app.ui.showToastWithDuration
import com.pritalix.android.ui.model.NetworkPopup
import com.ixverel.beautyplastic.model.content.user.Popup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.etc.PaymentSurveyBottomSheet
import com.ixverel.beautyplastic.domain.usecase.PaymentSurveyResult
import com.ixverel.beautyplastic.domain.usecase.PaymentSurveySubmitResult
import com.ixverel.beautyplastic.domain.usecase.PaymentSurveySubmitUseCase
import com.ixverel.beautyplastic.domain.usecase.PaymentSurveyUseCase
import com.ixverel.beautyplastic.fragment.verify.AbuseVerifyDialogFragment
import com.ixverel.beautyplastic.fragment.verify.ProtectPrivacyFragment
import com.ixverel.beautyplastic.fragment.verify.DormantVerifyDialogFragment
import com.ixverel.beautyplastic.fragment.verify.UserVerificationFragment
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveySubmitAnswer
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveySubmitRequest
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.fragment.event.EventPopupDialog
import com.ixverel.beautyplastic.fragment.event.EventSurveyPopupFragment
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * [역할] 다양한 종류의 다이얼로그 표시 기능 집합
 */
object DialogHelper {

    // ==== 🔸 도메인 선택 시트를 표시 ====
    @JvmStatic
    fun showDomains(
        context: Context?,
        callback: ((String) -> Unit)?,
        vararg domains: String
    ) {
        // A non-null context is required; a null one fails at the !! before any sheet is built.
        val dialog = DomainPickerSheet(context!!, callback)
        // Neither the back key nor a touch outside the sheet cancels it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(LayoutIds2.sheet_domain_picker)
        dialog.show()
        // Domains are added only after the content view is set and the sheet is shown, and the
        // vararg array is spread again with * so each domain arrives as a separate argument.
        dialog.addDomains(*domains)
    }

    // ==== 🔸 인증 다이얼로그 프래그먼트 표시 (PassWebViewActivity 에서는 표시하지 않음) ====
    @JvmStatic
    fun showSimpleDialog(context: Context?) {
        // Any other Context, including null, is ignored, as is PassWebViewActivity. No tag lookup
        // is made here, so each call shows a new instance.
        if (context is FragmentActivity && context !is PassWebViewActivity) {
            DormantVerifyDialogFragment.create().show(
                context.getSupportFragmentManager(),
                DormantVerifyDialogFragment::class.java.name
            )
        }
    }

    // ==== 🔸 팝업 프래그먼트 표시 ====
    @JvmStatic
    fun showPopupFragment(context: Context?, popup: Popup?) {
        // A null popup returns before the Context is even checked.
        if (popup == null) {
            return
        }
        if (context is FragmentActivity) {
            val fragmentManager = context.getSupportFragmentManager()
            // The lookup tag is the same class name passed to show(), so a popup that is still
            // attached blocks the next one.
            if (fragmentManager != null && fragmentManager
                    .findFragmentByTag(EventPopupDialog::class.java.name) == null
            ) {
                EventPopupDialog.newInstance(popup).show(
                    context.getSupportFragmentManager(),
                    EventPopupDialog::class.java.name
                )
            }
        }
    }

    // ==== 🔸 cid 로 요청 후 응답이 오면 다이얼로그로 표시 ====
    @JvmStatic
    fun fetchAndShow(context: Context?, cid: String) {
        // The request runs asynchronously and the survey popup appears only when the callback
        // fires. If context is not a FragmentActivity at that point, nothing is shown.
        NetworkHelper.requestSurveyWithQr(cid) { response ->
            showResponseDialog(
                context,
                cid,
                response
            )
        }
    }

    private fun showResponseDialog(
        context: Context?,
        cid: String,
        response: Response<*>
    ) {
        // The popup is built from cid alone; nothing in the response decides whether it appears.
        if (context is FragmentActivity) {
            EventSurveyPopupFragment.newInstance(cid).show(
                context.getSupportFragmentManager(),
                EventSurveyPopupFragment::class.java.name
            )
        }
    }

    /**
     * 인증 다이얼로그 프래그먼트가 아직 표시되지 않았으면 표시
     */
    @JvmStatic
    fun showVerificationDialog(context: Context?) {
        if (context is FragmentActivity) {
            val activity: FragmentActivity = context
            val fragmentManager = activity.getSupportFragmentManager()
            // The tag matches the one given to show(), so repeated calls while the dialog is
            // attached show only one.
            if (fragmentManager != null && fragmentManager
                    .findFragmentByTag(AbuseVerifyDialogFragment::class.java.name) == null
            ) {
                AbuseVerifyDialogFragment().show(
                    activity.getSupportFragmentManager(),
                    AbuseVerifyDialogFragment::class.java.name
                )
            }
        }
    }

    /**
     * Shows the protect-privacy notice for an inactive account, once: a call while it is showing
     * does nothing.
     */
    @JvmStatic
    fun showProtectPrivacy(context: Context?) {
        if (context is FragmentActivity) {
            val fragmentManager = context.getSupportFragmentManager()
            // The same manager serves the lookup and the show, keyed by the class name.
            if (fragmentManager.findFragmentByTag(ProtectPrivacyFragment::class.java.name) == null) {
                ProtectPrivacyFragment().show(fragmentManager, ProtectPrivacyFragment::class.java.name)
            }
        }
    }

    /**
     * 선택 다이얼로그에서 기타 입력란 노출 여부 처리
     */
    private fun setTextVisibility(et: EditText?, group: RadioGroup, checkedId: Int) {
        // A transition is started only while the field is GONE. Revealing it is animated from the
        // root view, and hiding a visible field happens instantly. For example, picking "other"
        // animates the field in, while picking another reason afterwards snaps it away.
        if (et != null && et.getVisibility() == View.GONE) {
            TransitionManager.beginDelayedTransition(
                et.getRootView() as ViewGroup,
                AutoTransition()
            )
        }
        // The field must exist because the !! fails otherwise. It is visible only while the
        // rb_other_reason button is checked.
        et!!.setVisibility(if (checkedId == com.ixverel.beautyplastic.R.id.rb_other_reason) View.VISIBLE else View.GONE)
    }

    /**
     * 선택 다이얼로그에서 확인 버튼 클릭 이벤트 처리
     */
    private fun onSubmitClicked(
        group: RadioGroup,
        dialogView: View,
        et: EditText?,
        onSubmit: ((context: String?, section: String?, message: String?) -> Unit)?,
        dialog: AlertDialog,
        v: View
    ) {
        val selectedId: Int = group.getCheckedRadioButtonId()
        // -1 means no button is checked, so a toast is shown and the dialog stays open.
        if (selectedId == -1) {
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(ResourceIds2.toast_select_reason)
            )
            return
        }

        val rb = dialogView.findViewById<View>(selectedId)
        // Each radio button's tag must be a String holding its reason text. The cast fails for any
        // other tag.
        val selectedReason = rb.getTag() as String

        // The "other" button is recognised by its tag equalling the reason_other string resource.
        // It then needs non-empty text. TextUtils.isEmpty checks only length, so spaces pass.
        if ((Global.requireAppContext()
                .getString(ResourceIds2.reason_other) == selectedReason) && (et == null || TextUtils.isEmpty(
                et.getText()
            ))
        ) {
            showToast(
                Global.requireAppContext(),
                Global.requireAppContext().getString(ResourceIds2.toast_enter_other_reason)
            )
            return
        }

        if (onSubmit != null) {
            // The tag is the path stored on the submit button by showChoiceDialog, passed as the
            // first callback argument. The message is whatever the field holds even for a
            // non-other reason, so text typed before switching reasons is still sent.
            val context = v.getTag() as String
            val message = et!!.getText().toString()
            onSubmit.invoke(context, selectedReason, message)
        }

        // The dialog closes only once validation passes, whether or not onSubmit was given.
        dialog.dismiss()
    }

    /**
     * 선택 다이얼로그에서 닫기 버튼 클릭 이벤트 처리
     */
    private fun dismissDialog(dialog: AlertDialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * NetworkPopup 기반 팝업 또는 Toast 메시지 노출
     *
     * @param activity 현재 화면 액티비티
     * @param popupText 팝업 텍스트
     * @param popup NetworkPopup 객체 (title, image, scheme 포함)
     * @param toastDuration Toast 메시지 지속 시간
     * @param okRunnable 팝업 확인 시 실행할 동작
     * @param noAction 단순 Toast만 보여주고 액션이 없을 때 실행할 동작
     */
    fun showPopupOrToast(
        activity: Activity?,
        popupText: String?,
        popup: NetworkPopup?,
        toastDuration: Int = 0,
        okRunnable: Runnable? = null,
        noAction: Runnable? = null
    ) {
        // The parameter is shadowed by a var so it can be replaced by ActivityHolder's activity
        // below.
        var activity = activity
        // The method does nothing only when the text is null or empty and there is no popup. For
        // example, "" with a popup still shows that popup with an empty message.
        if ((popupText == null || popupText.length == 0) &&
            popup == null
        ) return

        if (popup != null) {
            if (activity == null) {
                // This fallback is used only for the popup path, and the resulting activity is
                // also handed to openScheme.
                activity = ActivityHolder.getActivity()
            }
            // 커스텀 팝업 생성
            val fm = if (activity is AppCompatActivity) activity.getSupportFragmentManager() else null
            // The manager is null when the activity is not an AppCompatActivity, and
            // CheckDialogBuilder receives it as is.
            val writer: CheckDialogBuilder = CheckDialogBuilder(fm)
                .setCheckbox(popup.title)
                .setMessage(popupText)
                .setTitle(popup.image)
            var hasActions: Boolean = false

            // With a scheme, the negative button is labelled with schemeName or a default string
            // and opens the scheme. The positive button has no action, and okRunnable is not
            // attached in this case.
            if (!popup.scheme.isNullOrEmpty()) {
                hasActions = true
                val negativeButtonText: String?
                if (!popup.schemeName.isNullOrEmpty()) {
                    negativeButtonText = popup.schemeName
                } else {
                    negativeButtonText = Global.requireAppContext()
                        .getString(ResourceIds2.popup_scheme_default)
                }
                writer.setNegativeButton(
                    negativeButtonText,
                    object : Runnable {
                        override fun run() {
                            openScheme(popup, activity)
                        }
                    }
                ).setPositiveButton(
                    Global.requireAppContext().getString(ResourceIds2.popup_positive),
                    null
                )
            }

            // Without a scheme, a single negative button with the default label runs okRunnable,
            // which may be null.
            if (!hasActions) {
                writer.setNegativeButton(
                    Global.requireAppContext()
                        .getString(ResourceIds2.popup_default_action),
                    okRunnable
                )
            }
            writer.show()
        } else {
            // 간단한 Toast 메시지
            Global.requireAppContext().showToastWithDuration(
                popupText,
                toastDuration
            )

            if (noAction != null) noAction.run()
        }
    }

    /**
     * Scheme 기반 동작 처리
     */
    private fun openScheme(popup: NetworkPopup, activity: Activity?) {
        // A null scheme ends here. The button that calls this is added only for a non-empty
        // scheme.
        val scheme = popup.scheme ?: return

        try {
            // Exceptions from the handler are printed and not rethrown, so a failing scheme never
            // escapes the button click.
            SchemeHandler.handleScheme(activity, scheme)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks a logged-out user to log in; confirming opens the login screen. onLogin is the action
     * the caller wanted; it is not run here, the user starts it again once logged in.
     */
    @JvmStatic
    fun showLoginDialog(context: Context?, onLogin: (() -> Unit)? = null) {
        // Only a FragmentActivity can host the dialog; anything else returns silently. The
        // positive button carries the cancel label with no action, and the negative button carries
        // the confirm label and opens login.
        val activity = context as? FragmentActivity ?: return
        CheckDialogBuilder(activity.supportFragmentManager)
            .setCheckbox(activity.getString(com.ixverel.beautyplastic.R.string.login_dialog_title))
            .setMessage(activity.getString(com.ixverel.beautyplastic.R.string.login_dialog_message))
            .setPositiveButton(activity.getString(com.ixverel.beautyplastic.R.string.login_dialog_cancel))
            .setNegativeButton(activity.getString(com.ixverel.beautyplastic.R.string.login_dialog_confirm)) {
                RedirectHelper.goLogin(activity)
            }
            .show()
    }

    /**
     * 사용자 인증 다이얼로그를 표시
     */
    @JvmStatic
    fun showUserVerification(context: Context?, callback: (() -> Unit)?) {
        // All three options are off: back is not treated as skip, next is not forced, and history
        // is kept.
        showUserVerificationFull(context, false, false, false, callback)
    }

    /**
     * 옵션을 지정해 사용자 인증 다이얼로그를 표시
     */
    @JvmStatic
    fun showUserVerificationFull(
        context: Context?,
        backAsSkip: Boolean,
        forceNext: Boolean,
        noHistory: Boolean,
        callback: (() -> Unit)?
    ) {
        // The callback is stored in a static field of PassWebViewActivity before any fragment is
        // shown. A null callback leaves any earlier stored callback in place, and the callback is
        // stored even if nothing is shown.
        if (callback != null) {
            PassWebViewActivity.pendingCallback = callback
        }
        if (context is FragmentActivity) {
            // No tag lookup is made, so each call shows a new fragment.
            UserVerificationFragment.create(backAsSkip, forceNext, noHistory)
                .show(
                    context.getSupportFragmentManager(),
                    UserVerificationFragment::class.java.name
                )
        }
    }

    /**
     * 다른 병원 다이얼로그 표시 (이미 표시 중이면 데이터만 갱신)
     *
     * @param context 다이얼로그 표시 컨텍스트
     * @param targetHospital 대상 병원
     * @param otherHospitals 다른 병원 목록
     * @param title 제목
     * @param subtitle 부제목
     * @param category 카테고리
     * @param from 경로
     */
    fun showOtherHospitals(
        context: Context?,
        targetHospital: CategoryAdHospitalCell,
        otherHospitals: List<CategoryAdHospitalCell>,
        title: String,
        subtitle: String,
        category: String,
        from: String
    ) {
        if (context is FragmentActivity) {
            val activity: FragmentActivity = context
            val fragmentManager = activity.getSupportFragmentManager()
            // A safe cast is used, so a fragment under that tag that is not a CategoryAdDialog
            // counts as absent and a new dialog is created.
            val existingFragment = fragmentManager
                .findFragmentByTag(CategoryAdDialog::class.java.name) as? CategoryAdDialog

            if (existingFragment == null) {
                CategoryAdDialog.create(
                    targetHospital,
                    otherHospitals,
                    title,
                    subtitle,
                    category,
                    from
                )
                    .show(fragmentManager, CategoryAdDialog::class.java.name)
            } else {
                // Only the hospitals, title and subtitle are refreshed. category and from keep the
                // values the dialog was created with.
                existingFragment.setData(
                    targetHospital,
                    otherHospitals,
                    title,
                    subtitle
                )
            }
        }
    }

    /**
     * 결제 서베이 바텀시트를 표시합니다.
     * @param activity 현재 Activity
     */
    fun showPaymentSurveyBottomSheet(activity: Activity) {
        // Only a LifecycleOwner activity works, and the coroutine is cancelled along with that
        // lifecycle.
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        val scope = lifecycleOwner.lifecycleScope

        scope.launch {
            val surveyUseCase = PaymentSurveyUseCase()
            // Any result other than Success falls to the silent else branch, so no sheet appears.
            when (val result = surveyUseCase()) {
                is PaymentSurveyResult.Success -> {
                    val survey = result.survey

                    // The decor view must be a ViewGroup to host the overlay; otherwise the launch
                    // ends without showing anything.
                    val decorView = activity.window.decorView as? ViewGroup ?: return@launch
                    val container = decorView

                    val composeView = ComposeView(activity).apply {
                        // The composition is disposed when the view detaches, which happens once
                        // onDismiss removes it.
                        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                        setContent {
                            AppMaterialTheme {
                                // onDismiss posts the removal, so the view leaves its parent after
                                // the current callback returns rather than during it.
                                PaymentSurveyBottomSheet(
                                    survey = survey,
                                    title = survey.title,
                                    onDismiss = {
                                        post {
                                            (parent as? ViewGroup)?.removeView(this)
                                        }
                                    },
                                    onSubmit = { answers ->
                                        scope.launch {
                                            val questionSetId = survey.questionSetId
                                            // Only the first choice of each answer is sent. For
                                            // example, choiceIds [3, 7] sends 3, and an empty list
                                            // sends null.
                                            val submitAnswers = answers.map { answer ->
                                                PaymentSurveySubmitAnswer(
                                                    questionId = answer.questionId,
                                                    choiceId = answer.choiceIds.firstOrNull(),
                                                    textAnswer = answer.text
                                                )
                                            }
                                            val request = PaymentSurveySubmitRequest(
                                                questionSetId = questionSetId,
                                                answers = submitAnswers
                                            )

                                            val submitUseCase = PaymentSurveySubmitUseCase()
                                            // This handler only reports the outcome and does not
                                            // remove the overlay; removal happens through
                                            // onDismiss.
                                            when (val submitResult = submitUseCase(request)) {
                                                is PaymentSurveySubmitResult.Success -> {
                                                    showToast(activity, Global.requireAppContext().getString(ResourceIds2.survey_submit_success))
                                                    (activity as? Completable)?.onComplete()
                                                    // The extra payload is shaped like
                                                    // {"impression":[{"point_amount":…,"mission_id":…}]}.
                                                    // A null point amount or mission id becomes "".
                                                    UblTracker.send(
                                                        navigation = UblNavigation.MY_PAGE_MISSION,
                                                        category = UblCategory.IMPRESSION,
                                                        extra = JSONObject(mapOf("impression" to listOf(mapOf("point_amount" to (submitResult.response.pointAmount ?: ""), "mission_id" to (submitResult.response.missionId ?: ""))))).toString()
                                                    )
                                                }
                                                is PaymentSurveySubmitResult.Error -> {
                                                    showToast(activity, Global.requireAppContext().getString(ResourceIds2.survey_submit_failed))
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // The sheet covers the whole decor view as a full-size layer above the
                    // activity's content.
                    container.addView(
                        composeView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }

                else -> {
                    // 실패 시 무음 처리 (팝업 안 띄움)
                }
            }
        }
    }

    /**
     * 사유 선택 다이얼로그 표시
     */
    fun showChoiceDialog(
        context: Context,
        path: String,
        onSubmit: ((context: String?, section: String?, message: String?) -> Unit)?
    ) {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root ignores the layout's own root layout params. The AlertDialog
        // then sizes the view.
        val dialogView = inflater.inflate(LayoutIds2.dialog_reason_choice, null)

        // 커스텀 레이아웃으로 다이얼로그 생성
        val builder = AlertDialog.Builder(context)
            .setView(dialogView)

        val dialog: AlertDialog = builder.create()
        val window = dialog.getWindow()

        if (window != null) {
            // `window.decorView`는 다이얼로그 전체를 감싸는 기본 레이아웃 뷰 (FrameLayout 등)
            val decorView = window.getDecorView()
            // 여기서 setBackgroundColor를 투명하게 설정합니다.
            decorView.setBackgroundColor(Color.TRANSPARENT)

            // Panning keeps the focused "other" field in view when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        dialog.show()


        val rgCancelReason =
            dialogView.findViewById<RadioGroup>(com.ixverel.beautyplastic.R.id.rg_reason)
        // The field may be absent, but setTextVisibility and onSubmitClicked both apply !! to it,
        // so the layout must contain it.
        val etOtherReason = dialogView.findViewById<EditText?>(com.ixverel.beautyplastic.R.id.et_other_reason)

        rgCancelReason.setOnCheckedChangeListener(
            { group, checkedId ->
                setTextVisibility(
                    etOtherReason,
                    group,
                    checkedId
                )
            })

        // The chats-only section is shown only when path equals "chats" exactly.
        dialogView.findViewById<View>(com.ixverel.beautyplastic.R.id.layout_chats_only)
            .visibility = if ("chats" == path) View.VISIBLE else View.GONE

        val btnSubmit = dialogView.findViewById<Button>(com.ixverel.beautyplastic.R.id.btn_submit)
        // The path rides on the button's tag and is read back in onSubmitClicked as the first
        // callback argument.
        btnSubmit.tag = path
        btnSubmit.setOnClickListener(
            { v ->
                onSubmitClicked(
                    rgCancelReason,
                    dialogView,
                    etOtherReason,
                    onSubmit,
                    dialog,
                    v
                )
            })

        val btnDismiss = dialogView.findViewById<View>(com.ixverel.beautyplastic.R.id.btn_dismiss)
        // Closing here dismisses the dialog without calling onSubmit.
        btnDismiss.setOnClickListener(
            { v ->
                dismissDialog(
                    dialog,
                    v
                )
            })

    }

    /**
     * A guide in a bottom popup: the image from its address, the title, the message and one
     * button. onButtonClick runs on the button; onClose runs when the popup closes any other way.
     */
    fun showGuideDialog(
        activity: FragmentActivity,
        image: String?,
        message: String?,
        title: String?,
        buttonText: String?,
        onButtonClick: (() -> Unit)?,
        onClose: (() -> Unit)?
    ) {
        val dialog = BottomPopupDialog(activity)
        // The flag lets the dismiss listener tell a button press from any other way of closing.
        var buttonClicked = false
        dialog.applyBuilder(
            BottomPopupDialog.Builder(
                title = title.orEmpty(),
                description = message.orEmpty(),
                imageUrl = image,
                isShowCloseButton = true,
                positiveButton = BottomPopupDialog.Builder.ButtonProperty(buttonText ?: activity.getString(com.ixverel.beautyplastic.R.string.confirm)) {
                    // The flag is set before dismiss(), so the listener sees true and skips
                    // onClose. onButtonClick then runs after the popup has closed.
                    buttonClicked = true
                    dialog.dismiss()
                    onButtonClick?.invoke()
                }
            )
        )
        // The listener is attached before show(), so every dismissal, including the button's,
        // passes through it.
        dialog.setOnDismissListener {
            if (!buttonClicked) onClose?.invoke()
        }
        dialog.show()
    }

    /**
     * Tells that the camera permission was denied, and offers the app's settings page to allow it.
     */
    fun showCameraPermissionDialog(viewModel: com.ixverel.beautyplastic.viewmodel.ViewModel) {
        // The texts are fixed here rather than taken from resources. The positive button opens the
        // app-details settings page for this package, built as a "package" URI from
        // context.packageName, and the negative button has a label only.
        viewModel.showDialog(
            com.ixverel.beautyplastic.delegate.model.SideEffect.Dialog.ComposeCheckDialog(
                title = "카메라 권한",
                msg = "피부 스캔에는 카메라 권한이 필요해요. 설정에서 권한을 허용해 주세요.",
                positiveButtonStr = "설정",
                positiveButtonClickListener = { viewModel.navigate { { context -> android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null)) } } },
                negativeButtonStr = "취소",
            )
        )
    }
}
