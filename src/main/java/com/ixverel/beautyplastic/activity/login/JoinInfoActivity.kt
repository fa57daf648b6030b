/*
 * Collects a nickname, gender and agreement choices to finish sign-up, then posts them as a new
 * join or a rejoin. The intent extras are read lazily. onCreate seeds gender from the intent
 * before initViews prefills the form, and bindViews then wires lifecycle-bound Rx streams. Join
 * clicks pass through checkValidation before requestJoin builds the request map and hands the call
 * to NetworkManager with loading, success, error and final callbacks. The isJoining flag is shared
 * by these steps: requestJoin sets it and the final callback clears it. Success stores the user
 * and token and opens verification, while known error types open dialogs.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.BroadcastReceiver
import android.graphics.Paint
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.gson.JsonParser
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.verify.UserVerificationFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.receiver.SMSReceiver
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.RegexUtil
import com.ixverel.beautyplastic.view.input.OneLineTextInputView
import com.ixverel.beautyplastic.view.input.UserAgreementView

import retrofit2.Response

/**
 * Also acts as the SMS, verification and cancel listener; verification success and cancel both
 * lead to the main screen.
 */
class JoinInfoActivity : BaseActivity(), SMSReceiver.SmsListener, UserVerificationFragment.VerifyListener, UserVerificationFragment.CancelListener {

    /**
     * RE_JOIN hides the toolbar, retitles the screen, ignores back and posts to "rejoin" without
     * credentials.
     */
    enum class Mode {
        DEFAULT,
        RE_JOIN,
    }

    override val screenName get() = Global.appContext.getString(R.string.page_sign_up)

    private val toolbar by lazy {       findViewById<Toolbar>(R.id.toolbar)  }
    private val backButton by lazy {        findViewById<View>(R.id.back_button)   }
    private val joinInfoTitleText by lazy {        findViewById<TextView>(R.id.join_info_title_text)   }
    private val tvJoinedMember by lazy {     findViewById<TextView>(R.id.join_info_joined_member)      }
    private val nicknameInput by lazy {     findViewById<OneLineTextInputView>(R.id.nickname_input)     }
    private val genderManCheck by lazy {       findViewById<CheckBox>(R.id.gender_man_check)   }
    private val genderWomanCheck by lazy {     findViewById<CheckBox>(R.id.gender_woman_check)    }
    private val userAgreeForm by lazy {      findViewById<UserAgreementView>(R.id.user_agree_form)     }
    private val joinButton by lazy {      findViewById<Button>(R.id.join_button)     }
    /**
     * A missing extra, or one that is not a Mode, falls back to DEFAULT.
     */
    private val mode  by lazy {     intent.getSerializableExtra(RedirectHelper.modeKey) as? Mode ?: Mode.DEFAULT  }
    /**
     * May be null; a null value takes the non-email paths in initViews and requestJoin.
     */
    private val loginType by lazy {      intent.getSerializableExtra(RedirectHelper.typeKey) as? SessionHelper.LoginType  }
    private val email by lazy {      intent.getStringExtra(RedirectHelper.emailKey)  }
    private val password by lazy {      intent.getStringExtra(RedirectHelper.passwordKey)  }
    private val nickName by lazy {      intent.getStringExtra(RedirectHelper.nicknameKey)  }
    private val snsToken  by lazy {      intent.getStringExtra(RedirectHelper.snsTokenKey)     }

    /**
     * Set at the start of requestJoin and cleared only in its final network callback, so repeated
     * clicks send one request.
     */
    private var isJoining = false

