/*
 * Shows a signup consent popup that slides up from the bottom, collects required and optional
 * agreement checkboxes, and submits a join request built from those choices and the login details
 * passed in the intent. The listeners in initListeners keep the boxes consistent: the agree-all
 * box, the marketing-all box, the four marketing channels and the push/night-push pair drive one
 * another. The join button is enabled only while the three required boxes are checked. A join
 * posts to users/new_join. Success stores the token and user, briefly waits for a voucher check,
 * sends tracking, and opens the main screen; failure shows a dialog or toast, and the penalty
 * dialog can resend with the device check off.
 */
package com.ixverel.beautyplastic.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.tracking.BrazeTracker
import com.jakewharton.rxbinding.widget.RxCompoundButton as CompoundButtonEvents
import com.amplitude.api.Amplitude
import com.pritalix.airbridge.AirBridgeHelper
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.FilterSheetBinding
import app.ui.showToast
import extensions.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import retrofit2.Response
import rx.Observable
import com.jakewharton.rxbinding.view.RxView as ViewEvents
import app.voucher.DiscountVoucherRepository
import common.showToast

/**
 * Activity for login join bottom popup.
 */
class JoinBottomPopupActivity : BaseBindingActivity<FilterSheetBinding, MemoViewModel>() {
    /**
     * The login type decides two things: whether the other-login row is shown (hidden for EMAIL)
     * and which credentials requestJoin sends. A null type falls into the SNS branch but adds no
     * sns_type.
     */
    private val loginType: SessionHelper.LoginType? by lazy { readLoginTypeFromIntent() }
    /**
     * Intent extras are read lazily on first use; a missing extra stays null and its request
     * parameter is simply left out.
     */
    private val email: String? by lazy { intent.getStringExtra(RedirectHelper.emailKey) }
    private val password: String? by lazy { intent.getStringExtra(RedirectHelper.passwordKey) }
    private val snsToken: String? by lazy { intent.getStringExtra(RedirectHelper.snsTokenKey) }
    /**
     * Sent as email_verification_code, and only for EMAIL logins.
     */
    private val verificationCode: String? by lazy { intent.getStringExtra("login_verify_code") }
    /**
     * Set only after a success response has been parsed and stored; finishIfNotJoined reads it to
     * decide whether to dismiss the loading indicator itself.
     */
    private var joined: Boolean = false

