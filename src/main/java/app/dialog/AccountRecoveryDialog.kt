/*
 * Recovers an account in one of two modes: an email field that asks the server to send a password
 * mail, or a phone field plus SMS code that asks the server to find the email. The mode is chosen
 * once in init from the mode string, and each mode wires its own text watchers and handler onto
 * the shared submit button. In phone mode, sending a code first asks the user to confirm, then
 * starts the Play services SMS Retriever, registers the SMS receiver, posts the phone number and
 * starts a five-minute countdown. An arriving SMS fills the code field through onSmsReceived.
 * Submitting posts a multipart form, and the countdown subscription and receiver are released on
 * success, on close or on window detach.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.receiver.SMSReceiver
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import app.ui.registerReceiverCompat
import app.ui.showDefaultToast
import com.ixverel.beautyplastic.extension.showToast
import app.ui.showToastRes
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements SMSReceiver.SmsListener so the lazily created receiver can hand incoming messages
 * back to this dialog. onDismissCallback is run only from the positive button of the error dialog
 * built in showErrorDialog.
 */
class AccountRecoveryDialog(
    context: Context,
    mode: String,
    private val onDismissCallback: Runnable?
) : Dialog(context, R.style.CustomDialog), SMSReceiver.SmsListener {

    /**
     * The Activity-type checks and casts below (FragmentActivity, AppCompatActivity, Activity)
     * test this constructor argument, while strings and toasts go through
     * Global.requireAppContext().
     */
    private val context: Context = context

    /**
     * Views are resolved lazily, so none of them may be read before setContentView in init has
     * run.
     */
    private val titleView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val emailInput by lazy { findViewById<EditText>(R.id.et_email) }
    private val phoneInput by lazy { findViewById<EditText>(R.id.et_hp) }
    private val sendCodeView by lazy { findViewById<TextView>(R.id.tv_get_code) }
    private val timerView by lazy { findViewById<TextView>(R.id.tv_timer) }
    private val codeInput by lazy { findViewById<EditText>(R.id.et_code) }
    private val submitButton by lazy { findViewById<Button>(R.id.btn_send) }
    private val phoneGroup by lazy { findViewById<Group>(R.id.gp_recoveryHp) }
    private val emailGroup by lazy { findViewById<Group>(R.id.gp_recoveryEmail) }

    /**
     * Holds the running countdown. It can be read from outside but is set only here, and it is
     * unsubscribed when a new countdown starts, when a recovery request ends as handled below, or
     * when the window detaches.
     */
    var timerSubscription: Subscription? = null
        private set

    // 수신 SMS 리시버
    private val smsReceiver by lazy { createSmsReceiver() }

    companion object {}

    init {
        // The window feature must be requested before setContentView, or Android throws. The
        // transparent background lets the layout draw its own shape.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_account_recovery)
        // Back presses and outside taps cannot close the dialog, so it closes through btn_close
        // (onCancelClick) or the success paths.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Any mode other than exactly "password", including an empty string, opens phone mode.
        if (mode == "password") {
            showEmailMode()
        } else {
            showPhoneMode()
        }

        findViewById<View>(R.id.btn_close).setOnClickListener { onCancelClick(it) }
    }

    // --- Phone Verification Mode ---
    private fun showPhoneMode() {
        phoneGroup.visibility = View.VISIBLE
        emailGroup.visibility = View.GONE
        titleView.text = Global.requireAppContext().getString(R.string.phone_verification)
        timerView.visibility = View.GONE
        submitButton.setOnClickListener { onPhoneSubmitClick(it) }

        // Phone number formatting
        phoneInput.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                sendCodeView.isEnabled = s.isNotEmpty()
            }
        })

        codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                submitButton.isEnabled = s.isNotEmpty()
            }
        })
        sendCodeView.setOnClickListener { onSendCodeClick(it) }
    }

    /**
     * Checks run in order: a missing phone is reported first, then a missing code. Only when both
     * are filled does it send the find_email_phone request. The code is not compared with the
     * received SMS here.
     */
    private fun onPhoneSubmitClick(view: View) {
        when {
            phoneInput.text.toString().isEmpty() -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.error_no_phone))
            }
            codeInput.text.toString().isEmpty() -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.error_no_code))
            }
            else -> requestAccountRecovery("find_email_phone")
        }
    }

    private fun onSendCodeClick(view: View) {
        when {
            phoneInput.text.toString().isEmpty() -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.error_no_phone_number))
            }
            // The length test needs exactly 11 characters from FormatUtils.digitsOnly of the
            // input, not from the raw text that the formatting watcher fills with separators.
            FormatUtils.digitsOnly(phoneInput.text.toString()).length != 11 -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.error_invalid_phone))
            }
            else -> {
                // In a FragmentActivity the confirmation uses CheckDialogBuilder with a
                // do-not-show-again checkbox; in any other context it falls back to a plain
                // AlertDialog. Both show the typed number and lead to startSmsRetriever2.
                if (context is androidx.fragment.app.FragmentActivity) {
                    CheckDialogBuilder((context as androidx.fragment.app.FragmentActivity).supportFragmentManager)
                        .setCheckbox(Global.requireAppContext().getString(R.string.do_not_show_again_sms_reception_impossible))
                        .setMessage(String.format(Global.requireAppContext().getString(R.string.dialog_retry_sms), phoneInput.text.toString()))
                        .setNegativeButton(Global.requireAppContext().getString(R.string.ok)) { onSmsRetryClick() }
                        .setPositiveButton(Global.requireAppContext().getString(R.string.cancel), null)
                        .show()
                } else {
                    AlertDialog.Builder(context)
                        .setMessage(String.format(Global.requireAppContext().getString(R.string.dialog_retry_sms), phoneInput.text.toString()))
                        .setPositiveButton(R.string.ok) { dialog, which -> onSmsRetryConfirmed(dialog, which) }
                        .setNegativeButton(R.string.cancel) { dialog, which -> onDialogCancel(dialog, which) }
                        .show()
                }
            }
        }
    }
    private fun onSmsRetryClick() {
        startSmsRetriever2()
    }
    /**
     * Only the AlertDialog path arrives here, so it dismisses its own dialog before starting the
     * retriever.
     */
    private fun onSmsRetryConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        startSmsRetriever2()
    }
    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    // --- Email Recovery Mode ---
    private fun showEmailMode() {
        phoneGroup.visibility = View.GONE
        emailGroup.visibility = View.VISIBLE
        titleView.text = Global.requireAppContext().getString(R.string.find_password)
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text over 254 characters is cut to 254 and the cursor is moved to its end. The
                // setText call fires this watcher again with length 254, which skips this branch,
                // so it does not loop. For example, pasting 300 characters leaves 254 and shows
                // the maximum toast once.
                if (s.length > 254) {
                    emailInput.setText(s.take(254))
                    emailInput.setSelection(254)
                    getContext().showToastRes(R.string.maximum_254)
                }
                submitButton.isEnabled = s.isNotEmpty()
            }
        })

        submitButton.setOnClickListener { onEmailSubmitClick(it) }
    }

    private fun onEmailSubmitClick(view: View) {
        // The input is trimmed before the empty and pattern checks, so a field holding only spaces
        // counts as empty.
        val email = emailInput.text.toString().trim()
        when {
            email.isEmpty() -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.error_empty_email))
            }
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.error_invalid_email_2))
            }
            else -> {
                requestAccountRecovery("find_password_email")
            }
        }
    }

    // --- Network Recovery ---
    private fun requestAccountRecovery(action: String) {
        // Dispatches on the action string, and any value other than these two does nothing. Each
        // branch builds a multipart form from the current field text and posts it to the users
        // resource under a different name.
        when (action) {
            "find_password_email" -> {
                val requestBody = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addFormDataPart("email", emailInput.text.toString().trim())
                }.build()
                ServerUrlConfig.getApiService().postResource(
                    "users",
                    "find_password",
                    requestBody
                ).enqueue(object : Callback<String> {
                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {
                        // In this branch the countdown is stopped and hidden on every response,
                        // before the status is checked.
                        timerSubscription?.unsubscribe()
                        timerView.visibility = View.GONE
                        if (response.isSuccessful) {
                            val email = emailInput.text.toString()
                            if (context is AppCompatActivity) {
                                val message = String.format(
                                    Global.requireAppContext().getString(R.string.email_send_complete),
                                    email
                                )
                                // The underline covers characters 0 through email.length of the
                                // formatted message, so it marks the address only when the format
                                // string places the address first.
                                val spannedString = SpannableString(message).apply {
                                    setSpan(UnderlineSpan(), 0, email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                CheckDialogBuilder(context.supportFragmentManager)
                                    .setCheckbox(Global.requireAppContext().getString(R.string.cannot_use_app_within_24hours))
                                    .setSpannedMessage(spannedString)
                                    .setNegativeButton(Global.requireAppContext().getString(R.string.ok)) {
                                        this@AccountRecoveryDialog.dismiss() }.show()
                            } else {
                                AlertDialog.Builder(context)
                                    .setMessage(String.format(Global.requireAppContext().getString(R.string.email_send_complete), email))
                                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                    }.show()
                            }
                            // The recovery dialog closes right after showing the confirmation, so
                            // the confirmation stays on screen on its own.
                            this@AccountRecoveryDialog.dismiss()
                        } else {
                            NetworkErrorHandler.handleResponseError(response)
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Global.requireAppContext().showDefaultToast()
                    }
                })
            }
            "find_email_phone" -> {
                val requestBody = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    // Only '-' is removed from the phone text before it is sent.
                    addFormDataPart("phone_number", phoneInput.text.toString().replace("-", ""))
                    addFormDataPart("verification_code", codeInput.text.toString())
                }.build()
                ServerUrlConfig.getApiService().postResource(
                    "users",
                    "find_email",
                    requestBody
                ).enqueue(object : Callback<String> {
                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {
                        // Unlike the email branch, the countdown keeps running on an error
                        // response unless showErrorDialog reports a not-registered or suspended
                        // user. This leaves the remaining time for another attempt.
                        if (response.isSuccessful) {
                            timerSubscription?.unsubscribe()
                            timerView.visibility = View.GONE
                            Global.requireAppContext().showToast(
                                Global.requireAppContext().getString(R.string.email_send_complete_where_account_not_exist)
                            )
                            this@AccountRecoveryDialog.dismiss()
                        } else {
                            if (showErrorDialog(response)) {
                                timerSubscription?.unsubscribe()
                                timerView.visibility = View.GONE
                            }
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Global.requireAppContext().showDefaultToast()
                    }
                })
            }
        }
    }

    /**
     * The verification request is sent only from the success listener, after the retriever has
     * started, so the receiver is registered before the server can send the SMS.
     */
    private fun startSmsRetriever2() {
        SmsRetriever.getClient(context)
            .startSmsRetriever()
            .apply {
                addOnSuccessListener {
                    onSmsRetrieverSuccess()
                }
                addOnFailureListener { e ->
                    onSmsRetrieverFailure(e)
                }
            }
    }

    private fun onSmsRetrieverSuccess() {
        // 기존 리시버 해지 후 다시 등록
        unregisterSmsReceiver(smsReceiver)
        context.registerReceiverCompat(
            smsReceiver,
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        )
        requestVerifyCode()
    }

    private fun onSmsRetrieverFailure(e: Exception) {
        e.printStackTrace()
        // Cleans up a possible earlier registration. No code is requested when the retriever fails
        // to start.
        unregisterSmsReceiver(smsReceiver)
        Global.requireAppContext().showDefaultToast()
    }

    /**
     * Context.unregisterReceiver throws for a receiver that is not registered. Catching every
     * exception lets close, detach and retry each call this without tracking registration state.
     */
    private fun unregisterSmsReceiver(receiver: BroadcastReceiver?) {
        receiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    // Phone number SMS 확인문자 서버전송
    private fun requestVerifyCode() {
        val requestBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("phone_number", phoneInput.text.toString().replace("-", ""))
        }.build()
        // Only a success handler is given here, so error responses and failures are left to
        // NetworkManager.executeWithSuccess.
        NetworkManager.executeWithSuccess(
            ServerUrlConfig.getApiService().postResource(
                "users",
                "verify2",
                requestBody
            )
        ) { onVerifyCodeResponse(it) }
    }

    // Phone number SMS 확인문자 전송 보내기 요청 응답
    private fun onVerifyCodeResponse(response: Response<*>) {
        Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.send_sms))
        // Each successful send restarts the countdown from 300 seconds.
        startCountdown()
    }

    /**
     * Parses the error body as NetworkError and shows a CheckDialogBuilder dialog. The result is
     * true when the message contains the not-user or suspended-user string; those cases get a
     * register or inquiry label and a positive action that runs onDismissCallback. Any other
     * message gets the status label and no positive action. If parsing or showing throws (a null
     * body, bad JSON, or a context that is not an AppCompatActivity), it falls back to
     * NetworkErrorHandler and returns check. check is true only if a match was found before the
     * throw.
     */
    private fun showErrorDialog(response: Response<*>): Boolean {
        var check = false
        return try {
            val networkError = GsonUtils.gson.fromJson(response.errorBody()!!.string(), NetworkError::class.java)
            val errorMessage = networkError.message
            val buttonLabel = when {
                errorMessage != null && errorMessage.contains(Global.requireAppContext().getString(R.string.not_user)) -> {
                    check = true
                    Global.requireAppContext().getString(R.string.text_register)
                }
                errorMessage != null && errorMessage.contains(Global.requireAppContext().getString(R.string.suspended_user)) -> {
                    check = true
                    Global.requireAppContext().getString(R.string.customer_inquiry)
                }
                else -> Global.requireAppContext().getString(R.string.status)
            }
            CheckDialogBuilder((context as AppCompatActivity).supportFragmentManager)
                .setCancelable(false)
                .setCheckbox(networkError.popup?.title ?: Global.requireAppContext().getString(R.string.cannot_use_app_within_24hours))
                .setMessage(errorMessage)
                .setPositiveButton(buttonLabel, if (errorMessage != null && (errorMessage.contains(Global.requireAppContext().getString(R.string.not_user)) || errorMessage.contains(Global.requireAppContext().getString(R.string.suspended_user)))) Runnable { runCallback() } else null)
                .setNegativeButton(Global.requireAppContext().getString(R.string.login)) { redirectToLogin() }
                .show()
            check
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkErrorHandler.handleResponseError(response, null)
            check
        }
    }
    private fun redirectToLogin() {
        // The cast requires the dialog's context to be an Activity.
        RedirectHelper.goLogin(context as Activity)
    }
    private fun runCallback() {
        onDismissCallback?.run()
    }

    /**
     * Closing explicitly unregisters the receiver before dismissing, then onDetachedFromWindow
     * repeats the cleanup.
     */
    private fun onCancelClick(view: View) {
        unregisterSmsReceiver(smsReceiver)
        dismiss()
    }

    private fun createSmsReceiver(): SMSReceiver {
        // Passing this makes the dialog the SmsListener, so onSmsReceived and onTimeout are
        // delivered back here.
        return SMSReceiver(this)
    }

    // 카운트다운 유틸
    private fun startCountdown(timeSeconds: Int = 300) {
        // Cancels any earlier countdown so that only one subscription updates timerView.
        timerSubscription?.unsubscribe()
        // Emits once per second for timeSeconds ticks. Tick values 0 to timeSeconds-1 map to
        // remaining times from timeSeconds down to 1. With 300, tick 0 gives 300 (5:00), tick 1
        // gives 299 (4:59), and the last tick 299 gives 1 (0:01), after which completion shows the
        // retry text.
        timerSubscription = Observable.interval(1L, TimeUnit.SECONDS)
            .take(timeSeconds)
            .map {
                val leftTimeSec = timeSeconds - it
                val min = leftTimeSec / 60
                val sec = leftTimeSec % 60
                Pair(min, sec)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCompleted { resetTimerText() }
            .subscribe { updateTimerText(it) }
    }

    /**
     * Shows the prefix string followed by zero-padded mm:ss. For example, the pair (4, 9) shows
     * 04:09. This also makes the timer visible on the first tick.
     */
    private fun updateTimerText(pair: Pair<Long, Long>) {
        val min = pair.first
        val sec = pair.second
        timerView.visibility = View.VISIBLE
        timerView.text = String.format(
            Locale.getDefault(),
            Global.requireAppContext().getString(R.string.two_time_sign) + " %02d:%02d",
            min, sec
        )
    }

    private fun resetTimerText() {
        // Only the text changes, and timerView stays visible showing the retry prompt.
        timerView.text = Global.requireAppContext().getString(R.string.get_code_retry)
    }

    override fun onSmsReceived(message: String) {
        // Clearing the field and then appending leaves the cursor after the inserted code. The
        // code comes from FormatUtils.extractNumberCode applied to the whole SMS body.
        codeInput.requestFocus()
        codeInput.setText("")
        codeInput.append(FormatUtils.extractNumberCode(message))
    }

    /**
     * A retriever timeout does nothing here, and the countdown continues on its own.
     */
    override fun onTimeout() {}

    override fun onDetachedFromWindow() {
        // Releases the countdown and receiver whenever the window goes away. This covers the
        // success paths, which call dismiss without unregistering the receiver.
        timerSubscription?.unsubscribe()
        unregisterSmsReceiver(smsReceiver)
        super.onDetachedFromWindow()
    }
}
