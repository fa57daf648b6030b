/*
 * Email sign-up screen. The user types a local part, picks or types a domain, and enters a
 * password twice. The Next button is enabled only while all four fields are non-empty. Tapping it
 * builds the address and calls requestJoin, which validates locally and then posts the address to
 * an account-check endpoint. A success response shows a confirmation dialog whose Yes opens the
 * join popup with the email and password. An error response shows the server's message or falls
 * back to a generic handler. The isChecking flag blocks overlapping requests.
 */
package com.ixverel.beautyplastic.activity.login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityEmailJoinBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.RegexUtil
import com.ixverel.beautyplastic.view.input.OneLineTextInputView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable
import common.showToast
import app.navigation2.AppNavigator


/**
 * Domain choices offered by showDomain, in this order.
 */
val DOMAIN_LIST = arrayOf(
    "naver.com",
    "hanmail.net",
    "gmail.com",
    "daum.net",
    "nate.com"
)

class EmailJoinActivity : BaseBindingActivity<ActivityEmailJoinBinding, ActionViewModel>() {

    // Set by the Next click handler just before requestJoin, and checked for emptiness in
    // validateJoin.
    private var email = ""
    // Set only after validation passes and cleared in the request's final callback, so taps during
    // a request are ignored.
    private var isChecking = false

    private fun requestJoin() {
        if (isChecking) return
        if (!validateJoin()) return
        isChecking = true
        val param = HashMap<String, Any>()
        param["email"] = email
        DataRequestService.api().postUrl("users/check/account", param)
            .let {
                // On success the confirmation dialog is always shown, but its Yes opens the join
                // popup only when the response body is non-null.
                NetworkManager.request(it, {
                    showLoading()
                }, { res ->
                    showCheckAlert(
                        title = getString(R.string.check_email_title),
                        contents = String.format(
                            getString(R.string.check_email_contents),
                            email
                        ),
                        nextAction = {
                            if (res.body() != null)
                                RedirectHelper.openJoinBottomPopup(
                                    this,
                                    email,
                                    binding?.password?.inputText,
                                    null
                                )
                        }
                    )
                }, { res: retrofit2.Response<String> ->
                    try {
                        // The error body is parsed with a date-converting Gson into NetworkError.
                        // A null error body or unparsable JSON throws and falls through to
                        // NetworkErrorHelper. An empty message shows the generic service-error
                        // text.
                        val error = GsonUtil.getDateConvertGson()
                            .fromJson(res.errorBody()!!.string(), NetworkError::class.java)
                        CheckDialogHelper(supportFragmentManager)
                            .setCancelable(false)
                            .setTitleText(getString(R.string.guide))
                            .setGuideText(
                                if (!error.message.isNullOrEmpty())
                                    error.message
                                else
                                    getString(R.string.service_error_and_please_contact)
                            )
                            .setYesButtonAction(getString(R.string.dialog_confirm))
                            .showDialog()
                    } catch (e: Exception) {
                        NetworkErrorHelper.handleError(res)
                    }
                }, {
                    // Runs after either outcome, re-allowing requests and hiding the loading
                    // indicator.
                    isChecking = false
                    dismissLoading()
                })
            }
    }

    // An empty domain unlocks the field for typing with no click action. Any other domain locks it
    // and makes a tap reopen the domain list.
    private fun setDomain(domain: String) {
        if (domain == "" || domain.isEmpty()) {
            binding?.domain?.setDisableInput(false, null)
        } else {
            binding?.domain?.setDisableInput(true, ::showDomain)
        }

        // Clearing first means the field ends up holding exactly the chosen domain.
        binding?.domain?.setInputText("")
        binding?.domain?.appendInputText(domain)
    }