    /**
     * Both directions use the same fade pair; the bottom-sheet motion itself comes from slideIn
     * and slideOut on the container.
     */
    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super.onBackPressed runs only from the animation's end callback, so the screen closes
        // after the slide; this is why the missing-super lint check is suppressed.
        closeWithAnimation {
            super.onBackPressed()
        }
    }

    // Slides the popup down and runs the handler once the animation has ended
    private fun closeWithAnimation(endHandler: () -> Unit) {
        slideOut(binding?.popupContainer, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                endHandler()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    override fun initViews() {
        super.initViews()
        // Email signups hide the alternative-login row; every other type, including null, shows
        // it.
        binding?.otherLoginLayout?.visibility = if (loginType == SessionHelper.LoginType.EMAIL) View.GONE else View.VISIBLE

        // Posted so it runs after the container has been laid out; slideIn starts from the view's
        // height, and a height of 0 would produce no visible motion.
        binding?.popupContainer?.post {
            slideIn(binding?.popupContainer, null)
        }

        binding?.agreeAllCheck?.let { agreeAllCheck ->
            val fullText = "아래 내용 모두 동의하기 (선택포함)"
            val spannable = SpannableString(fullText)
            // The trailing "(선택포함)" part is styled separately
            val colorStart = 14
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(Global.getAppContext(), R.color.agree_all_option_text)),
                colorStart,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // AbsoluteSizeSpan's int constructor takes pixels, so the size is passed through the
            // dp extension.
            spannable.setSpan(
                AbsoluteSizeSpan(13.dp),
                colorStart,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.NORMAL),
                colorStart,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            agreeAllCheck.text = spannable
        }
    }

    /**
     * Moves the view from one full height below its place up to its laid-out position over 300 ms;
     * a null view is ignored.
     */
    private fun slideIn(view: View?, listener: Animation.AnimationListener? = null) {
        if (view == null) return
        val anim = TranslateAnimation(
            0f, 0f,
            view.height.toFloat(), 0f
        )
        // Keeps the translated end position after the animation stops, so the view does not snap
        // back.
        anim.fillAfter = true
        anim.setAnimationListener(listener)
        anim.duration = 300
        view.startAnimation(anim)
    }

    /**
     * Mirror of slideIn. With fillAfter, the popup stays off-screen after sliding down until the
     * activity closes.
     */
    private fun slideOut(view: View?, listener: Animation.AnimationListener? = null) {
        if (view == null) return
        val anim = TranslateAnimation(
            0f, 0f,
            0f, view.height.toFloat()
        )
        anim.fillAfter = true
        anim.setAnimationListener(listener)
        anim.duration = 300
        view.startAnimation(anim)
    }

    /**
     * Sets every box except agree-all itself. Each change fires that box's checked-change stream,
     * so marketing-all, agree-all and the join button state are recomputed through initListeners.
     */
    private fun setAllCheckboxes(checked: Boolean) {
        binding?.termsCheck?.isChecked = checked
        binding?.privacyCheck?.isChecked = checked
        binding?.extraRequiredCheck?.isChecked = checked
        binding?.locationCheck?.isChecked = checked
        binding?.marketingAllCheck?.isChecked = checked
        binding?.pushCheck?.isChecked = checked
        binding?.smsCheck?.isChecked = checked
        binding?.emailCheck?.isChecked = checked
        binding?.nightPushCheck?.isChecked = checked
    }

    private fun setMarketingAllChecked(checked: Boolean) {
        binding?.marketingAllCheck?.isChecked = checked
    }

    private fun setAgreeAllChecked(checked: Boolean) {
        binding?.agreeAllCheck?.isChecked = checked
    }

    /**
     * Only the four marketing channels; used when the marketing-all box itself is tapped.
     */
    private fun setOptionalBoxesChecked(checked: Boolean) {
        binding?.pushCheck?.isChecked = checked
        binding?.smsCheck?.isChecked = checked
        binding?.emailCheck?.isChecked = checked
        binding?.nightPushCheck?.isChecked = checked
    }

    private fun onPushCheckedChanged(checked: Boolean) {
        // Marketing-all follows "any channel checked". For example, unchecking push while sms
        // stays checked leaves marketing-all on.
        binding?.marketingAllCheck?.isChecked = !areOptionalUnchecked()
        // Night push cannot stay on once push is turned off
        if (!checked && binding?.nightPushCheck?.isChecked == true) {
            binding?.nightPushCheck?.isChecked = false
        }
    }

    private fun onNightPushCheckedChanged(checked: Boolean) {
        binding?.marketingAllCheck?.isChecked = !areOptionalUnchecked()
        // Night push needs push to be on
        if (checked && binding?.pushCheck?.isChecked == false) {
            binding?.pushCheck?.isChecked = true
        }
    }

    /**
     * Same three boxes as the requiredAgreed stream in initListeners, but read on demand for
     * validateTerms.
     */
    private fun areRequiredAgreed(): Boolean {
        return binding?.termsCheck?.isChecked == true &&
                binding?.privacyCheck?.isChecked == true &&
                binding?.extraRequiredCheck?.isChecked == true
    }

    /**
     * True only when all four channels are explicitly unchecked; with no binding every comparison
     * is false, so the result is false.
     */
    private fun areOptionalUnchecked(): Boolean {
        return binding?.pushCheck?.isChecked == false &&
                binding?.smsCheck?.isChecked == false &&
                binding?.emailCheck?.isChecked == false &&
                binding?.nightPushCheck?.isChecked == false
    }

    private fun isMarketingAllChecked(): Boolean {
        return binding?.marketingAllCheck?.isChecked == true
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): FilterSheetBinding {
        return FilterSheetBinding.inflate(layoutInflater)
    }

    /**
     * Every subscription below is bound until DESTROY. Checkbox streams are shared so that several
     * chains can observe one box.
     */
    override fun initListeners() {
        super.initListeners()

        binding?.closeButton?.let { closeButton ->
            ViewEvents.clicks(closeButton)
                .compose(this.bindUntilEvent<Void>(ActivityEvent.DESTROY))
                .subscribe { _ -> onBackPressed() }
        }

        binding?.otherLoginLayout?.let { otherLoginLayout ->
            ViewEvents.clicks(otherLoginLayout)
                .compose(this.bindUntilEvent<Void>(ActivityEvent.DESTROY))
                .subscribe { _ -> RedirectHelper.goLogin(this, loginType) }
        }

        // Each policy arrow maps its click to a URL; the four streams are merged into one
        // subscriber that opens a web view.
        val termsClicks = binding?.termsArrow?.let { arrow ->
            ViewEvents.clicks(arrow).map { UrlConstants.INSTANCE.policyTermsUrl }
        }
        val privacyClicks = binding?.privacyTermsArrow?.let { arrow ->
            ViewEvents.clicks(arrow).map { UrlConstants.INSTANCE.policyPrivacyUrl }
        }
        val marketingClicks = binding?.marketingTermsArrow?.let { arrow ->
            ViewEvents.clicks(arrow).map { UrlConstants.INSTANCE.policyPushUrl }
        }
        val locationTermsClicks = binding?.locationTermsArrow?.let { arrow ->
            ViewEvents.clicks(arrow).map { UrlConstants.INSTANCE.policyLocationUrl }
        }

        Observable.merge(
            termsClicks,
            privacyClicks,
            marketingClicks,
            locationTermsClicks
        )
            .compose(bindUntilEvent<String>(ActivityEvent.DESTROY))
            .subscribe { url ->
                RedirectHelper.goWebView(this, null, url)
            }

        // A tap runs requestJoin with the device-id check on; validation happens inside it.
        binding?.joinButton?.let { joinButton ->
            ViewEvents.clicks(joinButton)
                .compose(bindUntilEvent<Void>(ActivityEvent.DESTROY))
                .subscribe { _ -> requestJoin(this) }
        }

        // Shared because two chains observe agree-all: one recolours the card, the other cascades
        // to every box.
        val agreeAllCheckedUpdates = binding?.agreeAllCheck?.let { checkbox ->
            CompoundButtonEvents.checkedChanges(checkbox).share()
        }

        agreeAllCheckedUpdates?.let { updates ->
            updates
                .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                .subscribe { checked -> setCardSelected(checked) }
        }

        // The isPressed filter passes only user taps. Programmatic changes from setAgreeAllChecked
        // therefore do not cascade. Without it, unchecking one optional box would clear agree-all
        // and then wipe every other box.
        agreeAllCheckedUpdates?.let { updates ->
            updates
                .filter { binding?.agreeAllCheck?.isPressed == true }
                .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                .subscribe { checked -> setAllCheckboxes(checked) }
        }

        val marketingAllCheckedUpdates = binding?.marketingAllCheck?.let { checkbox ->
            CompoundButtonEvents.checkedChanges(checkbox).share()
        }

        val optionalCheckedUpdates = listOf(
            binding?.pushCheck?.let { CompoundButtonEvents.checkedChanges(it).share() },
            binding?.smsCheck?.let { CompoundButtonEvents.checkedChanges(it).share() },
            binding?.emailCheck?.let { CompoundButtonEvents.checkedChanges(it).share() },
            binding?.nightPushCheck?.let { CompoundButtonEvents.checkedChanges(it).share() }
        )

        val requiredCheckedUpdates = listOf(
            binding?.termsCheck?.let { CompoundButtonEvents.checkedChanges(it).share() },
            binding?.privacyCheck?.let { CompoundButtonEvents.checkedChanges(it).share() },
            binding?.extraRequiredCheck?.let { CompoundButtonEvents.checkedChanges(it).share() }
        )

        val locationCheckedUpdates = binding?.locationCheck?.let { checkbox ->
            CompoundButtonEvents.checkedChanges(checkbox).share()
        }

        // startWith(false) seeds each box so combineLatest can emit before all three have changed;
        // the result is true only when terms, privacy and the extra required box are all checked.
        val requiredAgreed = Observable.combineLatest(
            requiredCheckedUpdates[0]?.distinctUntilChanged()?.startWith(false),
            requiredCheckedUpdates[1]?.distinctUntilChanged()?.startWith(false),
            requiredCheckedUpdates[2]?.distinctUntilChanged()?.startWith(false)
        ) { terms: Boolean, privacy: Boolean, extra: Boolean ->
            terms && privacy && extra
        }
        // Requires location, marketing-all and all four channels. For example, everything checked
        // except sms gives false.
        val optionalAllChecked = Observable.combineLatest(
            locationCheckedUpdates?.distinctUntilChanged()?.startWith(false),
            marketingAllCheckedUpdates?.distinctUntilChanged()?.startWith(false),
            optionalCheckedUpdates[0]?.distinctUntilChanged()?.startWith(false),
            optionalCheckedUpdates[1]?.distinctUntilChanged()?.startWith(false),
            optionalCheckedUpdates[2]?.distinctUntilChanged()?.startWith(false),
            optionalCheckedUpdates[3]?.distinctUntilChanged()?.startWith(false)
        ) { location: Boolean, marketingAll: Boolean, push: Boolean, sms: Boolean, email: Boolean, night: Boolean ->
            location && marketingAll && push && sms && email && night
        }

        // Agree-all shows checked only when required and all optional boxes are on. Unchecking any
        // box unticks it without clearing the others, because of the isPressed filter above.
        Observable.combineLatest(requiredAgreed, optionalAllChecked) { required: Boolean, optional: Boolean ->
            required && optional
        }
            .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
            .subscribe { checked -> setAgreeAllChecked(checked) }

        // The join button's enabled state tracks the three required boxes only; optional boxes
        // never disable it.
        requiredAgreed
            .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
            .subscribe { enabled -> setSubmitEnabled(enabled) }

        // Only a user tap on marketing-all pushes its state down to the four channels;
        // programmatic updates from the channel streams are filtered out.
        marketingAllCheckedUpdates?.let { updates ->
            updates
                .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                .filter { binding?.marketingAllCheck?.isPressed == true }
                .subscribe { checked -> setOptionalBoxesChecked(checked) }
        }

        // These streams have no startWith, so combineLatest emits only after all four channels
        // have emitted. The result then keeps marketing-all equal to "any channel checked", the
        // same rule onPushCheckedChanged and onNightPushCheckedChanged apply.
        optionalCheckedUpdates
            .let { rows ->
                Observable.combineLatest(rows[0], rows[1], rows[2], rows[3]) { push: Boolean, sms: Boolean, email: Boolean, night: Boolean ->
                    push || sms || email || night
                }
            }
            .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
            .subscribe { checked -> setMarketingAllChecked(checked) }

        // Push and night push correct each other. Turning push off clears night push, whose
        // handler then sees unchecked and does nothing further, because setting a CompoundButton
        // to its current state fires no change.
        optionalCheckedUpdates[0]?.let { updates ->
            updates
                .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                .subscribe { checked -> onPushCheckedChanged(checked) }
        }

        optionalCheckedUpdates[3]?.let { updates ->
            updates
                .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                .subscribe { checked -> onNightPushCheckedChanged(checked) }
        }
    }

    /**
     * Switches the agree-all card stroke, background and label colour between the selected and
     * normal palettes; it runs on every agree-all change, whether tapped or set in code.
     */
    private fun setCardSelected(selected: Boolean) {
        binding?.agreeAllCard?.let { card ->
            card.strokeColor = if (selected) {
                ContextCompat.getColor(this, R.color.agree_all_selected)
            } else {
                ContextCompat.getColor(this, R.color.agree_all_stroke)
            }
            card.setCardBackgroundColor(
                if (selected) {
                    ContextCompat.getColor(this, R.color.agree_all_selected_background)
                } else {
                    ContextCompat.getColor(this, R.color.agree_all_background)
                }
            )
        }
        binding?.agreeAllCheck?.setTextColor(
            if (selected) {
                ContextCompat.getColor(this, R.color.agree_all_selected)
            } else {
                ContextCompat.getColor(this, R.color.agree_all_text)
            }
        )
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding?.joinButton?.isEnabled = enabled
    }

    /**
     * Required boxes are checked first. For example, marketing-all checked with push, sms, email
     * and night all off fails with the second toast even when the required boxes are agreed.
     */
    private fun validateTerms(): Boolean {
        if (!this.areRequiredAgreed()) {
            val context = Global.getAppContext()
            showToast(context, context.getString(R.string.check_agree_requires))
            return false
        }
        if (this.isMarketingAllChecked() && this.areOptionalUnchecked()) {
            val context = Global.getAppContext()
            showToast(context, context.getString(R.string.toast_check_placehpler))
            return false
        }
        return true
    }

    /**
     * Validates, builds form parameters, and posts the join. checkDeviceId is true on a first
     * attempt and false when resending from the penalty dialog.
     */
    private fun requestJoin(context: Context, checkDeviceId: Boolean = true) {
        if (!this.validateTerms()) {
            return
        }
        // Checkbox states are sent as 1 or 0, and a missing device id is sent as an empty string.
        val params = hashMapOf(
            Pair("event_push", this.toCheckedInt(binding?.pushCheck)),
            Pair("event_sms", this.toCheckedInt(binding?.smsCheck)),
            Pair("event_email", this.toCheckedInt(binding?.emailCheck)),
            Pair("event_night", this.toCheckedInt(binding?.nightPushCheck)),
            Pair<String, Any>("check_device_id", (if (checkDeviceId) 1 else 0)),
            Pair("device_id", SessionHelper.getUdid().orEmpty()),
            Pair("location_confirm", this.toCheckedInt(binding?.locationCheck)),
        )
        // Email signups send email, password and verification code; other types send the login
        // type's value and the SNS token. Each is added only when non-null.
        if (this.loginType == SessionHelper.LoginType.EMAIL) {
            this.email?.let { email ->
                params.put("email", email)
            }
            this.password?.let { password ->
                params.put("password", password)
            }
            this.verificationCode?.let { verificationCode ->
                params.put("email_verification_code", verificationCode)
            }
        } else {
            this.loginType?.value?.let { snsType ->
                params.put("sns_type", snsType)
            }
            this.snsToken?.let { snsToken ->
                params.put("sns_token", snsToken)
            }
        }
        val call = ApiFactory.getApi().postFormTarget(
            "users", "new_join",
            params
        )
        // showLoading runs as the start callback. The responses are cast to Response<String> for
        // the handlers, and the end callback hides loading only when no join has been recorded.
        NetworkManager.request(
            call,
            { this.showLoading() },
            successHandler = { response ->
                @Suppress("UNCHECKED_CAST")
                this.handleJoinResponse(context, response as Response<String>)
            },
            failureHandler = { response ->
                @Suppress("UNCHECKED_CAST")
                this.handleJoinError(response as Response<String>)
            },
            endHandler = {
                this.finishIfNotJoined()
            }
        )
    }

    /**
     * An unchecked or absent checkbox counts as 0.
     */
    private fun toCheckedInt(checkBox: CheckBox?): Int {
        return if (checkBox?.isChecked == true) 1 else 0
    }

    /**
     * Expects a JSON body with a "data" object and a "token" string. If either is missing or
     * malformed, the exception is swallowed before anything is stored and joined stays false.
     */
    private fun handleJoinResponse(context: Context, aResponse: Response<String>) {
        try {
            val body = JsonParser.parseString(aResponse.body()).asJsonObject
            val data = body.get("data").getAsJsonObject()
            val token = body.get("token").getAsString()
            val user = GsonUtils.getGson().fromJson(data, User::class.java)
            SessionHelper.saveAccessToken(token)
            SessionHelper.setUser(user)
            // Set before the asynchronous work so finishIfNotJoined leaves the loading indicator
            // for the coroutine below to dismiss.
            this.joined = true

            // Any non-empty list of new-join vouchers marks a voucher toast as pending in the
            // session.
            val scope = CoroutineScope(Dispatchers.IO)
            val newJoinVouchers = scope.async {
                val repository = DiscountVoucherRepository(NetworkManager)
                val vouchers = repository.fetchVouchersByType("new_join")
                if (vouchers.isNotEmpty()) {
                    SessionHelper.setNewJoinVoucherToastPending(true)
                }
            }
            // Loading is dismissed and tracking runs whether the voucher check finished or timed
            // out.
            lifecycleScope.launch {
                // Waits at most two seconds for the voucher check before moving on
                withTimeoutOrNull(2000) {
                    newJoinVouchers.await()
                }
                dismissLoading()

                trackSignupSuccess(context, user)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Closes the popup, pushes the new user's profile and consent flags to the tracking services,
     * shows a consent-result toast and opens the main screen. Any exception stops the remaining
     * steps silently.
     */
    private fun trackSignupSuccess(context: Context, user: User) {
        try {
            // Starts the slide-out; the activity finishes when the animation ends, while the calls
            // below run straight away.
            onBackPressed()
            BrazeTracker.changeUser2(user.id)
            user.name?.let { name ->
                BrazeTracker.setFirstName(name)
            } ?: run {
                BrazeTracker.setFirstName("")
            }
            // The push consent flag is reported to both Braze and Amplitude; the other channels go
            // to Braze only.
            BrazeTracker.setCustomBooleanAttribute("push_noti_status", user.eventPush)
            Amplitude.getInstance().setUserProperties(
                JSONObject(
                    mapOf(
                        "push noti status" to user.eventPush
                    )
                )
            )
            BrazeTracker.setCustomBooleanAttribute("sms_noti_status", user.eventSms)
            BrazeTracker.setCustomBooleanAttribute("email_noti_status", user.eventEmail)
            BrazeTracker.setCustomBooleanAttribute("night_marketing_push_on", user.eventNight)
            BrazeTracker.setCustomBooleanAttribute(
                "device_alert_status",
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            )
            user.createAt?.let { createAt ->
                BrazeTracker.setCustomStringAttribute("signup_datetime", DateUtils.formatDateTime(createAt))
            }
            BrazeTracker.setCustomStringAttribute("IAM_hidden_datetime", "1999-01-01T00:00")
            // A birth year becomes midnight on January 1 of that year; with no birth value the
            // birth date passed on is null.
            val birthDate = user.birth?.let { birth ->
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, birth.toInt())
                calendar.set(Calendar.MONTH, Calendar.JANUARY)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.time
            }
            BrazeTracker.setBirthDate(birthDate)
            // Gender codes 1 and 2 map to male and female; any other value, including null,
            // becomes an empty string.
            val gender = when (user.gender) {
                1 -> "male"
                2 -> "female"
                else -> ""
            }
            var age: Int? = null
            user.birth?.let { birth ->
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Current year minus birth year plus one. For example, a birth year 30 years
                // before the current year gives 31.
                age = currentYear - birth.toInt() + 1
            }
            // Without a user id, the AirBridge properties and join-complete event are skipped.
            user.id?.let { id ->
                AirBridgeHelper.setUserProperty(id, SessionHelper.getUdid().orEmpty(), age, gender)
                EventTracker.trackJoinComplete(
                    loginType,
                    id
                )
            }
            // Night push is not counted; any of push, sms or email makes the toast report
            // agreement.
            val pushAgreed = user.eventPush || user.eventSms || user.eventEmail
            val resultText =
                SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date()) +
                        " 예시앱 마케팅 정보 수신을  " + (if (pushAgreed) "동의" else "거부") + "하였습니다."
            Toast.makeText(this, resultText, Toast.LENGTH_SHORT).show()
            // Opens the main screen on a new task after the toast is queued.
            RedirectHelper.goMainOnNewTask(this)

        } catch (_: Exception) {
        }
    }

    private fun handleJoinError(aResponse: Response<String>) {
        try {
            // errorType picks the dialog. Block goes home, penalty offers a resend, and anything
            // else shows the message. A body that can't be parsed shows the HTTP status message.
            val error = GsonUtils.getGson().fromJson(aResponse.errorBody()?.string(), NetworkError::class.java)
            // An error without a message falls back to the HTTP status message.
            when (error.errorType) {
                "newjoin_block" -> showBlockedDialog(error.message)
                "newjoin_penalty" -> showPenaltyDialog(error.message)
                else -> showToast(this, error.message ?: aResponse.message())
            }
        } catch (_: Exception) {
            showToast(this, aResponse.message())
        }
    }

    /**
     * After a failure the loading indicator is hidden here. After a success it stays up until the
     * voucher wait in handleJoinResponse ends.
     */
    private fun finishIfNotJoined() {
        if (!this.joined) {
            this.dismissLoading()
        }
    }

    /**
     * Blocked users can only confirm, which sends them to the main screen.
     */
    private fun showBlockedDialog(message: String?) {
        CheckDialogBuilder(supportFragmentManager)
            .setTitle(getString(R.string.check_block_user))
            .setMessage(message)
            .setPositiveButton(getString(R.string.confirm)) { this.goHomeAfterBlock() }
            .show()
    }

    /**
     * Penalised users can resend the join, which skips the device check, or cancel to the main
     * screen.
     */
    private fun showPenaltyDialog(message: String?) {
        CheckDialogBuilder(supportFragmentManager)
            .setTitle(getString(R.string.check_penalty_user))
            .setMessage(message)
            .setPositiveButton(getString(R.string.resend)) { this.retryJoin() }
            .setNegativeButton(getString(R.string.cancel)) { this.goHomeAfterPenalty() }
            .show()
    }

    private fun goHomeAfterBlock() {
        RedirectHelper.goMainOnNewTask(this)
    }

    private fun retryJoin() {
        // Reuses the current checkbox states and credentials, with check_device_id sent as 0.
        this.requestJoin(this, false)
    }

    private fun goHomeAfterPenalty() {
        RedirectHelper.goMainOnNewTask(this)
    }

    /**
     * On API 33 and above the typed overload is used; older versions cast, so an extra of another
     * type yields null.
     */
    private fun readLoginTypeFromIntent(): SessionHelper.LoginType? {
        val key = RedirectHelper.typeKey
        return if (Build.VERSION.SDK_INT >= 33) {
            this.getIntent().getSerializableExtra(key, SessionHelper.LoginType::class.java)
        } else {
            this.getIntent().getSerializableExtra(key) as? SessionHelper.LoginType
        }
    }
}
