/*
 * Runs a consultation request popup for one of four subjects: an event, a doctor, a hospital or a
 * prepayment event. createViewModel picks the subject from intent extras and builds the
 * EventAskViewModel that every other method reads. initViews and bindViewModel fill the form
 * (name, phone, tags, note, contact time, Kakao preference, options, coupon) and wire Rx
 * subscriptions that end at DESTROY. Submitting copies the form into the view model and calls
 * submitAsk. A non-null last response is then routed by handleSubmitResult to a completion screen.
 * Back or close also copies the form first, then lets fetchBreakaway choose between the exit
 * dialog and finishing directly.
 */
package com.ixverel.beautyplastic.activity.event

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.ReservationSuccessVisitPaymentActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.component.item.EventOptionItemComponent
import com.ixverel.beautyplastic.extension.toHtmlSpanned
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.viewmodel.event.EventAskViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import coupon.CouponBanner
import com.ixverel.beautyplastic.databinding.ActivityEventAskPopupBinding
import extensions.applySchedulers
import extensions.dpToPx
import extensions.registerActivityResult
import androidx.core.widget.TextViewCompat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import rx.Observable
import theme.appShapes
import java.util.Locale

/**
 * 이벤트 문의 팝업을 보여주는 엑티비티
 */
class EventAskPopupActivity: BaseBindingActivity<ActivityEventAskPopupBinding, EventAskViewModel>() {