    private fun setPasswordVisibility(passwordInputView: OneLineTextInputView?) {
        // Only an exact text-plus-password input type counts as masked, so any other type is
        // switched to masked. For example, tapping on a masked field makes it plain and changes
        // the option label.
        if (passwordInputView?.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // invisible
            passwordInputView?.setOptionText(getString(R.string.change_invisible))
            passwordInputView?.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            // visible
            passwordInputView?.setOptionText(R.string.change_visible)
            passwordInputView?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    private fun showCheckAlert(title: String, contents: String, nextAction: Runnable) {
        // The contents string is rendered as HTML, so markup in the resource is applied.
        val contents = contents.fromHtml()

        // No only dismisses the dialog, while Yes runs nextAction.
        CheckDialogHelper(supportFragmentManager)
            .setTitleText(title)
            .setGuideText(contents)
            .setNoButtonAction(getString(R.string.no))
            .setYesButtonAction(getString(R.string.yes), nextAction)
            .showDialog()
    }

    // Public so it can be passed as a function reference to setDisableInput; DOMAIN_LIST is spread
    // into the vararg, and the picked value goes to setDomain.
    fun showDomain() {
        DialogHelper.showDomains(
            this,
            { domain ->
                setDomain(domain)
            },
            *DOMAIN_LIST)
    }

    // Error styling on both password fields is reset first. Checks then run in order and stop at
    // the first failure: email parts present, combined address format, password rule, then
    // confirmation match.
    private fun validateJoin(): Boolean {
        binding?.password?.setDivColor(R.color.border_color)
        binding?.password?.setTextGuideColor(
            ContextCompat.getColor(
                Global.appContext,
                R.color.secondary_text_color
            )
        )

        binding?.passwordConfirm?.setDivColor(R.color.border_color)
        binding?.passwordConfirm?.setTextGuideStr(null)

        // With no domain view the domain term counts as not empty. For example, "user" with an
        // empty domain shows the please-input-email toast.
        if (binding?.email?.inputText.isNullOrEmpty()
            || (binding?.domain?.inputText?.isNullOrEmpty() ?: false)
            || email.isNullOrEmpty()
        ) {
            showToast(R.string.please_input_email)
            return false
        }

        // The address is rebuilt from the fields here instead of reusing the email property, with
        // missing parts treated as empty.
        if (!RegexUtil.validateEmail(
                emailStr = (binding?.email?.inputText ?: "") + "@" + (binding?.domain?.inputText
                    ?: "")
            )
        ) {
            showToast(R.string.email_regex_except)
            return false
        }

        if (!RegexUtil.validatePassword(binding?.password?.inputText)) {
            binding?.password?.setDivColor(R.color.point_color)
            binding?.password?.setTextGuideColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.point_color
                )
            )
            binding?.password?.animateErrorMessage()
            return false
        }

        // A plain string comparison, so any difference, including case or spaces, fails and
        // highlights the confirmation field.
        if (binding?.passwordConfirm?.inputText != binding?.password?.inputText) {
            binding?.passwordConfirm?.setDivColor(R.color.point_color)
            binding?.passwordConfirm?.setTextGuideStr(Global.appContext.getString(R.string.wrong_password))
            binding?.passwordConfirm?.animateErrorMessage()
            return false
        }

        return true
    }

    override val pageName: String get() {
        return Global.appContext.getString(R.string.page_email_sign_up)
    }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.JOIN
    }

    override fun bindViews() {
        super.bindViews()

        // Each stream is null if its view is absent.
        val emailInputViewObservable =
            binding?.email?.input?.let { RxTextView.textChanges(it) }
        val domainInputViewObservable =
            binding?.domain?.input?.let { RxTextView.textChanges(it) }
        val passwordInputViewObservable =
            binding?.password?.input?.let { RxTextView.textChanges(it) }
        val passwordConfirmInputViewObservable =
            binding?.passwordConfirm?.input?.let { RxTextView.textChanges(it) }

        // No value is emitted until all four fields have emitted their current text, so Next is
        // set as soon as the streams connect.
        Observable
            .combineLatest(
                emailInputViewObservable, domainInputViewObservable,
                passwordInputViewObservable, passwordConfirmInputViewObservable
            ) { emailText, domainText, passwordText, passwordConfirmText ->
                emailText.isNotEmpty()
                        && domainText.isNotEmpty()
                        && passwordText.isNotEmpty()
                        && passwordConfirmText.isNotEmpty()
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                binding?.next?.isEnabled = it
            }

        binding?.backButton?.setOnClickListener {
            finish()
        }

        // domain
        binding?.domain?.setRxImageButtonAction { showDomain() }
        // The domain field starts locked, so tapping it opens the list until the empty choice
        // unlocks typing.
        binding?.domain?.setDisableInput(true, { showDomain() })
        // password
        binding?.password?.setTextGuideStr(getString(R.string.password_rule))
        binding?.password?.setOptionText(
            getString(R.string.change_visible)
        )
        binding?.password?.setRxOptionButtonAction {
            setPasswordVisibility(binding?.password)
        }
        binding?.passwordConfirm?.setOptionText(
            getString(R.string.change_visible)
        )
        binding?.passwordConfirm?.setRxOptionButtonAction {
            setPasswordVisibility(binding?.passwordConfirm)
        }
        binding?.login?.setOnClickListener {
            // goEmailLogin returns a function that is invoked with this activity, and its result
            // is started.
            startActivity(AppNavigator.goEmailLogin()(this))
        }

        binding?.next?.setOnClickListener {
            // The address is rebuilt from the current fields on every tap, so later edits are
            // picked up before validation.
            email = "${binding?.email?.inputText}@${binding?.domain?.inputText}"
            requestJoin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, including when the activity is recreated.
        EventTracker.shared.sendEmailSignUpPageView()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityEmailJoinBinding {
        return ActivityEmailJoinBinding.inflate(layoutInflater)
    }
}
