/*
 * Signs a user in with email and password. bindViews wires the back, find-email, find-password and
 * chat controls, keeps the login button enabled only while both fields hold text, and sends button
 * taps and the keyboard Done action to login. login blocks re-entry with isLogining, validates the
 * fields and posts them to "authenticate". On a non-empty api_token it saves the token, marks the
 * settings verified and opens the main screen; a parse failure shows a toast instead. The
 * request's end handler clears isLogining and dismisses the loading indicator.
 */
package com.ixverel.beautyplastic.activity.login

import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import com.google.gson.JsonParser
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityEmailLoginBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.view.dialog.CustomFindDialog
import com.ixverel.beautyplastic.manager.ChannelTalkManager
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable

class EmailLoginActivity : BaseBindingActivity<ActivityEmailLoginBinding, ActionViewModel>() {

    /**
     * Set while an authenticate request is in flight so repeated taps or Done presses send no
     * second request; only login's endHandler clears it.
     */
    private var isLogining: Boolean = false

    override val pageName: String
        get() = Global.appContext.getString(R.string.page_email_login)

    override val ublNavigation: UblNavigation
        get() = UblNavigation.EMAIL_LOGIN

    override fun createBinding(layoutInflater: LayoutInflater): ActivityEmailLoginBinding {
        return ActivityEmailLoginBinding.inflate(layoutInflater)
    }

    override fun bindViews() {
        super.bindViews()

        binding?.relBack?.setOnClickListener { finish() }
        binding?.login?.setOnClickListener {
            // hideKeyboard takes an EditText, so the cast happens only when the focused view is
            // one; with focus elsewhere login still runs.
            if (currentFocus is EditText)
                ViewUtil.hideKeyboard(currentFocus as EditText)
            login()
        }

        binding?.findEmail?.setOnClickListener {
            // The email dialog's callback sends the user to the login screen, while the password
            // dialog's callback just closes this activity.
            CustomFindDialog(this, CustomFindDialog.modeEmail) {
                RedirectHelper.goLogin(context = this)
            }.show()
        }
        binding?.findPassword?.setOnClickListener {
            CustomFindDialog(this, CustomFindDialog.modePassword) {
                finish()
            }.show()
        }
        binding?.channelTalkBox?.setOnClickListener {
            ChannelTalkManager.bootChannelTalk(this)
        }

        // RxTextView emits the current text on subscribe, so the button state is set at once; for
        // example, "a@b" with an empty password gives false.
        Observable
            .combineLatest(
                binding?.email?.input?.let { RxTextView.textChanges(it) },
                binding?.password?.input?.let { RxTextView.textChanges(it) },
                { email, password ->
                    email.isNotEmpty() && password.isNotEmpty()
                }
            )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                binding?.login?.isEnabled = it
            }

        // Done triggers login only when the button is enabled, matching the tap path; returning
        // true consumes every editor action, not just Done.
        binding?.password?.input?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding?.login?.isEnabled == true) {
                if (currentFocus is EditText)
                    ViewUtil.hideKeyboard(currentFocus as EditText)
                login()
            }
            true
        }
    }

    private fun login() {
        if (isLogining) return

        // Validation runs before the flag is set, so a failed check leaves login available.
        if (!validateLogin()) return

        isLogining = true

        val loginParams = HashMap<String, Any>()
        // A null binding sends empty strings, though validateLogin has already rejected empty
        // text.
        loginParams["email"] = binding?.email?.inputText.orEmpty()
        loginParams["password"] = binding?.password?.inputText.orEmpty()


        val call = DataRequestService.api().postUrl("authenticate", loginParams)
        NetworkManager.request(call,
            startHandler = {
                showLoading()
            },
            successHandler = {
                try {
                    // A non-JSON body, a missing api_token or a JSON null all throw here and reach
                    // the catch, which shows the same toast as an empty token.
                    val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                    val token = jsonObject["api_token"].asString
                    if (token != null && token.isNotEmpty())
                        SessionHelper.saveAccessToken(token)
                    else {
                        Toast.makeText(
                            this,
                            getString(R.string.error_parsing_token),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Leaving the success lambda here skips the verified flag and the
                        // redirect, so the user stays on this screen.
                        return@request
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.error_parsing_token), Toast.LENGTH_SHORT)
                        .show()
                    return@request
                }

                SettingInfo.getInstance(context = this).verified = true
                RedirectHelper.goMain(context = this)
            },
            null,
            endHandler = {
                isLogining = false
                dismissLoading()
            }
        )
    }

    private fun validateLogin(): Boolean {
        // Email is checked first, so with both fields empty only the email prompt shows.
        if (binding?.email?.inputText.isNullOrEmpty()) {
            showToast(R.string.please_input_email)
            return false
        } else if (binding?.password?.inputText.isNullOrEmpty()) {
            showToast(R.string.input_password_message)
            return false
        }
        return true
    }
}