    /**
     * Receives the single choice made in the picker opened from consultingPrepaymentEventOptions.
     * It runs only on RESULT_OK, so a cancelled picker leaves both the view model and the label
     * unchanged.
     */
    private val prepaymentOptionLauncher = registerActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            // On API 33 and above the typed getParcelableExtra overload is used, and the
            // deprecated untyped one on older versions. Both read the same
            // "selected_prepayment_event_option" key.
            val data: PaymentOption? = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "selected_prepayment_event_option",
                        PaymentOption::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<PaymentOption>("selected_prepayment_event_option")
                }
            }

            // If the result carries no option, data is null. The view model then receives null and
            // the label text is cleared, so the visible label always matches the stored selection.
            viewModel?.setSelectedPaymentOption(data)
            binding?.consultingPrepaymentEventOptions?.text = data?.name
        }
    }

    /**
     * Back is routed through the breakaway check rather than the default behaviour, so leaving the
     * screen may show the exit dialog instead of closing at once.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        checkPostBreakaway()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityEventAskPopupBinding {
        return ActivityEventAskPopupBinding.inflate(layoutInflater)
    }

    /**
     * Reads four possible subject extras and builds the view model from the first one present, in
     * the order event, doctor, hospital, prepayment event. For example, an intent carrying both
     * "doctor" and "hospital" produces a doctor-based view model. When none is present the result
     * is null, and onCreate then finishes the screen.
     */
    override fun createViewModel(savedInstanceState: Bundle?): EventAskViewModel? {
        val event = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(
            "event",
            Event::class.java
        ) else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Event>("event")
        }
        val doctor = if (Build.VERSION.SDK_INT >= 33) this@EventAskPopupActivity.intent.getParcelableExtra("doctor", SearchDoctor::class.java) else {
            @Suppress("DEPRECATION")
            this@EventAskPopupActivity.intent.getParcelableExtra<SearchDoctor>("doctor")}
        val hospital = if (Build.VERSION.SDK_INT >= 33) this@EventAskPopupActivity.intent.getParcelableExtra("hospital", Hospital::class.java) else {
            @Suppress("DEPRECATION")
            this@EventAskPopupActivity.intent.getParcelableExtra<Hospital>("hospital")}
        val prepaymentEvent = if (Build.VERSION.SDK_INT >= 33) this@EventAskPopupActivity.intent.getParcelableExtra("prepayment_event", PrepaymentEvent::class.java) else {
            @Suppress("DEPRECATION")
            this@EventAskPopupActivity.intent.getParcelableExtra<PrepaymentEvent>("prepayment_event")}
        val viewModel: EventAskViewModel? = when {
            event != null -> {
                EventAskViewModel(event)
            }

            // Only the doctor variant takes the extra "category" and "memo" extras; the other
            // three constructors receive just their subject.
            doctor != null -> {
                EventAskViewModel(
                    doctor,
                    intent?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra(
                                "category",
                                ReviewCategory::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableExtra<ReviewCategory>("category")
                        }
                    },
                    intent?.getStringExtra("memo")
                )
            }

            hospital != null -> {
                EventAskViewModel(hospital)
            }

            prepaymentEvent != null -> {
                EventAskViewModel(prepaymentEvent)
            }

            else -> null
        }
        // Restores the contact time saved by the last submit, defaulting to 0 when nothing is
        // stored. setupEventOptionsLabel later pre-checks a radio button only for 5, 6 or 7, so
        // the default 0 checks none.
        viewModel?.availableTime = SessionHelper.getContactTime() ?: 0
        viewModel?.setHasSpecialDiscount(intent.getBooleanExtra("is_special_discount", false))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A preselected option from the "event_option" extra is applied right away.
            // setupEventOptions shows the option card only when the view model's form reports a
            // selected option.
            viewModel?.selectOption(this@EventAskPopupActivity.intent.getParcelableExtra("event_option", PaymentOption::class.java))
        } else {
            @Suppress("DEPRECATION")
            viewModel?.selectOption(this@EventAskPopupActivity.intent.getParcelableExtra<PaymentOption>("event_option"))
        }

        return viewModel
    }

    /**
     * Replay 1 with one extra buffer slot lets tryEmit succeed without suspending, and a late
     * collector still sees the latest value. It starts at false and onCreate emits true.
     */
    private val loadingState = MutableSharedFlow<Boolean>(1, 1).apply {
        tryEmit(false)
    }

    /**
     * Order matters here: the label setup reads availableTime, which createViewModel already
     * restored, to pre-check a radio button. isPrepayment is true for both event and
     * prepayment-event subjects, because it only tests for the absence of a doctor and a hospital.
     */
    override fun initViews() {
        super.initViews()

        // 13 characters fit a formatted mobile number, for example 11 digits plus two hyphens
        // inserted by the formatting watcher below.
        binding?.phoneInput?.setInputMaxLength(13)
        binding?.phoneInput?.getInput()?.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        setupEventOptionsLabel()
        setupCoupon()
        val isPrepayment = viewModel?.getSearchDoctor() == null && viewModel?.hospital == null
        binding?.doctorEventOption?.isVisible = !isPrepayment

        setupTags()
        // The progress view follows the view model's loading stream until the activity is
        // destroyed.
        viewModel?.loadingObservableValue?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe(::setProgressVisible)
    }

    /**
     * Receives the result of the event option bottom sheet. The page view is logged for every
     * result, including a cancel, because returning from the sheet makes this page visible again.
     */
    private val eventOptionLauncher = registerActivityResult { result ->
        EventTracker.logPageView(ublNavigation)
        if (result.resultCode == RESULT_OK) {
            // The sheet returns a list even in SINGLE mode. Only its first element is used, and an
            // empty or missing list leaves the current selection untouched.
            val data: PaymentOption? = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra(
                        "selected_options",
                        PaymentOption::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableArrayListExtra<PaymentOption>("selected_options")
                }
            }?.firstOrNull()
            if (data != null) {
                viewModel?.selectOption(data)
            }

        }
    }

    /**
     * fetches the breakaway state when the listeners are set up, passing null for the first and
     * third callbacks, then asks the view model to load prepayment options. Those options later
     * reach updateListVisibility through the options stream.
     */
    override fun initListeners() {
        // On success this re-runs the title, label and tag setup instead of finishing the screen.
        viewModel?.getBreakaway(
            null,
            { finishAfterSuccess() },
            null
        )
        viewModel?.requestPrepaymentOptions()
    }

    /**
     * Wires every control to the view model. The Rx subscriptions below are each bound to DESTROY,
     * so none outlives the activity.
     */
    override fun bindViewModel() {
        super.bindViewModel()

        binding?.closeButton?.setOnClickListener {
            checkPostBreakaway()
        }

        // distinctUntilChanged keeps repeated equal verification states from resetting the name
        // field's status.
        viewModel?.verifiedObservable
            ?.distinctUntilChanged()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe(::updateInputState)

        binding?.phoneInput?.setButtonTextClickListener {
            onPhoneButtonClick()
        }
        binding?.phoneInput?.updateStatus(true, null)
        // The Kakao preference block appears only for events whose isKakao is true. For every
        // other subject it stays hidden and isKakaoAsk is never set from here.
        binding?.kakaoNoticeLayout?.isVisible = viewModel?.event?.isKakao == true
        // Each radio listener swaps its own background on both check and uncheck. That is why the
        // button the user leaves goes back to the unchecked drawable.
        binding?.preferenceNoButton?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel?.isKakaoAsk = false
            }

            binding?.preferenceNoButton?.background = ContextCompat.getDrawable(
                this@EventAskPopupActivity, if (isChecked) {
                    R.drawable.bg_radio_checked
                } else {
                    R.drawable.bg_radio_unchecked
                }
            )
        }
        binding?.preferenceYesButton?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel?.isKakaoAsk = true
            }

            binding?.preferenceYesButton?.background = ContextCompat.getDrawable(
                this@EventAskPopupActivity, if (isChecked) {
                    R.drawable.bg_radio_checked
                } else {
                    R.drawable.bg_radio_unchecked
                }
            )
        }
        // In prepayment mode the three time buttons write contactTime as 0, 1 or 2. Otherwise they
        // write availableTime as 5, 6 or 7, the same values setupEventOptionsLabel maps back to
        // these buttons.
        binding?.eventAvailableEveryTimeButton?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (viewModel?.prepaymentEvent != null) {
                    viewModel?.contactTime = 0
                } else {
                    viewModel?.availableTime = 5
                }
            }
            binding?.eventAvailableEveryTimeButton?.background = ContextCompat.getDrawable(
                this@EventAskPopupActivity, if (isChecked) {
                    R.drawable.bg_radio_checked
                } else {
                    R.drawable.bg_radio_unchecked
                }
            )
        }
        binding?.eventAvailableForeNoonButton?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (viewModel?.prepaymentEvent != null) {
                    viewModel?.contactTime = 1
                } else {
                    viewModel?.availableTime = 6
                }
            }
            binding?.eventAvailableForeNoonButton?.background = ContextCompat.getDrawable(
                this@EventAskPopupActivity, if (isChecked) {
                    R.drawable.bg_radio_checked
                } else {
                    R.drawable.bg_radio_unchecked
                }
            )
        }
        binding?.eventAvailableAfterNoonButton?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (viewModel?.prepaymentEvent != null) {
                    viewModel?.contactTime = 2
                } else {
                    viewModel?.availableTime = 7
                }
            }
            binding?.eventAvailableAfterNoonButton?.background = ContextCompat.getDrawable(
                this@EventAskPopupActivity, if (isChecked) {
                    R.drawable.bg_radio_checked
                } else {
                    R.drawable.bg_radio_unchecked
                }
            )
        }

        // Opens the first non-empty third-party privacy URL, checked in the order event, doctor,
        // hospital, prepayment event. If all are null or empty the tap does nothing.
        binding?.privacy3rdText?.setOnClickListener {
            val url = viewModel?.event?.privacy3rdUrl
            val hosUrl = viewModel?.getSearchDoctor()?.privacy3rdUrl
            val preUrl = viewModel?.hospital?.privacy3rdUrl
            val eventUrl = viewModel?.prepaymentEvent?.privacy3rdUrl
            if (url != null && url.length > 0) {
                RedirectHelper.goWebView(this, null, url.toString())
            } else if (hosUrl != null && hosUrl.length > 0) {
                RedirectHelper.goWebView(this, null, hosUrl.toString())
            } else if (preUrl != null && preUrl.length > 0) {
                RedirectHelper.goWebView(this, null, preUrl.toString())
            } else if (eventUrl != null && eventUrl.length > 0) {
                RedirectHelper.goWebView(this, null, eventUrl.toString())
            }
        }
        // Uses the same precedence as the link above, but reads each subject's privacyCommission
        // field.
        binding?.privacyCommissionText?.setOnClickListener {
            val url = viewModel?.event?.privacyCommission
            val hosUrl = viewModel?.getSearchDoctor()?.privacyCommission
            val preUrl = viewModel?.hospital?.privacyCommission
            val eventUrl = viewModel?.prepaymentEvent?.privacyCommission
            if (url != null && url.length > 0) {
                RedirectHelper.goWebView(this, null, url.toString())
            } else if (hosUrl != null && hosUrl.length > 0) {
                RedirectHelper.goWebView(this, null, hosUrl.toString())
            } else if (preUrl != null && preUrl.length > 0) {
                RedirectHelper.goWebView(this, null, preUrl.toString())
            } else if (eventUrl != null && eventUrl.length > 0) {
                RedirectHelper.goWebView(this, null, eventUrl.toString())
            }
        }

        binding?.submitButton?.text = if (viewModel?.prepaymentEvent == null) {
            getString(R.string.ask_submit)
        } else {
            getString(R.string.prepayment_submit)
        }

        // The debounced listener drops rapid repeat taps, so one burst of taps causes only one
        // submitAsk call.
        binding?.submitButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {

                viewModel?.setUserName(binding?.nameInput?.getInputText()?.trim() ?: "")
                // normalizeNumber removes the separators the formatting watcher inserted, so the
                // view model receives digits only.
                viewModel?.setPhone(PhoneNumberUtils.normalizeNumber(binding?.phoneInput?.getInputText() ?: ""))
                // The view model's bodyParts list is replaced, not appended to, with the tags
                // currently selected in the tag container.
                viewModel?.bodyParts?.run { clear(); addAll(selectedTags()) }
                viewModel?.setNote(binding?.noteText?.text?.toString())
                viewModel?.submitAsk(
                    onKakaoSuccess = { kakaoUrl ->
                        finishAfterSuccessWithNote(kakaoUrl)
                    },
                    onConfirmErrorPopup = { finish() }
                )

                // The contact time is saved right after submitAsk is called, whatever its outcome.
                // In prepayment mode the radio buttons change contactTime, so the value saved is
                // whatever availableTime already held.
                SessionHelper.setContactTime(viewModel?.availableTime)
            }
        })

        // The note counter is wired only for doctor or hospital subjects. The filter stops updates
        // past 1000 characters: at 250 characters the counter reads "250/1000", and past 1000 it
        // keeps the last value shown.
        val isPrepayment = viewModel?.getSearchDoctor() == null && viewModel?.hospital == null
        if (!isPrepayment) {
            binding?.noteText?.let {
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(it)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .filter { text -> text.length <= 1000 }
                    .map { text -> "${text.length}/1000" }
                    .subscribe { text ->
                        invokeSubscribeString(text)
                    }
            }
        }

        // Every global layout pass of the note or name field emits that field's root view. This is
        // how keyboard opening and closing is noticed without a dedicated callback.
        val memoClicks = binding?.noteText?.let { com.jakewharton.rxbinding.view.RxView.globalLayouts(it).map { binding?.noteText?.rootView } }
        val nameClicks = binding?.nameInput?.let { com.jakewharton.rxbinding.view.RxView.globalLayouts(it).map { binding?.nameInput?.rootView } }
        // The submit button frame is set to 8 (View.GONE) while the keyboard is visible and 0
        // (View.VISIBLE) otherwise, so the button does not sit above the keyboard.
        Observable.merge(memoClicks, nameClicks)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .applySchedulers()
            .map { if (ViewUtils.isKeyboardVisible(it!!)) 8 else 0 }
            .subscribe {
                invokeSubscribeInt(it)
            }

        // Null responses are filtered out, so only an actual request id reaches
        // handleSubmitResult.
        viewModel?.getLastResponse()
            ?.asObservable()
            ?.filter { it != null }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.applySchedulers()
            ?.subscribe { response -> response?.let { handleSubmitResult(it) } }

        // Every emission of the option list shows or hides the prepayment option title and picker,
        // depending on whether the list is empty.
        viewModel?.options
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { invokeSubscribeList(it) }

        // The picker receives the current option list, or an empty list if none has loaded. Its
        // result comes back through prepaymentOptionLauncher.
        binding?.consultingPrepaymentEventOptions?.setOnClickListener {
            RedirectHelper.openSingleSelectPrepaymentOption(
                this,
                viewModel?.options?.value ?: emptyList(),
                prepaymentOptionLauncher
            )
        }

        viewModel?.bannerObservableValue
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { invokeSubscribeBanner(it) }

        // Each emitted phone number opens the dialer pre-filled with that number.
        viewModel?.availablePhoneObservableValue
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { invokeSubscribeText(it) }
    }

    /**
     * The popup transition is applied on entry. A null view model, which is what createViewModel
     * returns when none of the four subject extras is present, closes the screen before any
     * further setup in this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit)
        if(viewModel == null){
            finish()
            return
        }

        provideLoadingState().tryEmit(true)
        // Only the first side effect is taken. It is stored in pageEventState wrapped in a lambda,
        // so running it is left to whoever reads that state.
        viewModel?.sideEffectsValue?.let { flow ->
            flow.take(1)
                .onEach { action -> pageEventState.value = { action() } }
                .launchIn(lifecycleScope)
        }
    }

    private fun provideLoadingState(): MutableSharedFlow<Boolean> {
        return loadingState
    }

    /**
     * The popup transition is also applied on exit, and because every close path calls finish,
     * each one animates the same way.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit)
    }

    /**
     * Tapping outside the focused text field clears its focus and hides the keyboard. The event is
     * still passed on to super, so the tap also reaches the view under the finger.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val view = currentFocus
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // getGlobalVisibleRect fills outRect in screen coordinates, which is why it is
                // compared with the event's raw coordinates rather than the view-relative ones.
                if (!outRect.contains(
                        ev.rawX.toInt(),
                        ev.rawY.toInt()
                    )
                ) {
                    clearEditFocus(view)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only a doctor subject gets the doctor page name. Event, hospital and prepayment subjects all
     * fall back to the event page name.
     */
    override val pageName: String? get() {
        return if(viewModel?.event != null) {
            Global.getAppContext().getString(R.string.page_event_ask)
        } else if(viewModel?.getSearchDoctor() != null){
            Global.getAppContext().getString(R.string.page_doctor_ask)
        } else {
            Global.getAppContext().getString(R.string.page_event_ask)
        }
    }

    /**
     * The navigation entry and its id key follow the same subject precedence as createViewModel.
     * With no subject it is null.
     */
    override val ublNavigation: UblNavigation? get() {
        return if(viewModel?.event != null) {
            UblNavigation.EVENT_REQUEST.setNavigationMap(mapOf("event_id" to viewModel?.event?.id))
        } else if(viewModel?.getSearchDoctor() != null) {
            UblNavigation.DOCTOR_REQUEST.setNavigationMap(mapOf("doctor_id" to viewModel?.getSearchDoctor()?.id))
        } else if(viewModel?.hospital != null) {
            UblNavigation.HOSPITAL_REQUEST.setNavigationMap(mapOf("hospital_id" to viewModel?.hospital?.id))
        } else if(viewModel?.prepaymentEvent != null){
            UblNavigation.VISIT_PAYMENT.setNavigationMap(mapOf("prepayment_event_id" to viewModel?.prepaymentEvent?.id))
        } else {
            null
        }
    }

    /**
     * Copies the form into the view model before the breakaway request. showBreakawayDialog is
     * passed as onSuccess and finish as onFailure, so the exit dialog appears only when the
     * success callback runs.
     */
    private fun checkPostBreakaway() {
        submitRequest({ showBreakawayDialog() }, ::finish)
    }

    /**
     * 이탈 다이얼로그
     */
    private fun showBreakawayDialog() {
        // The prepayment subject gets its own exit wording; the other three subjects share the ask
        // wording.
        val title = if(viewModel?.prepaymentEvent == null) {
            Global.getAppContext().getString(R.string.ask_exit_dialog_title)
        } else {
            Global.getAppContext().getString(R.string.prepayment_exit_dialog_title)
        }
        val text = if(viewModel?.prepaymentEvent == null) {
            Global.getAppContext().getString(R.string.ask_exit_dialog_message)
        } else {
            Global.getAppContext().getString(R.string.prepayment_exit_dialog_message)
        }

        // Only the positive button finishes the activity. The negative button has an empty
        // handler, so choosing it keeps the screen and the typed form open.
        val dialog = CheckDialogBuilder(supportFragmentManager)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(Global.getAppContext().getString(R.string.exit)) {
                finish()
            }
            .setNegativeButton(Global.getAppContext().getString(R.string.keep_writing)) {

            }
        dialog.show()
    }

    private fun clearEditFocus(view: View) {
        if (view is EditText) {
            view.clearFocus()
            ViewUtils.hideKeyboard(view)
        }
    }

    /**
     * Builds one selectable tag chip. Its initial selected state comes from the view model's
     * bodyParts, so tags chosen before a rebuild stay selected.
     */
    private fun createTagView(subject: String): View {
        return AppCompatTextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TagText)
            text = subject
            gravity = Gravity.CENTER
            setTextColor(
                ContextCompat.getColorStateList(
                    Global.getAppContext(),
                    R.color.tag_text_selector
                )
            )
            background = ContextCompat.getDrawable(Global.getAppContext(), R.drawable.bg_tag_selector)
            isSelected = viewModel?.bodyParts?.contains(subject) == true
            setOnClickListener {
                toggleSelected(it)
            }
        }
    }

    /**
     * Selection lives only in the view's selected flag. selectedTags reads it back from the
     * container when the form is submitted or checked for breakaway.
     */
    private fun toggleSelected(view: View) {
        view.isSelected = !view.isSelected
    }

    /**
     * Only AppCompatTextView children count, which matches the views createTagView adds. With no
     * container the result is an empty list.
     */
    private fun selectedTags(): List<String> {

        return binding?.doctorSubjects
            ?.let { container ->
                (0..<container.childCount)
                    .mapNotNull { container.getChildAt(it) as? AppCompatTextView }
                    .filter { it.isSelected }
                    .map { it.text.toString() }
            }.orEmpty()
    }

    /**
     * A coupon price of 0 still shows the banner, because the check is >= 0. A null price, or a
     * non-prepayment subject, hides it.
     */
    private fun setupCoupon() {
        val prepaymentEvent = viewModel?.prepaymentEvent
        if (prepaymentEvent?.couponPrice != null && prepaymentEvent.couponPrice >= 0L) {
            binding?.coupon?.isVisible = true
            binding?.coupon?.setContent {
                CouponBanner(prepaymentEvent.couponPrice)
            }
        } else {
            binding?.coupon?.isVisible = false
        }
    }

    /**
     * The Compose content recomposes whenever uiState changes. The whole view is hidden unless the
     * form is an EventForm with a selected option; for any other form it returns early without
     * changing visibility.
     */
    private fun setupEventOptions() {
        binding?.eventOptionComposeView?.setContent {
            val uiState = viewModel?.uiState?.collectAsState() ?: return@setContent
            val content = uiState.value.form as? EventAskViewModel.UiState.EventForm
                ?: return@setContent
            val selectedOption = content.selectedOption
            binding?.eventOptionComposeView?.isVisible = selectedOption != null
            if (selectedOption == null) return@setContent

            // An empty option list does nothing, so taps on the card or on the change link are
            // ignored until options exist. The sheet opens in single-select mode and returns
            // through eventOptionLauncher.
            fun showEventOptions(options: List<PaymentOption>) {
                if (options.isNotEmpty()) {
                    viewModel?.navigate(eventOptionLauncher) {
                        EventOptionsBottomPopupActivity.createOptionSheet(
                            it,
                            options,
                            EventOptionViewModel.SelectMode.SINGLE,
                            isPaymentMode = content.options?.isPaymentRequired == true
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "옵션",
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySStrong
                    )
                    Text(
                        text = "옵션 변경하기",
                        modifier = Modifier
                            .clip(MaterialTheme.appShapes.small)
                            .clickable {
                                EventTracker.visitPayment.logChangeOptionClick()
                                showEventOptions(content.options?.items ?: emptyList())
                            },
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.bodySDefault
                    )
                }
                // Tapping the option card logs the option name, then opens the same sheet as the
                // change link.
                EventOptionItemComponent(
                    option = selectedOption,
                    onClick = {
                        EventTracker.visitPayment.logOptionClick(selectedOption.name)
                        showEventOptions(content.options?.items ?: emptyList())
                    }
                )
            }
        }
    }

    /**
     * Subscribes the name and phone fields to the view model, then fills the count badge,
     * pre-checked time button, title and caution text. refreshAfterResume calls this again, and
     * each call adds its own subscriptions, each bound until DESTROY.
     */
    private fun setupEventOptionsLabel() {
        viewModel?.userNameObservable
            ?.distinctUntilChanged()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { setInputText(it) }
        viewModel?.phoneObservableValue
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { updatePhoneInput(it) }

        // The badge appears only when the view model reports a count. The prepayment wording is
        // prefixed with "총 " and uses its own format string.
        if(viewModel?.getAskUserCount() != null) {
            binding?.badgeAskUserCount?.isVisible = true
            binding?.badgeAskUserCount?.text = if(viewModel?.prepaymentEvent == null) {
                String.format(
                    Global.getAppContext().getString(R.string.ask_count_format),
                    viewModel?.getAskUserCount()?.toString()
                )
            } else {
                "총 " + String.format(
                    Global.getAppContext().getString(R.string.prepayment_count_format),
                    viewModel?.getAskUserCount()?.toString()
                )
            }
        } else {
            binding?.badgeAskUserCount?.isVisible = false
        }

        // Maps the restored availableTime back to a button: 5 checks every-time, 6 forenoon, 7
        // afternoon, and any other value checks nothing. Checking a button here also fires its
        // change listener, which writes the value back.
        val button = when(viewModel?.availableTime) {
            5 -> {
                binding?.eventAvailableEveryTimeButton
            }

            6 -> {
                binding?.eventAvailableForeNoonButton
            }

            7 -> {
                binding?.eventAvailableAfterNoonButton
            }

            else -> {
                null
            }
        }

        button?.isChecked = true
        // The background is set directly as well, in case the button was already checked and its
        // listener did not fire.
        button?.background = ContextCompat.getDrawable(
            this, R.drawable.bg_radio_checked
        )

        binding?.titleText?.text = viewModel?.getDisplayTitle()
        binding?.tvEventCaution?.isVisible = viewModel?.prepaymentEvent != null
        binding?.tvEventCaution?.text = getString(R.string.ask_notice_html).toHtmlSpanned()

        setupEventOptions()
    }

    /**
     * Runs only for doctor or hospital subjects. Doctor subjects are used when present; otherwise
     * hospital category texts are used.
     */
    private fun setupTags() {
        val doctor = viewModel?.getSearchDoctor()
        val hospital = viewModel?.hospital
        if (doctor != null || hospital != null) {
            val tags = ArrayList<String>()
            if (doctor != null) {
                doctor.subject?.let { tags.addAll(it) }
            } else if (hospital != null) {
                hospital.categoryList?.let { list -> tags.addAll(list.map { it.text }) }
            }
            // Clearing the container first keeps a second call, such as from refreshAfterResume,
            // from duplicating the tags.
            binding?.doctorSubjects?.removeAllViews()
            tags.forEach { tag ->
                val view = createTagView(tag)
                // Each tag is 42dp tall with 14dp horizontal and 12dp vertical padding, converted
                // to pixels for this device.
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 42.dpToPx())
                view.setPadding(14.dpToPx(), 12.dpToPx(), 14.dpToPx(), 12.dpToPx())
                binding?.doctorSubjects?.addView(view)
            }
            // The note field is reset from the view model's note each time the tags are rebuilt.
            binding?.noteText?.setText(viewModel?.getNote() ?: "")
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        binding?.progressView?.isVisible = isVisible
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }


    /**
     * Copies the same form fields as the submit button. Unlike the submit button, it passes the
     * phone text as typed, with formatting, and the callbacks are wrapped as Runnables for
     * fetchBreakaway.
     */
    private fun submitRequest(
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        viewModel?.setUserName(binding?.nameInput?.getInputText()?.trim() ?: "")
        viewModel?.bodyParts?.run { clear(); addAll(selectedTags()) }
        viewModel?.setNote(binding?.noteText?.text?.toString())
        viewModel?.setPhone(binding?.phoneInput?.getInputText()?:"")
        viewModel?.fetchBreakaway(
            onSuccess?.let { Runnable { it() } },
            onFailure?.let { Runnable { it() } }
        )
    }

    /**
     * Only an unverified state resets the name field's status; a verified state leaves it as it
     * is.
     */
    private fun updateInputState(verified: Boolean) {
        if (!verified) {
            binding?.nameInput?.updateStatus(true, null)
        }
    }

    /**
     * Named for finishing, but it only refreshes the screen through refreshAfterResume.
     */
    private fun finishAfterSuccess() {
        refreshAfterResume()
    }

    private fun finishAfterSuccessWithNote(kakaoUrl: String) {
        RedirectHelper.openUrlInBrowser(this, kakaoUrl)
        finish()
    }

    /**
     * Re-reads the title, labels and tags from the view model without recreating the activity.
     */
    private fun refreshAfterResume() {
        binding?.titleText?.text = viewModel?.getDisplayTitle()
        setupEventOptionsLabel()
        setupTags()

    }

    /**
     * After verification the phone is taken from the session rather than from the field, and then
     * the verified state is refreshed.
     */
    private fun onPhoneVerified() {
        viewModel?.setPhone(SessionHelper.getUserPhoneNumber()?: "")
        viewModel?.refreshVerified()
    }

    /**
     * A non-empty phone field is treated as already verified, so the pass web view opens in edit
     * mode. An empty field opens plain verification.
     */
    private fun onPhoneEditClick() {
        val isVerified = binding?.phoneInput?.getInputText()?.let {
            if(it.isNullOrEmpty()) {
                false
            } else {
                true
            }
        } ?: false

        RedirectHelper.goPassWebView(
            this@EventAskPopupActivity,
            if(isVerified) PassWebViewActivity.PassType.EDIT_PHONE else PassWebViewActivity.PassType.VERIFY,
            callback = { onPhoneVerified() }
        )
    }

    private fun onPhoneButtonClick() {
        onPhoneEditClick()
    }

    /**
     * RxJava 관련 작업
     */

    val invokeSubscribeString: (String) -> Unit = {
        setNameText(it)
    }
    /**
     * An empty banner text hides the point banner; any other text shows it.
     */
    val invokeSubscribeBanner: (String) -> Unit = {
        updateBanner(it)
    }
    val invokeSubscribeText: (String) -> Unit = {
        dialPhoneAction(it)
    }
    /**
     * The parameter is a star-projected list because only its emptiness is checked.
     */
    val invokeSubscribeList: (List<*>) -> Unit = {
        updateListVisibility(it)
    }
    val invokeSubscribeInt: (Int?) -> Unit = {
        setCountVisible(it)
    }

    private fun setNameText(it: String?) {
        binding?.noteCount?.text = it
    }

    private fun updateBanner(text: String) {
        binding?.bannerAcquirePoint?.isVisible = text.isNotEmpty()
        binding?.bannerAcquirePoint?.bannerText = text
    }

    private fun dialPhoneAction(contactPhone: String) {
        dialPhone(contactPhone)
    }

    private fun updateListVisibility(data: List<*>) {
        val hasContact = data.isNotEmpty()
        binding?.titleConsultingPrepaymentEventOptions?.isVisible = hasContact
        binding?.consultingPrepaymentEventOptions?.isVisible = hasContact
    }


    private fun setInputText(text: String?) {
        binding?.nameInput?.setInputText(text)
    }

    /**
     * Expects View visibility constants; the keyboard stream above supplies only 0 or 8.
     */
    private fun setCountVisible(isVisible: Int?) {
        binding?.submitButtonFrame?.visibility = isVisible!!
    }

    /**
     * An empty or null phone shows the verification notice and the verify label. Otherwise the
     * number is formatted for the device's locale country, falling back to the raw text when
     * formatting returns null.
     */
    private fun updatePhoneInput(text: String?) {
        binding?.phoneVerifyNotice?.isVisible = text.isNullOrEmpty()
        if (!text.isNullOrEmpty()) {
            binding?.phoneInput?.setInputText(PhoneNumberUtils.formatNumber(text, Locale.getDefault().country) ?: text)
            binding?.phoneInput?.setButtonTextStr(getString(R.string.change_phone))
        } else {
            binding?.phoneInput?.setButtonTextStr(getString(R.string.verify_phone))
        }
    }

    /**
     * Submissions started from review writing show a toast, open the completion screen, and return
     * RESULT_OK. All other submissions branch on the subject with the same precedence as
     * createViewModel.
     */
    private fun handleSubmitResult(requestId: String) {
        if (viewModel?.isFromReviewWriting() == true) {
            Toast.makeText(Global.getAppContext(), Global.getAppContext().getString(R.string.ask_complete_toast), Toast.LENGTH_SHORT).show()
            startActivity(EventAskCompleteActivity.createIntent(this, requestId, null, emptyList(), false))

            setResult(RESULT_OK)
            finish()
        } else {

            val type = if (viewModel?.event != null) {
                EventAskEndActivity.ViewType.EVENT
            } else if(viewModel?.getSearchDoctor() != null){
                EventAskEndActivity.ViewType.DOCTOR
            } else if(viewModel?.hospital != null){
                EventAskEndActivity.ViewType.HOSPITAL
            } else if(viewModel?.prepaymentEvent != null){
                // A prepayment subject goes to the visit payment success screen with the request
                // id under "data". It returns early, so openEventAskEnd is not called.
                startActivity(
                    Intent(this@EventAskPopupActivity, ReservationSuccessVisitPaymentActivity::class.java).run {
                        putExtra("data", requestId)
                    }
                )
                setResult(RESULT_OK)
                finish()
                return
            } else {
                // With no subject, the screen closes without setting a result, so the caller sees
                // the default result code.
                finish()
                return
            }

            // Event, doctor and hospital subjects share the end screen, which tells them apart by
            // type.
            RedirectHelper.openEventAskEnd(this, type, requestId)
            setResult(RESULT_OK)
            finish()
        }
    }
}
