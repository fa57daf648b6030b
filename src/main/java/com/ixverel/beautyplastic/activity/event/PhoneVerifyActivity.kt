/*
 * Runs a two-step phone verification screen: the user enters a number, confirms it in a dialog,
 * and the server sends a code to that number; the code is then posted back to confirm it. When the
 * SMS Retriever starts, SMSReceiver is registered and its onSmsReceived callback fills in the code
 * field. The code can also be typed by hand. validatedPhone links the two steps: it is set only
 * when the code request succeeds, it gates the confirm button, and it is returned as the result.
 * The "reauth" type shows campaign and support views, and it allows the number already on the
 * session to be submitted again.
 */
package com.ixverel.beautyplastic.activity.event

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPhoneVerifyBinding
import com.ixverel.beautyplastic.deprecated.networks.models.Data
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.extension.registerReceiverCompat
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.MailHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.receiver.SMSReceiver
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.BaseViewModel
import java.util.Locale
import okhttp3.MultipartBody

class PhoneVerifyActivity : BaseBindingActivity<ActivityPhoneVerifyBinding, BaseViewModel>(), SMSReceiver.SmsListener {

    /**
     * Intent extra keys: the verification type string, and whether the user may leave the screen
     * before finishing.
     */
    companion object {
        const val PHONE_VERIFY_TYPE = "phone.verify.type"
        const val PHONE_VERIFY_HIDE_EXIT = "phone.verify.hide.exit"
    }

    /**
     * This is set while the confirm request is in flight. Both request methods return early while
     * it is true, and each request's endHandler clears it.
     */
    private var isValidating = false
    /**
     * This stays empty until the server accepts a code request for a number. Its value is the
     * dialog's formatted number, not the digits that were sent.
     */
    private var validatedPhone = ""

    private val smsReceiver: SMSReceiver by lazy {
        SMSReceiver(this)
    }

    private val type: String? by lazy {
        intent?.getStringExtra(PHONE_VERIFY_TYPE)
    }

    /**
     * When true, the close button, back press and close click do nothing, so the screen ends only
     * through a successful confirmation.
     */
    private val hideExitButton: Boolean by lazy {
        intent?.getBooleanExtra(PHONE_VERIFY_HIDE_EXIT, false) ?: false
    }

    /**
     * The session number is formatted with the same default-locale country as the dialog input, so
     * the two strings can be compared directly. It is null when the session has no number.
     */
    private val startPhone: String? by lazy {
        val phone = SessionHelper.getUserPhoneNumber()

        if (phone?.isNotEmpty() == true) {
            return@lazy PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country)
        }

