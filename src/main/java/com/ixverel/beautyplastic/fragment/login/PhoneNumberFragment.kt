/*
 * Drives one phone-number step of the login or account-change flow, in one of two modes chosen by
 * the "param_type" argument. In mode 0 the user types a phone number. On Next, the number and
 * current join type are posted to users/check_change_account, and the returned join_type decides
 * whether a dialog appears or the flow advances. In any other mode the input is hidden and the
 * button opens the pass web view. Its callback forwards the phone number passed in the arguments.
 * Both paths advance through the hosting activity, which is cast to LoginPageNavigator in onAttach
 * and cleared in onDetach.
 */
package com.ixverel.beautyplastic.fragment.login

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextInputFormBinding
import com.jakewharton.rxbinding.widget.RxTextView as TextChangeObservable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.login.LoginPageNavigator
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneNumberFragment : BindingViewModelFragment<TextInputFormBinding, ActionViewModel>() {

    /**
     * These read the arguments lazily, on first use rather than at construction, so the bundle and
     * string resources are available. If arguments is null, paramType is null, and every
     * "paramType == 0" check treats the fragment as the non-input mode.
     */
    private val loginType by lazy { readLoginType() }
    private val paramType by lazy { readParamType() }
    private val phoneNumber by lazy { readPhoneNumber() }
    private val title by lazy { readTitle() }
    private val description by lazy { buildDescription() }
    /**
     * Null when the host does not implement LoginPageNavigator; every call goes through ?., so
     * navigation is then silently skipped.
     */
    private var listener: LoginPageNavigator? = null

    /**
     * Sends the typed number for a server check. It returns early while loading is shown, so
     * repeated taps send no duplicate requests. It also returns early with no join type or with
     * empty input.
     */
    private fun checkChangeAccount() {
        if (isLoadingShown) return
        if (loginType == null) return
        if (!validateInput()) return

        showLoading()
        val number = binding?.inputView?.inputText
        val params: MutableMap<String, Any> = HashMap()
        params["phone_number"] = FormatUtils.digitsOnly(number ?: "")
        params["join_type"] = loginType!!.value
        params["phone_number"] = FormatUtils.digitsOnly(number ?: "")
        params["join_type"] = loginType!!.value
        // The params are copied into a new HashMap before being handed to postFormTarget as form
        // fields.
        val call = ApiFactory.getApiService().postFormTarget("users", "check_change_account", HashMap(params))
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Loading is hidden first, so the spinner state resets even when the fragment has
                // since been removed. Everything after needs an added fragment for getString and
                // dialogs.
                hideLoading()
                if (!isAdded) return
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()!!.isNotEmpty()) {
                        // The body must be a JSON object with a string "join_type". For example,
                        // {"join_type":"null"} takes the first branch, which shows the number as
                        // available, and Cancel returns to the main screen.
                        val `object` = JsonParser.parseString(response.body()).asJsonObject
                        val openLoginType = `object`["join_type"].asString
                        if ("null" == openLoginType) {
                            val dialog = CheckDialogBuilder(getActivity()?.supportFragmentManager).setTitle(getString(R.string.SSPNCheckTitle))
                                .setSpannedMessage(String.format(getString(R.string.SSPNCheckAvailableMobile), number).toSpanned())
                                .setPositiveButton(getString(R.string.Confirm), null)
                                .setNegativeButton(getString(R.string.Cancel)) { activity?.let { RedirectHelper.goMain(it) } }
                            dialog.show()
                        } else if ("block" == openLoginType) {
                            val message = String.format(getString(R.string.SSPNCheckCannotJoin), number)
                            val start = number?.let { message.indexOf(it) }
                            val end = if (start != null) start + number!!.length else null
                            CheckDialogBuilder(getActivity()?.supportFragmentManager).setTitle(getString(R.string.SSPNCheckTitle))
                                .setSpannedMessage(message.toSpanned())
                                .setPositiveButton(getString(R.string.Ok), null)
                                .setNegativeButton(getString(R.string.SSPNMyPage)) { activity?.let { RedirectHelper.goMyPage(it) } }
                                .show()
                        } else if (SessionHelper.LoginType.isValidValue(openLoginType)) {
                            // This local loginType shadows the property, so the comparison below
                            // qualifies the property with this@PhoneNumberFragment.
                            val loginType = SessionHelper.LoginType.findByValue(openLoginType)
                            // A matching join type, or APPLE, advances with action 0 and the
                            // resolved type. Any other provider gets a dialog whose Cancel opens
                            // that provider's login and finishes the activity.
                            if (loginType == this@PhoneNumberFragment.loginType ||
                                loginType == SessionHelper.LoginType.APPLE) {
                                if (number != null) {
                                    listener?.runNextAction(0, number, loginType)
                                }
                            } else {
                                val provider = loginType?.getDisplayName()
                                val message = String.format(getString(R.string.SSPNCheckExistUser), number, provider).toSpanned()
                                CheckDialogBuilder(getActivity()?.supportFragmentManager).setTitle(getString(R.string.SSPNCheckTitle))
                                    .setSpannedMessage(message)
                                    .setPositiveButton(getString(R.string.Confirm), null)
                                    .setNegativeButton(getString(R.string.Cancel)) {
                                        RedirectHelper.goLogin(context, loginType, false, null)
                                        activity?.finish()
                                    }
                                    .show()
                            }
                        } else {
                            // A join_type that is neither "null", "block" nor a known LoginType
                            // value gets a generic confirmation dialog.
                            CheckDialogBuilder(getActivity()?.supportFragmentManager).setTitle(getString(R.string.SSPNCheckTitle))
                                .setMessage(getString(R.string.CertifyConfirmEx))
                                .setPositiveButton(getString(R.string.Ok), null)
                                .setNegativeButton(getString(R.string.SSPNMyPage)) { activity?.let { RedirectHelper.goMyPage(it) } }
                                .show()
                        }
                        // Only a successful, non-empty response returns here. An unsuccessful
                        // response or an empty body falls through to the error handler.
                        return
                    }
                }
                NetworkErrorHandler.handleResponseError(response, null)
            }

            // A transport failure only logs and clears loading; the user sees no message.
            override fun onFailure(call: Call<String>, t: Throwable) {
                t.printStackTrace()
                hideLoading()
            }
        })
    }

    /**
     * Returns false only for an empty field, after a toast. A null input text makes isEmpty() ==
     * true false, so null passes as valid.
     */
    private fun validateInput(): Boolean {
        val input = binding?.inputView?.inputText
        return if (input?.isEmpty() == true) {
            context?.let { it.showToast(getString(R.string.AppJoinInputInvalidTxt)) }
            false
        } else {
            true
        }
    }

    /**
     * Mode 0 uses a fixed text. Other modes format the passed phone number into a template, and
     * the template is chosen by whether the join type is APPLE.
     */
    private fun buildDescription(): String {
        return if (paramType == 0) {
            getString(R.string.AccountSearchExchangeInfoTxt)
        } else {
            String.format(getString(if (loginType == SessionHelper.LoginType.APPLE) R.string.ConfirmPhone else R.string.AppJoinProcessTxt), phoneNumber)
        }
    }

    /**
     * Forwards the phone number with action 1 to the host. The value is null only when arguments
     * is missing, because readPhoneNumber defaults to "".
     */
    private fun requestAccountChange() {
        val number = phoneNumber ?: return
        listener?.runNextAction(1, number)
    }

    private fun readLoginType(): SessionHelper.LoginType? {
        // Null when nothing, or null, was stored under RedirectHelper.typeKey; checkChangeAccount
        // then does nothing.
        return (arguments?.getSerializable(RedirectHelper.typeKey)) as SessionHelper.LoginType?
    }

    private fun readPhoneNumber(): String? {
        return arguments?.getString(ARG_PHONE_NUMBER, "")
    }

    private fun readTitle(): String {
        return if (paramType == 0) getString(R.string.ConfigInfoAccountExchangeTxt) else getString(R.string.AppJoinAgreeTitle)
    }

    /**
     * Defaults to 0, the input mode, when the key is absent.
     */
    private fun readParamType(): Int? {
        return arguments?.getInt(ARG_TYPE, 0)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TextInputFormBinding {
        return TextInputFormBinding.inflate(inflater, container, false)
    }

    override fun onViewInitialized(view: View) {
        binding?.captionView?.text = title
        binding?.titleView?.text = description
        // In the non-input mode there is no text to wait for, so the button is enabled here. In
        // mode 0 its enabled state follows the text subscription set up in onViewReady.
        if (paramType != 0) {
            binding?.inputView?.visibility = View.GONE
            binding?.button?.text = getString(R.string.Confirm_GeneralTw)
            binding?.button?.isEnabled = true
        } else {
            binding?.inputView?.visibility = View.VISIBLE
            binding?.inputView?.inputType = InputType.TYPE_CLASS_PHONE
            binding?.inputView?.inputMaxLength = 13
            // The watcher reformats the number as it is typed; checkChangeAccount sends only
            // digitsOnly of that text.
            binding?.inputView?.addInputTextWatcher(PhoneNumberFormattingTextWatcher())
            binding?.button?.text = getString(R.string.ConfirmNext)
        }
    }

    /**
     * Runs after onViewInitialized and wires the button for both modes. The clear-button action
     * and the text subscription exist only in mode 0, and the subscription ends at the fragment's
     * DESTROY event.
     */
    override fun onViewReady() {
        val binding = binding ?: return
        binding.button.setOnClickListener { onNextClicked(it) }
        if (paramType == 0) {
            binding.inputView.setRxImageButtonAction({ hasInput(binding) }, { clearInput(binding) })
            TextChangeObservable.textChanges(binding.inputView.input)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe { text -> updateNextButton(binding, text!!) }
        }
    }

    private fun onNextClicked(view: View) {
        // Mode 0 checks the typed number with the server; other modes go through the pass web
        // view, handing it requestAccountChange as the callback.
        if (paramType != 0) {
            RedirectHelper.goPassWebView(view.context, PassWebViewActivity.PassType.CHANGE_ACCOUNT, false) { requestAccountChange() }
        } else {
            checkChangeAccount()
        }
    }

    private fun clearInput(binding: TextInputFormBinding) {
        binding.inputView.setInputText("")
    }

    /**
     * Decides, for the input view's image button, whether there is text to clear.
     */
    private fun hasInput(binding: TextInputFormBinding): Boolean {
        val input = binding.inputView.inputText
        return input != null && input.isNotEmpty()
    }

    /**
     * Enables Next for any non-empty text, including formatting characters alone.
     */
    private fun updateNextButton(binding: TextInputFormBinding, text: CharSequence) {
        binding.button.isEnabled = text.isNotEmpty()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LoginPageNavigator
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val ARG_TYPE = "param_type"
        private const val ARG_PHONE_NUMBER = "param_phone_number"

        /**
         * Creates the fragment with its arguments. The literal keys equal ARG_TYPE and
         * ARG_PHONE_NUMBER, which the read methods use, so they must stay in sync. phoneNumber
         * defaults to "", and loginType may be stored as null.
         */
        fun newInstance(type: Int, loginType: SessionHelper.LoginType?, phoneNumber: String = ""): PhoneNumberFragment {
            val args = Bundle()
            args.putInt("param_type", type)
            args.putSerializable(RedirectHelper.typeKey, loginType)
            args.putString("param_phone_number", phoneNumber)
            val fragment = PhoneNumberFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