    /**
     * Sent unchanged as "gender" and checked against < 1 in checkValidation.
     */
    private var gender = -1
    private var isStopPhoneVerify = false
    private val smsReceiver by lazy {     SMSReceiver(this)     }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_info)

        // Read before initViews because initViews checks the gender boxes from this value.
        gender = intent.getIntExtra(RedirectHelper.genderKey, -1)

        initViews()
        bindViews()

        EventTracker.shared.sendSignUpPageView()
    }

    private fun bindViews() = with(JoinInfoActivity@this) {
        backButton.setOnClickListener {
            exit()
        }

        nicknameInput.setRxImageButtonAction(
                { !nicknameInput.getInputText().isNullOrEmpty() },
                {    nicknameInput.setInputText("")   }
        )

        // 1 = man, 2 = woman, -1 = not selected; only the deselected gender is cleared
        RxCompoundButton.checkedChanges(genderManCheck).compose(bindToLifecycle()).subscribe{
            // Checking man unchecks woman, which emits false on the woman stream. Gender is
            // already 1 by then, so the `gender == 2` guard leaves it at 1.
            if (it) {
                gender = 1
                genderWomanCheck.setChecked(false)
            } else if (gender == 1) {
                gender = -1
            }
        }

        RxCompoundButton.checkedChanges(genderWomanCheck).compose(bindToLifecycle()).subscribe{
            if (it) {
                gender = 2
                genderManCheck.setChecked(false)
            } else if (gender == 2) {
                gender = -1
            }
        }

        // Clicks that fail validation are dropped here; checkValidation has already shown the
        // reason.
        RxView.clicks(joinButton).compose(bindToLifecycle()).filter{
            checkValidation()
        }.subscribe{
            requestJoin()
        }

        RxView.clicks(tvJoinedMember).compose(bindToLifecycle()).subscribe{
            RedirectHelper.openSwitchAccount( this, loginType)
        }
    }

    private fun checkValidation(): Boolean {
        //가입 정보 - check validity
        if (nicknameInput.getInputText()?.contains(Regex(" |\\p{Z}")) == true || nicknameInput.getInputText().isNullOrEmpty()) {
            nicknameInput.setTextGuideStr(Global.appContext.getString(R.string.nickname_empty_except))
            return false
        }  else {
            nicknameInput.setTextGuideStr("")
        }

        // Also catches the -1 "not selected" value.
        if (gender < 1) {
            Global.appContext.showToast(Global.appContext.getString(R.string.please_select_gender))
            return false
        }

        if (!userAgreeForm.areRequiredChecked()) {
            Global.appContext.showToast(Global.appContext.getString(R.string.please_check_duty_agreement))
            return false
        }

        // Event receiving is on but no delivery channel is chosen.
        if (userAgreeForm.isEventReceiveChecked() && userAgreeForm.areOptionalUnchecked() ){
            Global.appContext.showToast(Global.appContext.getString(R.string.please_check_how_to_receive_event))
            return false
        }

        return true
    }

    private fun exit() = with(JoinInfoActivity@this) {
        // In RE_JOIN mode back and the back button do nothing, so the user must complete the form.
        if (mode != Mode.RE_JOIN) {
            finish()
        }
    }

    override fun onBackPressed() {
        exit()
    }

    private fun initViews() = with(JoinInfoActivity@this){
        // OR-ing keeps the existing paint flags and only adds the underline.
        tvJoinedMember.paintFlags = tvJoinedMember.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Shown for every login type except EMAIL, including a null loginType.
        tvJoinedMember.visibility = if (loginType == SessionHelper.LoginType.EMAIL) View.GONE else View.VISIBLE

        nicknameInput.setInputText(nickName)
        // Returning null keeps the typed text. When validateNickname fails, the text instead has
        // VALID_SPECIAL_CHARACTER_REGEX matches removed. The length filter runs after this one and
        // caps the field at 7 characters.
        val inputFilter = InputFilter { source, _, _, _, _, _ ->
            if ( !RegexUtil.validateNickname(source?.toString()) && source != null){
                RegexUtil.VALID_SPECIAL_CHARACTER_REGEX.replace(source, "")
            } else null
        }
        nicknameInput.getInput().setFilters(arrayOf(inputFilter, InputFilter.LengthFilter(7)))

        // Done before bindViews subscribes; checkedChanges emits the current state on subscribe,
        // which the listeners handle without changing gender.
        genderManCheck.setChecked(gender == 1)
        genderWomanCheck.setChecked(gender == 2)

        // RE_JOIN hides the toolbar and shows the rejoin title instead.
        if (mode == Mode.RE_JOIN) {
            toolbar.visibility = View.GONE
            joinInfoTitleText.setText(R.string.re_join)
        }
    }

    private fun removeReceiver(receiver: BroadcastReceiver?) = with(JoinInfoActivity@this) {
        if (receiver != null) {
            // unregisterReceiver throws if the receiver was never registered, and that exception
            // is swallowed here.
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) { }
        }
    }

    override fun onDestroy() = with(JoinInfoActivity@this) {
        super.onDestroy()
        isStopPhoneVerify = true
        removeReceiver(smsReceiver)
    }

    /**
     * Only shows a failure toast; the screen stays open.
     */
    override fun onTimeout() = with(JoinInfoActivity@this) {
        Global.appContext.showToast(getString(R.string.failed_to_verification))
    }

    override fun onSmsReceived(message: String) = with(JoinInfoActivity@this) {
    }

    override fun onVerified() {
        RedirectHelper.goMain(this)
    }

    override fun cancel() {
        RedirectHelper.goMain(this)
    }

    /**
     * checkDeviceId is true for button clicks and false only for the penalty dialog retry.
     */
    private fun requestJoin(checkDeviceId: Boolean = true) {
        if(isJoining){ return }else{ isJoining = true }

        val requestData = hashMapOf<String, Any>().apply {

            // RE_JOIN sends no credentials. Otherwise EMAIL sends email/password and any other
            // type, including null, sends sns_type/sns_token. Null extras are skipped by let.
            if (mode != Mode.RE_JOIN) {
                if (loginType == SessionHelper.LoginType.EMAIL) {
                    email?.let{   put("email",  it)  }
                    password?.let{    put("password", it) }
                } else {
                    loginType?.value?.let{     put("sns_type", it)  }
                    snsToken?.let{     put("sns_token", it)    }
                }
            }

            // Event flags come straight from the agreement view; gender is already known to be 1
            // or 2 after validation.
            put("gender", gender)
            put("event_push", userAgreeForm.getPushReceiveFlag())
            put("event_sms", userAgreeForm.getSmsReceiveFlag())
            put("event_email", userAgreeForm.getEmailReceiveFlag())
            nicknameInput.getInputText()?.let {  put("name", it)   }

            // Sent as 1 or 0, so the penalty retry sends 0.
            put("check_device_id",  if(checkDeviceId) 1 else 0)
            SessionHelper.getUdid()?.let{put("device_id", it)}
        }

        // Both modes share the "users" resource and differ only in the target.
        val call = if (mode == Mode.RE_JOIN) {
            DataRequestService.api().postResourcesTarget("users", "rejoin", requestData)
        } else {
            DataRequestService.api().postResourcesTarget("users", "new_join", requestData)
        }


        // The callbacks are in order: show loading, handle success, handle error, then a final
        // step that resets isJoining and dismisses loading.
        NetworkManager.request(call, { showLoading() }, { response: Response<String> ->
            try{

                // Expects a body with a "token" string and a "data" object. A missing key or bad
                // JSON throws, and the catch below ends success handling without a message.
                val resultJson = JsonParser().parse(response.body()).asJsonObject
                val dataJson = resultJson.get("data").asJsonObject
                val accessToken = resultJson.get("token").asString
                val resultData = GsonUtil.getDateConvertGson().fromJson(dataJson, User::class.java)

                // The user is stored in SettingInfo, the token is saved and the session is updated
                // from the model, all before the sign-up event is tracked.
                SettingInfo.getInstance(JoinInfoActivity@this).setUser(resultData)
                SessionHelper.saveAccessToken(accessToken)
                SessionHelper.updateFromModel(resultData)
                SessionHelper.setGender(gender)

                EventTracker.shared.sendSignUp(loginType, gender)

                // Sign-up only moves on through the verification dialog, whose callback opens the
                // main screen.
                DialogHelper.showUserVerification(
                     this,
                    callback =  { RedirectHelper.goMain(JoinInfoActivity@this) }
                    )

            }catch (e: Exception){  }
        }, { response: Response<String> ->
            try{
                // A null or unparsable error body throws here. The catch below then shows the
                // HTTP status message instead.
                val errorBody = GsonUtil.getDateConvertGson().fromJson(response.errorBody()!!.string(), NetworkError::class.java)

                // "newjoin_block" shows a one-button dialog that returns to login.
                if(errorBody.errorType == "newjoin_block"){
                    CheckDialogHelper(supportFragmentManager)
                            .setTitleText(getString(R.string.newjoin_block_popup_title))
                            .setGuideText(errorBody.message)
                            .setYesButtonAction(getString(R.string.dialog_confirm)) {
                                RedirectHelper.goLogin(this)
                            }.showDialog()
                } else if(errorBody.errorType == "newjoin_penalty") {
                    CheckDialogHelper(supportFragmentManager)
                            .setTitleText(getString(R.string.newjoin_penalty_popup_title))
                            .setGuideText(errorBody.message)
                            .setYesButtonAction(getString(R.string.create_account)) {
                                // Retries with check_device_id 0. The isJoining guard lets this
                                // through only after the earlier request's final callback has
                                // reset the flag.
                                requestJoin(false)
                            }
                            .setNoButtonAction(getString(R.string.cancel)) {
                                RedirectHelper.goLogin(this)
                            }.showDialog()
                }

               else {
                    // Any other error type shows the server's message as a toast.
                    Toast.makeText(this, errorBody.message, Toast.LENGTH_SHORT).show()
                }
            }catch (e: Exception){
                Toast.makeText(this, response.message(), Toast.LENGTH_SHORT).show()
            }

        }, {
            // Runs as the final callback for both outcomes, so the next join attempt is allowed
            // again.
            isJoining = false
            dismissLoading()
        })
    }
}
