/*
 * Collects an email, a password, its confirmation and agreement choices, then submits them to
 * switch the account for a given phone number to email login. The phone number comes in through
 * the newInstance arguments. onViewReady wires the inputs, and the action button opens a consent
 * dialog whose next button runs changeAccount. changeAccount checks the form with validateInputs,
 * posts it to users/change_account and, on success, redirects to login with the email login popup
 * open. The domain picker and setDomain share the domains list and lock or unlock the domain
 * input.
 */
package com.ixverel.beautyplastic.fragment.login

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.login.LoginPageNavigator
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.InputValidator
import com.ixverel.beautyplastic.view.input.OneLineTextInputView
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.ui.binding.LoginFormBinding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast

class SnsSwitchEmailFragment : BindingViewModelFragment<LoginFormBinding, MemoViewModel>() {

  private var loginPageNavigator: LoginPageNavigator? = null
  private val domains = arrayOf(
    "naver.com", "hanmail.net", "gmail.com", "daum.net", "nate.com"
  )

  companion object {
    private const val PHONE_ARG = "param_phone_number"

    fun newInstance(phoneNumber: String): SnsSwitchEmailFragment {
      return SnsSwitchEmailFragment().apply {
        arguments = Bundle().apply { putString(PHONE_ARG, phoneNumber) }
      }
    }
  }