        return@lazy null
    }

    /**
     * The user must first get a code sent, then type or receive one. Each failure shows its own
     * toast and returns false.
     */
    private fun checkValidation(): Boolean {
        if (validatedPhone.isEmpty()) {
            showToast(getString(R.string.error_request_verification_code))
            return false
        }

        if (binding?.etVerify?.text?.toString().isNullOrEmpty()) {
            showToast(getString(R.string.error_input_verification_code))
            return false
        }
        return true
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, which happens if the
     * retriever failed to start. That exception is swallowed, so this is safe to call from
     * onDestroy and from the failure path.
     */
    private fun removeReceiver(receiver: BroadcastReceiver?) {
        try {
            receiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
        }
    }

    //request validation code for sms client
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun requestValidationCode(phone: String) {
        if (isValidating) return

        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()
        // A null or empty type both fall back to "ask_phone_number". For example, an extra of ""
        // sends type=ask_phone_number.
        val type = this.type?.let {
            if (it.isNotEmpty()) it else "ask_phone_number"
        } ?: "ask_phone_number"

        // The receiver is registered only once the retriever has started, because
        // SMS_RETRIEVED_ACTION is delivered only while a retriever is waiting. The code is
        // requested either way; without the retriever the user types it in.
        task.addOnCompleteListener { started ->
            if (started.isSuccessful) {
                registerReceiverCompat(
                    smsReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                )
            }

            // The formatted number is passed through StringUtil.getPureNumberStr before it is
            // sent, so the server does not receive the dialog's display formatting.
            val requestParams = MultipartBody.Builder().apply {
                this.setType(MultipartBody.FORM)
                this.addFormDataPart("phone_number", StringUtil.getPureNumberStr(phone))
                this.addFormDataPart("type", type)
            }
            NetworkManager.request(
                api = DataRequestService.api().postUrl(
                    url = "users/verify",
                    file = requestParams.build()
                ),
                successHandler = { response ->
                    validatedPhone = phone
                    binding?.etVerify?.isEnabled = true
                    showToast(
                        String.format(
                            "%s\n%s",
                            Global.appContext.getString(R.string.post_certified),
                            Global.appContext.getString(R.string.input_after_confirm)
                        )
                    )
                },
                endHandler = {
                    isValidating = false
                })
        }

        // This runs in addition to the complete listener above, so a failed start still sends the
        // code request but also shows an error toast.
        task.addOnFailureListener { ex ->
            ex.printStackTrace()
            removeReceiver(smsReceiver)
            errorToast()
        }
    }

    private fun requestValidationComplete(verificationCode: String) {
        if (isValidating) return
        isValidating = true
        // The same default as the code request applies, so both calls send a matching type.
        val type = this.type?.let {
            if (it.isNotEmpty()) it else "ask_phone_number"
        } ?: "ask_phone_number"

        val requestParams = MultipartBody.Builder().apply {
            this.setType(MultipartBody.FORM)
            this
                .addFormDataPart("verification_code", verificationCode)
                .addFormDataPart("type", type)
        }

        NetworkManager.request(
            api = DataRequestService.api().postUrl(
                url = "users/verify/confirm",
                file = requestParams.build()
            ),
            successHandler = { response ->
                try {
                    val responseData =
                        GsonUtil.getDateConvertGson().fromJson(response.body(), Data::class.java)
                    // A response with a null or empty phone leaves the screen open without any
                    // message. The result carries validatedPhone rather than the phone in the
                    // response.
                    responseData.phone?.let {
                        if (it.isNotEmpty()) {
                            setResult(RESULT_OK, Intent().also { result ->
                                result.putExtra("phone", validatedPhone)
                            })
                            finish()
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Global.appContext.errorToast()
                }
            },
            endHandler = {
                isValidating = false
            })
    }

    private fun setGoCsText() {
        // bodyText must contain targetText. If it does not, indexOf returns -1 and setSpan rejects
        // the range. For example, a body "Ask X now" with a target "X" gives the span range 4 to
        // 5, where the end index is exclusive.
        val targetText = Global.appContext.getString(R.string.inquire_to_pritalix)
        val bodyText = Global.appContext.getString(R.string.inquire_pritalix_when_changed_phone)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                RedirectHelper.sendMail(this@PhoneVerifyActivity, MailHelper.BodyType.PHONE_VERIFY)
                textView.invalidate()
            }

            // This drops the underline a ClickableSpan draws by default. Underlining of the range
            // then comes from the UnderlineSpan added below.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val clickPos = bodyText.indexOf(targetText)
        val clickPos2 = clickPos + targetText.length
        val span = SpannableString(bodyText)
        span.setSpan(clickableSpan, clickPos, clickPos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.go_cs)),
            clickPos,
            clickPos2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(UnderlineSpan(), clickPos, clickPos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.textviewGoCs?.text = span
        binding?.textviewGoCs?.isClickable = true
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        binding?.textviewGoCs?.movementMethod = LinkMovementMethod.getInstance()
    }

    // Dialogs
    private fun showRequestValidationCodeDialog() {
        // An empty field is rejected before formatting, so formatNumber never sees blank input.
        if (binding?.etPhone?.text?.toString().isNullOrEmpty()) {
            showToast(getString(R.string.phone_empty_except))
            return
        }
        val phone: String = PhoneNumberUtils.formatNumber(
            binding?.etPhone?.text?.toString(),
            Locale.getDefault().country
        )
        // Outside reauth, asking for a code for the number already on the session is refused. For
        // example, a session "01012345678" and an input that formats the same way are equal here.
        if ("reauth" != type && phone == startPhone) {
            showToast(getString(R.string.already_registered_phone))
            return
        }

        AlertDialog.Builder(this)
            .setMessage(
                String.format(
                    Global.appContext.getString(R.string.find_data_send_phone),
                    phone
                )
            )
            .setPositiveButton(R.string.dialog_confirm) { dialog, _ ->
                dialog.dismiss()
                // The code is requested only after the user confirms the number shown in the
                // dialog.
                requestValidationCode(phone)
            }
            .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun bindViews() {
        super.bindViews()
        binding?.closeLayout?.setOnClickListener {
            if (!hideExitButton) {
                finish()
            }
        }
        // This formats the number as it is typed. The dialog reformats it anyway before comparing
        // and sending.
        binding?.etPhone?.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // This stays disabled until a code request succeeds, so the user cannot type a code before
        // one has been sent.
        binding?.etVerify?.isEnabled = false
        binding?.tvVerify?.setOnClickListener {
            showRequestValidationCodeDialog()
        }
        binding?.btComplete?.setOnClickListener {
            if (checkValidation()) {
                requestValidationComplete(binding?.etVerify?.text?.toString() ?: "")
            }
        }
    }

    override fun initData() {
        // In reauth the field starts empty, so the user enters the new number.
        if ("reauth" != type) {
            binding?.etPhone?.setText(SessionHelper.getUserPhoneNumber())
        }
    }

    override fun initViews() {
        super.initViews()
        // Hiding the button also removes its listener, so the hidden view can no longer be tapped.
        if (hideExitButton) {
            binding?.closeLayout?.visibility = View.INVISIBLE
            binding?.closeLayout?.setOnClickListener(null)
        }
        // Reauth swaps the title for the campaign texts and the support link, and relabels the
        // complete button.
        if ("reauth" == type) {
            binding?.tvTitle?.visibility = View.GONE
            binding?.tvCampaign?.visibility = View.VISIBLE
            binding?.tvCampaignGuide?.visibility = View.VISIBLE
            binding?.textviewGoCs?.visibility = View.VISIBLE
            binding?.btComplete?.text = getString(R.string.btn_complete)

            setGoCsText()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // This swallows the back press when exit is hidden, matching the close button.
        if (!hideExitButton) {
            super.onBackPressed()
        }
    }

    // life cycle
    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered here, if it was ever registered, so it does not outlive the
        // activity.
        removeReceiver(smsReceiver)
    }

    // SMSReceiver.SmsListener
    override fun onSmsReceived(msg: String) {
        // The field is cleared before appending, so a second SMS replaces an earlier code rather
        // than adding to it.
        binding?.etVerify?.requestFocus()
        binding?.etVerify?.setText("")
        val code = StringUtil.getVerificationCode(msg)
        binding?.etVerify?.append(code)
    }

    /**
     * Only a toast is shown. The user can still type the code by hand or request a new one.
     */
    override fun onTimeout() {
        showToast(getString(R.string.failed_to_verification))
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPhoneVerifyBinding =
        ActivityPhoneVerifyBinding.inflate(layoutInflater)

    /**
     * The same fade pair is used for entering and leaving.
     */
    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
