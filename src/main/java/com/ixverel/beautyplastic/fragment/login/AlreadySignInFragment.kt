/*
 * Shows one of two screens depending on the integer type argument. Type 0 asks for a phone number
 * and asks the server which join type that number is registered under. Any other value, or no
 * arguments at all, shows a switch-account message and opens a pass web view. newInstance stores
 * the arguments, and the lazy properties read them on first use. The server reply leads either to
 * a dialog or to listener.runNextAction on the host activity; the listener is set in onAttach and
 * cleared in onDetach.
 */
package com.ixverel.beautyplastic.fragment.login

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.login.OnFragmentInteractionListener
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.databinding.FragmentFindLoginTypeBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlreadySignInFragment: BaseBindingFragment<FragmentFindLoginTypeBinding, ViewModel>() {

    /**
     * Stays null when the host context does not implement the interface, so every listener call
     * does nothing in that case.
     */
    internal var listener: OnFragmentInteractionListener? = null
    /**
     * The nullable cast makes a missing argument come out as null, and checkChangeAccount returns
     * early in that case.
     */
    private val loginType by lazy { arguments?.getSerializable(RedirectHelper.LOGIN_TYPE) as SessionHelper.LoginType? }
    /**
     * Null only when the fragment has no arguments; with arguments present, a missing key reads as
     * 0.
     */
    private val type by lazy { arguments?.getInt(PARAM_TYPE, 0) }
    internal val phoneNumber by lazy { arguments?.getString(PARAM_PHONE_NUMBER, "") }
    private val title by lazy {
        val type = type
        // Any value other than 0, or null, picks the switch title: newInstance(1, …) gives
        // switch_login_type_title, while newInstance(0, …) gives cant_login_title.
        if (type == null || type != 0) getString(R.string.switch_login_type_title)
        else getString(R.string.cant_login_title)
    }
    private val contents by lazy {
        val type = type
        if (type == null || type != 0) {
            val contentsStr =
                if (loginType == SessionHelper.LoginType.APPLE) getString(R.string.switch_apple_login_type_description)
                else getString(R.string.switch_login_type_description)
            // The phone number argument is formatted into the description, and the Apple login
            // type uses its own template.
            String.format(contentsStr, phoneNumber)
        } else
            getString(R.string.cant_login_contents)
    }

    companion object {
        private const val PARAM_TYPE = "param_type"
        private const val PARAM_PHONE_NUMBER = "param_phone_number"

        /**
         * All three values go into the argument bundle, so the lazy properties read the same
         * values whenever the fragment is created from these arguments.
         */
        fun newInstance(type: Int, loginType: SessionHelper.LoginType?, phoneNumber: String = ""): AlreadySignInFragment {
            val args = Bundle()
            args.putInt(PARAM_TYPE, type)
            args.putSerializable(RedirectHelper.LOGIN_TYPE, loginType)
            args.putString(PARAM_PHONE_NUMBER, phoneNumber)

            val fragment = AlreadySignInFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFindLoginTypeBinding {
        return FragmentFindLoginTypeBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Switch mode enables the button straight away. In phone mode this method sets no enabled
     * state; bindViews sets it from the field's text.
     */
    override fun setupView(view: View) {
        binding?.title?.text = title
        binding?.contents?.text = contents
        if (type == null || type != 0) {
            binding?.inputPhoneNumber?.visibility = View.GONE
            binding?.bottomButton?.text = getString(R.string.switch_account)
            binding?.bottomButton?.isEnabled = true
        } else {
            binding?.inputPhoneNumber?.visibility = View.VISIBLE
            binding?.inputPhoneNumber?.inputType = InputType.TYPE_CLASS_PHONE
            binding?.inputPhoneNumber?.setInputMaxLength(13)
            binding?.inputPhoneNumber?.addInputTextWatcher(PhoneNumberFormattingTextWatcher())
            binding?.bottomButton?.text = getString(R.string.text_next)
        }
    }

    override fun bindViews() {

        binding?.run {
            // Type 0 runs the server check. Any other type opens the pass web view for
            // CHANGE_ACCOUNT, and its completion lambda sends action code 1 with phoneNumber, or
            // sends nothing when phoneNumber is null.
            bottomButton.setOnClickListener { view ->
                when (type) {
                    0 -> checkChangeAccount()
                    else -> RedirectHelper.goPassWebView(view.context, PassWebViewActivity.PassType.CHANGE_ACCOUNT, phoneNumber, false) {
                        phoneNumber?.also { listener?.runNextAction(1, it) }
                    }
                }
            }

            // The clear button and the enable toggle are wired only in phone mode, where the input
            // field is visible.
            if (type != null && type == 0) {
                // The first lambda reports whether the field holds any text, and the second
                // empties it.
                inputPhoneNumber.setRxImageButtonAction(
                    {
                        val phoneStr = inputPhoneNumber.getInputText()
                        phoneStr != null && phoneStr.length > 0
                    },
                    {
                        inputPhoneNumber.setInputText("")
                    })

                // The subscription ends at DESTROY_VIEW so it does not outlive the view.
                RxTextView.textChanges(inputPhoneNumber.input).compose<CharSequence>(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).apply {
                    // Each text change sets the button's enabled state from the length, so an
                    // empty field disables Next.
                    subscribe { charSequence ->
                        bottomButton.isEnabled = charSequence.length > 0
                    }
                }
            }
        }
    }

    /**
     * Returns false, after showing a toast, only when the field text is non-null and empty. A null
     * text or a missing binding counts as valid.
     */
    private fun checkForm(): Boolean {
        binding?.inputPhoneNumber?.apply {
            val inputStr: String? = getInputText()
            if (inputStr != null && inputStr.length == 0) {
                this@AlreadySignInFragment.context?.showToast(getString(R.string.phone_empty_except))
                return false
            }
        }
        return true
    }

    private fun checkChangeAccount() {
        // Skips the request while the loading indicator is already shown, so repeated taps send
        // one request. A null loginType also skips it, because join_type is read from it.
        if (isShownLoading() || loginType == null) return
        if (!checkForm()) return

        showLoading()

        // The field holds formatted text, which StringUtil.getPureNumberStr reduces before it is
        // sent. The raw inputStr is still used later in the dialog messages.
        val inputStr = binding?.inputPhoneNumber?.getInputText()
        val params =
            hashMapOf<String, Any?>(
                Pair("phone_number", StringUtil.getPureNumberStr(inputStr ?: "")),
                Pair("join_type", loginType!!.value),
                Pair("phone_number", StringUtil.getPureNumberStr(inputStr ?: "")),
                Pair("join_type", loginType!!.value)
            )
        // Sends the request asynchronously; the outcome arrives in one of the two callbacks below.
        DataRequestService.api().getResourcesTarget("users", "check_change_account", params).enqueue(object: Callback<String?> {

            override fun onFailure(call: Call<String?>, t: Throwable) {
                t.printStackTrace()
                // On a transport failure the loading indicator is hidden and no message is shown.
                dismissLoading()
            }

            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // The indicator is dismissed before the isAdded check, so it is cleared even when
                // the rest of the reply is dropped.
                dismissLoading()
                // A detached fragment has no activity or resources for the dialogs, so the reply
                // is ignored.
                if (!isAdded) return
                if (response.isSuccessful && response.body()?.isNotEmpty() == true) {
                    // The body is parsed as a JSON object, and its join_type string chooses the
                    // outcome: "null", "block", an unrecognised type, or a known type.
                    val result = JsonParser.parseString(response.body()).asJsonObject
                    val joinType = result.get("join_type").asString
                    //처음 가입인 경우
                    if ("null" == joinType)
                        // "null" means the number has no account yet; answering yes goes to the
                        // login main screen.
                        CheckDialogHelper(activity?.supportFragmentManager)
                            .setTitleText(getString(R.string.guide))
                            .setGuideText(String.format(getString(R.string.never_join_member), inputStr).fromHtml())
                            .setNoButtonAction(getString(R.string.no), null)
                            .setYesButtonAction(getString(R.string.yes)) {
                                RedirectHelper.goLoginMain(activity)
                            }.showDialog()
                    else if ("block" == joinType) {
                        // A blocked number gets a notice that includes the number, and the inquiry
                        // button leads to help.
                        val noticeStr = String.format(getString(R.string.block_user_notice), inputStr)
                        // position of the phone number in the notice, computed but not used
                        if (inputStr?.let { noticeStr.indexOf(it) } != null) inputStr?.length
                        CheckDialogHelper(activity?.supportFragmentManager)
                            .setTitleText(getString(R.string.guide))
                            .setGuideText(noticeStr.fromHtml())
                            .setNoButtonAction(getString(R.string.close), null)
                            .setYesButtonAction(getString(R.string.inquiry)) {
                                RedirectHelper.goHelp(activity)
                            }.showDialog()
                    } else {
                        // A join_type that LoginType.hasType rejects shows an unknown-user error
                        // with an inquiry option.
                        if (!SessionHelper.LoginType.hasType(joinType)) CheckDialogHelper(activity?.supportFragmentManager)
                                .setTitleText(getString(R.string.guide))
                                .setGuideText((getString(R.string.error_unknown_user)))
                                .setNoButtonAction(getString(R.string.close), null)
                                .setYesButtonAction(getString(R.string.inquiry)) {
                                    RedirectHelper.goHelp(activity)
                                }.showDialog()
                        else {
                            val type: SessionHelper.LoginType? = SessionHelper.LoginType.getType(joinType)
                            // A known type that differs from this screen's loginType and is not
                            // APPLE offers to log in with that type. Yes opens the login main
                            // screen for it and finishes the current activity.
                            if (type != loginType && type != SessionHelper.LoginType.APPLE) {
                                CheckDialogHelper(activity?.supportFragmentManager)
                                    .setTitleText(getString(R.string.guide))
                                    .setGuideText(
                                        String.format(getString(R.string.another_sns_join_member), inputStr, type?.toKorean()).fromHtml()
                                    ).setNoButtonAction(getString(R.string.no), null)
                                    .setYesButtonAction(getString(R.string.yes)) {
                                        RedirectHelper.goLoginMain(context, type, false, null)
                                        activity?.finish()
                                    }.showDialog()
                            } else
                                inputStr?.also { phone -> listener?.runNextAction(0, phone, type) }
                        }
                    }
                } else NetworkErrorHelper.handleError(response, null)
            }
        })
    }

}