  /**
   * Read lazily once; a missing argument becomes an empty string rather than null.
   */
  private val phoneNumber: String by lazy { arguments?.getString(PHONE_ARG).orEmpty() }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): LoginFormBinding {
    return LoginFormBinding.inflate(inflater, container, false)
  }

  override fun onViewInitialized(view: View) {
    super.onViewInitialized(view)
    // Both inputs start with the same option label, which togglePasswordVisibility later replaces.
    binding?.nameInput?.setOptionText(getString(R.string.password))
    binding?.phoneInput?.setOptionText(getString(R.string.password))
  }

  override fun onViewReady() {
    super.onViewReady()
    binding?.run {
      emailInput.setRxImageButtonAction { showDomain() }
      // The domain input starts locked, so tapping it opens the domain picker instead of letting
      // the user type.
      emailInput.setDisableInput(true) { showDomain() }
      nameInput.setRxOptionButtonAction { togglePasswordVisibility(nameInput) }
      phoneInput.setRxOptionButtonAction { togglePasswordVisibility(phoneInput) }
      actionButton.setOnClickListener {
        val email = passwordInput.getInputText() + "@" + emailInput.getInputText()
        val name = nameInput.getInputText()

        val builder = CheckDialogBuilder(getActivity()?.supportFragmentManager)
        builder.setCheckbox(getString(R.string.agree_privacy_check))
          .setSpannedMessage(String.format(getString(R.string.sns_agree_account_message1), email).toSpanned())
          .setPositiveButton(getString(R.string.agree), null)
          .setNegativeButton(getString(R.string.next)) {
            name?.let { name ->
              changeAccount(phoneNumber, email, name.toString())
            }
          }
          .show()
      }
    }
  }

  private fun changeAccount(phoneNumber: String, email: String, password: String) {
    // Skips while the loading indicator is up, so a repeat tap during a request sends nothing; a
    // failed validation likewise sends nothing.
    if (isLoadingShown) return
    if (!validateInputs()) return

    val binding = this.binding
    // Each flag falls back to 0 when the binding or the agreement view is gone.
    val eventPushFlag     = binding?.agreementView?.getPushReceiveFlag() ?: 0
    val eventNightFlag    = binding?.agreementView?.getNightPushFlag() ?: 0
    val eventSmsFlag      = binding?.agreementView?.getSmsReceiveFlag() ?: 0
    val eventEmailFlag    = binding?.agreementView?.getEmailReceiveFlag() ?: 0
    val locationFlag      = binding?.agreementView?.getLocationServiceFlag() ?: 0


    val params = HashMap<String, Any>().apply{
      put("phone_number", FormatUtils.digitsOnly(phoneNumber))
      put("email", email)
      put("password", password)
      put("event_push", eventPushFlag)
      put("event_night", eventNightFlag)
      put("event_sms", eventSmsFlag)
      put("event_email", eventEmailFlag)
      put("location_confirm", locationFlag)
    }

    val call = ServerUrlConfig.apiService.postFormTarget(
        "users", "change_account", params
      )

    // startHandler and endHandler pair showLoading with hideLoading around the request. On success the
    // response body is not read. The user is sent to login with the email login popup open.
    NetworkManager.enqueueRequest(
      call,
      startHandler = { showLoading() },
      successHandler = { response ->
        RedirectHelper.goLogin(
          context = this.context,
          type = SessionHelper.LoginType.EMAIL,
          showEmailLoginPopup = true,
          networkError = null
        )
      },
      endHandler = { hideLoading() }
    )

  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Stays null when the host activity does not implement LoginPageNavigator.
    loginPageNavigator = context as? LoginPageNavigator
  }

  override fun onDetach() {
    super.onDetach()
    loginPageNavigator = null
  }

  private fun setDomain(domain: String) {
    // A picked domain locks the input so that a tap reopens the picker, while an empty domain
    // unlocks it for typing with no tap action. The text is cleared before the new domain is
    // filled in.
    binding?.emailInput?.let { d ->
      if(domain.isNotEmpty()) d.setDisableInput(true) { showDomain() }
      else d.setDisableInput(false, null)

      d.setInputText("")
      d.fillInputText(domain)
    }
  }

  private fun togglePasswordVisibility(input: OneLineTextInputView) {
    // Only the exact masked text type counts as hidden; any other input type falls to the else
    // branch and becomes masked.
    if (input.getInputType() == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
      // 비밀번호가 보이는 상태로 전환
      input.setOptionText(getString(R.string.invisible_password))
      input.setInputType(InputType.TYPE_CLASS_TEXT)
    } else {
      // 비밀번호가 가려지는 상태로 전환
      input.setOptionText(R.string.show_password)
      input.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    }
  }

  private fun showDomain() {
    DialogHelper.showDomains(context, { domain-> setDomain(domain) }, *domains)
  }

  private fun validateInputs(): Boolean {
    // Error colours and guide text from a previous attempt are reset first, so only the current
    // failure is marked.
    binding?.nameInput?.setDivColor(R.color.divider_default)
    binding?.nameInput?.setTextGuideColor(
      ContextCompat.getColor(Global.requireAppContext(), R.color.guide_text_default)
    )

    binding?.phoneInput?.setDivColor(R.color.divider_default)
    binding?.phoneInput?.setTextGuideStr(null)

    val id = binding?.passwordInput?.getInputText()
    val domain = binding?.emailInput?.getInputText()
    // Checks run in a fixed order, and the first one that fails shows its message and returns
    // false. The order is: email parts, nameInput, phoneInput, required agreements, the event
    // agreement rule, email format, password rules, then confirmation match.
    if (id.isNullOrEmpty() || domain.isNullOrEmpty()) {
      context?.let { it.showToast(Global.requireAppContext().getString(R.string.invalid_email_pattern)) }
      return false
    }

    val name = binding?.nameInput?.getInputText()
    if (name.isNullOrEmpty()) {
      context?.let { it.showToast(Global.requireAppContext().getString(R.string.invalid_name)) }
      return false
    }

    val phone = binding?.phoneInput?.getInputText()
    if (phone.isNullOrEmpty()) {
      context?.let { it.showToast(Global.requireAppContext().getString(R.string.invalid_phone)) }
      return false
    }

// 필수 약관 동의 여부 검사
    binding?.agreementView?.let { view ->
      if (!view.areRequiredChecked()) {
        context?.let { it.showToast(Global.requireAppContext().getString(R.string.check_required_agreements)) }
        return false
      }
      // Rejects the case where event receipt is checked while areOptionalUnchecked reports true.
      if(view.isEventReceiveChecked() && view.areOptionalUnchecked()) {
        Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.check_event_agreements))
        return false
      }
    }

    val email = "$id@$domain"
    val validator = InputValidator
    if (!validator.isValidEmail(email)) {
      context?.let { it.showToast(Global.requireAppContext().getString(R.string.login_email_mismatch)) }
      return false
    }

    // nameInput holds the password here. It is checked against the password rules, then compared
    // with phoneInput's text as the confirmation; each failure turns that input's divider and
    // guide text to the error colour and animates its message.
    val password = binding?.nameInput?.getInputText()
    if (!validator.isValidPassword(password)) {
      binding?.nameInput?.setDivColor(R.color.input_error)
      binding?.nameInput?.setTextGuideColor(
        ContextCompat.getColor(Global.requireAppContext(), R.color.input_error)
      )
      binding?.nameInput?.animateErrorMessage()
      return false
    }

    val passwordCheck = binding?.phoneInput?.getInputText()
    if (passwordCheck != password) {
      binding?.phoneInput?.setDivColor(R.color.input_error)
      binding?.phoneInput?.setTextGuideStr(Global.requireAppContext().getString(R.string.invalid_password_confirm))
      binding?.phoneInput?.animateErrorMessage()
      return false
    }

    return true
  }
}
