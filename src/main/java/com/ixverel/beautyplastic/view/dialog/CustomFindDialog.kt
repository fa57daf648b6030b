/*
 * Shows a full-screen dialog that cannot be cancelled, for account recovery: it finds an email by
 * phone number and SMS code, or requests a password reset by email. The mode given at construction
 * picks which layout group is visible and what the submit button does. In the phone flow, the
 * send-code link asks for confirmation, then phoneNumberVerify starts the SMS Retriever and
 * registers smsReceiver before requestVerify asks the server to send a code, which starts a
 * five-minute countdown. onSmsReceived fills in the code, and submitData posts it. The receiver
 * must be removed through removeReceiver on cancel or success, and the countdown stops when the
 * window detaches.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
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
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixverel.beautyplastic.Global.Companion.appContext
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.deprecated.networks.models.DataObject
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.extension.registerReceiverCompat
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.receiver.SMSReceiver
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 이메일 및 비밀번호 찾기 팝업창
 */
class CustomFindDialog @JvmOverloads constructor(
    context: Context,
    mode: String,
    private val okHandler : Runnable? = Runnable {  }
) : Dialog(context, R.style.full_screen_dialog), SMSReceiver.SmsListener {
    // Each view is looked up on first access, so setContentView in init must run before any of
    // these properties is read; the init block keeps that order by calling initPassword or
    // initEmailView only after setting the content.
    private val tvPopupTitle: TextView by lazy {  findViewById(R.id.tv_popup_title)  }
    private val etEmail: EditText by lazy {  findViewById(R.id.et_email)  }
    private val etPhoneNumber: EditText by lazy {  findViewById(R.id.et_phone_number)  }
    private val tvPostPhone: TextView by lazy {  findViewById(R.id.tv_post_phone)  }
    private val tvLimitTime: TextView by lazy {  findViewById(R.id.tv_limit_time)  }
    private val etCertification: EditText by lazy {  findViewById(R.id.et_certification)  }
    private val btnSubmit: Button by lazy {  findViewById(R.id.btn_submit)  }
    private val findEmailGroup: Group by lazy {  findViewById(R.id.find_email_group)  }
    private val findPasswordGroup: Group by lazy {  findViewById(R.id.find_password_group)  }

    // Keeps the constructor context for activity type checks, receiver registration and the SMS
    // Retriever client, while strings and toasts go through appContext.
    private val mContext : Context
    // Created with this dialog as its listener, so the messages it gets reach onSmsReceived; the
    // same instance is registered in phoneNumberVerify and unregistered everywhere else.
    private val smsReceiver: SMSReceiver by lazy { SMSReceiver(this) }

    // requestWindowFeature has to come before setContentView, because Android throws if a window
    // feature is requested after content is added. With cancel on back and on outside touch both
    // turned off, the iv_cancel view is the only way for the user to close the dialog.
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_find)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mContext = context

        // Any mode other than modePassword, including modeEmail or an unknown string, gets the
        // email-finding phone flow.
        if (mode == modePassword) {
            initPassword()
        } else {
            initEmailView()
        }

        val dialog = this
        // Unregisters the SMS receiver before dismissing, so it does not stay registered on
        // mContext after the dialog is gone; removeReceiver also tolerates a receiver that was
        // never registered.
        findViewById<View>(R.id.iv_cancel).setOnClickListener {
            dialog.removeReceiver(smsReceiver)
            dialog.dismiss()
        }
    }

    private fun initEmailView() {
        findEmailGroup.isVisible = true
        findPasswordGroup.isVisible = false
        tvPopupTitle.text = appContext.getString(R.string.email_find_text)
        // The countdown stays hidden until a verification request succeeds and
        // startVerificationAvailableTime shows it.
        tvLimitTime.isVisible = false
        val dialog = this
        btnSubmit.setOnClickListener {
            when {
                // Checks run in order: an empty phone number wins over an empty code, and only
                // when both are filled does the find_email request go out.
                etPhoneNumber.text.toString().isEmpty() -> {
                    appContext.showToast(appContext.getString(R.string.phone_empty_except))
                }
                etCertification.text.toString().isEmpty() -> {
                    appContext.showToast(appContext.getString(R.string.phone_certified_except))
                }
                else -> {
                    dialog.submitData("find_email_phone")
                }
            }
        }
        // The base watcher formats the number as it is typed, so the super call must stay; the
        // send-code link is enabled only while the field is not empty. The inserted dashes are
        // removed again before any request.
        etPhoneNumber.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                tvPostPhone.isEnabled = s.isNotEmpty()
            }
        })
        etCertification.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Keeps submit disabled while the code field is empty; this watcher changes the
                // state only when the text changes.
                btnSubmit.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        tvPostPhone.setOnClickListener {
            when {
                etPhoneNumber.text.toString().isEmpty() -> {
                    appContext.showToast(appContext.getString(R.string.input_phone_message))
                }
                // What StringUtil.getPureNumberStr returns must be exactly 11 characters long; a
                // shorter or longer result shows the invalid-number toast and sends nothing.
                StringUtil.getPureNumberStr(etPhoneNumber.text.toString()).length != 11 -> {
                    appContext.showToast(appContext.getString(R.string.phone_number_not_validate))
                }
                else -> {
                    // A FragmentActivity host gets a CheckDialogHelper confirmation through its
                    // fragment manager, and any other context gets a plain AlertDialog. In both
                    // cases only the confirm button leads on to phoneNumberVerify.
                    if (mContext is FragmentActivity) {
                        CheckDialogHelper(mContext.supportFragmentManager).setTitleText(
                            appContext.getString(R.string.title_phone_number_verify)
                        )
                            .setGuideText(
                                String.format(appContext.getString(R.string.find_data_send_phone), etPhoneNumber.text.toString())
                            )
                            .setYesButtonAction(appContext.getString(R.string.dialog_confirm)) {
                                dialog.phoneNumberVerify()
                            }
                            .setNoButtonAction(appContext.getString(R.string.dialog_cancel), null)
                            .showDialog()
                    } else {
                        AlertDialog.Builder(mContext)
                            .setMessage(
                                String.format(appContext.getString(R.string.find_data_send_phone), etPhoneNumber.text.toString())
                            )
                            .setPositiveButton(R.string.dialog_confirm) { alertDialog, which ->
                                alertDialog.dismiss()
                                dialog.phoneNumberVerify()
                            }
                            .setNegativeButton(R.string.dialog_cancel) { dialog, which ->
                                dialog.dismiss()
                            }
                            .show()
                    }

                }
            }
        }
    }

    private fun initPassword() {
        findEmailGroup.isVisible = false
        findPasswordGroup.isVisible = true
        tvPopupTitle.text = appContext.getString(R.string.find_passwd)
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Submit is enabled only while the email field has text; the real format check
                // waits until it is pressed.
                btnSubmit.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        val dialog = this
        btnSubmit.setOnClickListener {
            // The address is trimmed before checking, so surrounding spaces alone count as empty;
            // submitData trims it again when building the request.
            val trimEmail = etEmail.text.toString().trim()
            when {
                trimEmail.isEmpty() -> {
                    appContext.showToast(appContext.getString(R.string.email_text_message))
                }
                // The whole trimmed string must match Patterns.EMAIL_ADDRESS, not just part of it.
                Patterns.EMAIL_ADDRESS.matcher(trimEmail).matches().not() -> {
                    appContext.showToast(appContext.getString(R.string.not_email_format))
                }
                else -> {
                    dialog.submitData("find_password_email")
                }
            }
        }
    }

    // Starts the Play services SMS Retriever, which listens for a matching message for up to five
    // minutes, the same length as the countdown. The server is asked to send the code only after
    // the retriever has started successfully.
    private fun phoneNumberVerify() {
        val client = SmsRetriever.getClient(mContext)
        val task = client.startSmsRetriever()
        val dialog = this
        task.addOnSuccessListener {
            // Unregistering before registering means that pressing send again leaves one
            // registration instead of stacking duplicates on mContext.
            dialog.removeReceiver(smsReceiver)
            mContext.registerReceiverCompat(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
            dialog.requestVerify()
        }
        task.addOnFailureListener { it ->
            it.printStackTrace()
            // On failure no verification request is sent; the receiver is dropped and a generic
            // error toast is shown.
            dialog.removeReceiver(smsReceiver)
            appContext.errorToast()
        }
    }

    // A null receiver returns at once, and the exception Android throws when unregistering a
    // receiver that is not registered is swallowed, so callers need not track whether registration
    // happened.
    private fun removeReceiver(receiver: BroadcastReceiver?) {
        receiver ?: return
        try {
            mContext.unregisterReceiver(receiver)
        } catch (e: Exception) { /** 예외처리용 **/ }
    }

    private fun requestVerify() {
        // The phone number is sent with its formatting dashes removed, e.g. 010-1234-5678 becomes
        // 01012345678.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("phone_number", etPhoneNumber.text.toString().replace("-", ""))
            .build()
        val call = DataRequestService.api().postMemberData("users", "verify2", requestBody)
        // The lambda passed to NetworkManager.request shows the code-sent toast and restarts the
        // countdown, replacing any countdown already running.
        NetworkManager.request(call) {
            appContext.showToast(
                appContext.getString(R.string.post_certified)
            )
            startVerificationAvailableTime()
        }
    }

    // Parses the error body as a DataObject and shows its message with a button chosen by content:
    // a match_user text gives go_sign_up, an already_join_user text gives go_login, and anything
    // else gives confirm. It returns true only for those two cases, and only then does the button
    // run okHandler. Callers use the true result to stop the countdown.
    private fun showErrorPopup(response: Response<String>) : Boolean {
        var err: String
        var canNotPostEmail = false
        try {
            // OkHttp's errorBody can be read only once, and a null body throws here, which sends
            // control to the generic handler in the catch block.
            err = response.errorBody()!!.string()
            val jsonObject = GsonUtil.dateConvertGson.fromJson(err, DataObject::class.java)
            val message = jsonObject.message
            val buttonText = if (message.contains(appContext.getString(R.string.match_user))) {
                appContext.getString(R.string.go_sign_up)
            } else {
                if (message.contains(appContext.getString(R.string.already_join_user))) {
                    appContext.getString(R.string.go_login)
                } else {
                    appContext.getString(R.string.confirm)
                }
            }

            canNotPostEmail = message.contains(appContext.getString(R.string.match_user))
                    || message.contains(appContext.getString(R.string.already_join_user))
            // The cast throws when mContext is not an AppCompatActivity; the catch then uses
            // NetworkErrorHelper, but canNotPostEmail has already been set, so the method can
            // still return true.
            val fragmentManage = (mContext as AppCompatActivity).supportFragmentManager
            CheckDialogHelper(fragmentManage).setCancelable(false)
                .setTitleText(appContext.getString(R.string.guide))
                .setGuideText(message)
                .setNoButtonAction(buttonText, if (message.contains(appContext.getString(R.string.match_user)) || message.contains(appContext.getString(R.string.already_join_user))) Runnable{
                    okHandler?.run()
                } else null)
                .setYesButtonAction(appContext.getString(R.string.inquiry)) {
                    RedirectHelper.sendMail(mContext as Activity)
                }
                .showDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkErrorHelper.handleError(response, null)
        }
        return canNotPostEmail
    }

    // Holds the running countdown so that a restart, a response or detaching can stop it; at most
    // one countdown runs because each start unsubscribes the previous one.
    var availableTimerSubscription: Subscription? = null

    private fun startVerificationAvailableTime(limitSeconds: Int = 5 * 60) {
        availableTimerSubscription?.unsubscribe()

        val dialog = this

        // interval emits 0, 1, 2 and so on, one per second, and take keeps 300 of them. Each tick
        // t maps to 300 minus t seconds, split into minutes and seconds: t=0 gives 5:00, and t=299
        // gives 1 second, shown as 00:01. After the last tick the completion handler replaces the
        // text with the expiry message, so 00:00 is never shown. observeOn is needed because
        // RxJava's interval emits off the main thread.
        availableTimerSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .take(limitSeconds)
            .map { (limitSeconds - it).let { sec -> sec / 60 to sec % 60 } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCompleted {
                dialog.tvLimitTime.text = appContext.getString(R.string.post_certified_except)
            }
            .subscribe { (min, sec) ->
                tvLimitTime.isVisible = true
                // %02d pads both fields; for example, 65 seconds left maps to (1, 5) and shows as
                // 01:05, with digits formatted for the default locale.
                tvLimitTime.text =
                    String.format(Locale.getDefault(), appContext.getString(R.string.text_limit_time) + " %02d:%02d", min, sec)
            }
    }

    private fun submitData(mode: String) {
        // Chooses the request by mode string, and a string that matches no branch sends nothing.
        // Retrofit's enqueue delivers these callbacks on Android's main thread, which the view
        // updates inside them rely on.
        when (mode) {
            "find_password_email" -> {
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("email", etEmail.text.toString().trim())
                    .build()
                DataRequestService.api().postMemberData("users", "find_password", requestBody).enqueue(
                    object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            appContext.errorToast()
                        }

                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            // The countdown stops on any server response here, whether or not it
                            // succeeded.
                            availableTimerSubscription?.unsubscribe()
                            tvLimitTime.isVisible = false
                            if (response.isSuccessful) {
                                val sendMail = etEmail.text.toString()
                                if (mContext is AppCompatActivity) {
                                    CheckDialogHelper(mContext.supportFragmentManager).setTitleText(
                                        appContext.getString(R.string.guide)
                                    ).setGuideText(SpannableString(
                                        String.format(appContext.getString(R.string.find_data_send_email), sendMail))
                                            .apply {
                                                // The underline covers the first sendMail.length
                                                // characters of the formatted text, so it lands on
                                                // the address only when the format string puts the
                                                // address first.
                                                val textStart = 0
                                                val textEnd = sendMail.length
                                                setSpan(UnderlineSpan(), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            })
                                        .setYesButtonAction(appContext.getString(R.string.dialog_confirm)) {
                                            dismiss()
                                        }.showDialog()
                                } else {
                                    AlertDialog.Builder(mContext).setMessage(
                                        String.format(appContext.getString(R.string.find_data_send_email), sendMail))
                                        .setPositiveButton(R.string.dialog_confirm) { dialog, which -> dialog.dismiss() }
                                        .show()
                                }
                                // The result dialog is separate from this one, so dismissing the
                                // find dialog here leaves the confirmation on screen.
                                dismiss()
                            } else {
                                // Failed responses in this branch go straight to the generic
                                // handler, not to showErrorPopup.
                                NetworkErrorHelper.handleError(response, null)
                            }
                        }
                    }
                )
            }
            "find_password_phone" -> {
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("phone_number", etPhoneNumber.text.toString().replace("-", ""))
                    .addFormDataPart("verification_code", etCertification.text.toString())
                    .build()
                DataRequestService.api().postMemberData("users", "find_password2", requestBody).enqueue(
                    object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            appContext.errorToast()
                        }

                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            if (response.isSuccessful) {
                                availableTimerSubscription?.unsubscribe()
                                tvLimitTime.isVisible = false
                                appContext.showToast(
                                    appContext.getString(R.string.find_passwd_complete)
                                )
                                dismiss()
                            } else {
                                if (showErrorPopup(response)) {
                                    availableTimerSubscription?.unsubscribe()
                                    tvLimitTime.isVisible = false
                                }
                            }
                        }
                    }
                )
            }
            "find_email_phone" -> {
                // Sends the phone number without dashes, together with the code the user typed or
                // the one onSmsReceived filled in.
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("phone_number", etPhoneNumber.text.toString().replace("-", ""))
                    .addFormDataPart("verification_code", etCertification.text.toString())
                    .build()
                DataRequestService.api().postMemberData("users", "find_email", requestBody).enqueue(
                    object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            appContext.errorToast()
                        }

                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            if (response.isSuccessful) {
                                availableTimerSubscription?.unsubscribe()
                                tvLimitTime.isVisible = false
                                appContext.showToast(
                                    appContext.getString(R.string.find_passwd_complete)
                                )
                                // Only this success path unregisters the SMS receiver before
                                // dismissing, because the receiver was registered for this flow.
                                removeReceiver(smsReceiver)
                                dismiss()
                            } else {
                                // When showErrorPopup returns false, the countdown keeps running,
                                // so the user can retry within the remaining time.
                                if (showErrorPopup(response)) {
                                    availableTimerSubscription?.unsubscribe()
                                    tvLimitTime.isVisible = false
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the countdown so its subscriber no longer updates tvLimitTime once the dialog's
        // window is gone.
        availableTimerSubscription?.unsubscribe()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * These are the values callers pass as mode; only modePassword is compared, and everything
         * else selects the email flow.
         */
        const val modeEmail = "email"
        const val modePassword = "password"
    }

    override fun onSmsReceived(msg: String) {
        // Clears the field and then appends the code that StringUtil.getVerificationCode extracts
        // from the message, which also places the cursor after it; the text watcher then enables
        // submit if that code is not empty.
        etCertification.requestFocus()
        etCertification.setText("")
        etCertification.append(StringUtil.getVerificationCode(msg))
    }

    override fun onTimeout() {}
}
