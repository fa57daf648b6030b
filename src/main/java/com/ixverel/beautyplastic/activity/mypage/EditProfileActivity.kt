/*
 * Drives the profile edit screen, where the user changes their photo, nickname, email and phone
 * number and can open the password change page. Each editable row has a read-only display row
 * whose button switches a hidden edit layout on or off. Saving calls into ProfileEditViewModel.
 * Its error and updated observables, subscribed in bindViewModel, then either mark the edit field
 * red with a guide message or write the new value back and collapse the row. The email and phone
 * changes take two steps. First a code is requested, then that code is submitted, and a phone code
 * can be filled in automatically through the SMS Retriever receiver, which must be registered
 * before the code is requested.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UserPrefs
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.receiver.SMSReceiver
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.InputValidator
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.viewmodel.mypage.ProfileEditViewModel
import com.ixverel.beautyplastic.databinding.ActivityEditProfileBinding
import app.dialog.ActionSheetDialog
import app.ui.registerReceiverCompat
import app.ui.showToast
import app.ui.showToastRes
import imagepicker.PickImagesContract
import imagepicker.PickImagesRequest
import imagepicker.PickImagesUtils
import java.util.Locale
import resources.Colors
import resources.Strings

/**
 * Besides the binding screen, the activity is the SMSReceiver listener, so onSmsReceived and
 * onTimeout are its callbacks for auto-read verification texts.
 */
class EditProfileActivity: BaseBindingActivity<ActivityEditProfileBinding, ProfileEditViewModel>(), SMSReceiver.SmsListener {
    /**
     * The receiver is lazy, so it is created on first use: either when registering after a code
     * request, or in onDestroy.
     */
    private val smsReceiver by lazy { SMSReceiver(this) }
    /**
     * Holds the single email length watcher currently attached, so resetEmailField can detach it
     * before attaching a fresh one.
     */
    private var emailLengthWatcher: TextWatcher? = null
    /**
     * The picker is registered as a property initializer, so registration happens during
     * construction, before the activity is started.
     */
    private val pickImageLauncher = registerForActivityResult(PickImagesContract()) { result ->
        PickImagesUtils.handleResult(result, this)
        // Only the first picked image is used; when the picker returns nothing, no upload happens.
        val uri = result.images.firstOrNull()
        if (uri != null) {
            viewModel?.uploadPhoto(uri)
        }
    }

    override fun onSmsReceived(msg: String) {
        binding?.verifyPhoneInput?.getInput()?.requestFocus()
        binding?.verifyPhoneInput?.setInputText("")
        // The verification code is pulled out of the full SMS body. The field is cleared and
        // focused first, so the code replaces any partial input.
        val extracted = FormatUtils.extractNumberCode(msg)
        binding?.verifyPhoneInput?.fillInputText(extracted)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityEditProfileBinding.inflate(layoutInflater)

    /**
     * Configures the input rules and colors once. The email row is filled from the stored
     * preferences rather than from the view model.
     */
    override fun initViews() {
        super.initViews()

        // 새 이름 입력: 허용되지 않는 문자 제거 필터 & 최대 길이 제한 (7)
        val inputFilter = InputFilter { source, _, _, _, _, _ ->
            if (!InputValidator.isValidNickname(source?.toString()) && source != null)
                // Returning a replacement strips the characters INVALID_CHARS_REGEX matches.
                // Returning null keeps the typed text unchanged. Because this filter comes before
                // LengthFilter(7), the stripped characters do not count toward the 7-character
                // limit.
                InputValidator.INVALID_CHARS_REGEX.replace(source, "")
            else
                null
        }
        // Turning off horizontal scrolling lets a long nickname wrap instead of scrolling
        // sideways.
        binding?.editNicknameInput?.getInput()?.apply {
            setHorizontallyScrolling(false)
            filters = arrayOf(inputFilter, InputFilter.LengthFilter(7))
        }

        // 새 전화번호 입력 최대 길이
        binding?.editPhoneInput?.setInputMaxLength(13)

        // 이름 항목 텍스트 컬러
        binding?.nicknameInput?.apply { setInputTextColor(Colors.inputText); setButtonTextColor(Colors.buttonText); setButtonVisible(true, null) }

        // 저장된 이메일이 있을 때만 이메일 항목 표시, 직접 입력 불가
        UserPrefs.getOrCreate(this).email.let {
            // With no stored email the whole row is GONE, so the user has no button to reach the
            // email edit flow.
            binding?.emailInput?.apply { setInputTextColor(Colors.inputText); setButtonTextColor(Colors.buttonText);setVisibility(if (it != null) View.VISIBLE else View.GONE); setInputText(it); setButtonVisible(true, null) }
            // Clearing the key listener makes the field read-only while keeping it selectable. END
            // ellipsizing truncates long addresses with a trailing ellipsis.
            binding?.emailInput?.getInput()?.apply { ellipsize = TextUtils.TruncateAt.END; keyListener = null}
        }

        // 전화번호 항목 텍스트 컬러
        binding?.phoneInput?.apply { setInputTextColor(Colors.inputText); setButtonTextColor(Colors.buttonText);setButtonVisible(true, null) }
    }

    /**
     * Wires view model outputs to the views and row buttons to actions. Each subscription is bound
     * to the lifecycle so that it stops when the activity ends.
     */
    override fun bindViewModel() {
        super.bindViewModel()

        // The filter passes only true values, so refreshUserInfo runs only once the user is logged
        // in.
        viewModel?.isLogin?.asObservable()?.compose(bindToLifecycle())?.filter { it }
            ?.subscribe { refreshUserInfo(it)}

        // 프로필 사진
        viewModel?.userLiveData?.asObservable()?.compose(bindToLifecycle())?.map { user -> user?.smallImage?.takeIf { it.isNotEmpty() } ?: user?.image}
            ?.subscribe { binding?.profileImage?.load(it) }
        // A nickname error turns the divider red and shows the message. The edit row stays open so
        // the user can correct the value.
        viewModel?.nicknameError?.asObservable()?.compose(bindToLifecycle())
            ?.subscribe {
                binding?.editNicknameInput?.setDivColor(Colors.errorDivider)
                binding?.editNicknameInput?.setTextGuideStr(it)
                hideKeyboard()
            }
        // On success the display row shows the view model's updated name and the edit row
        // collapses.
        viewModel?.nicknameUpdated?.asObservable()?.compose(bindToLifecycle())
            ?.subscribe {
                binding?.nicknameInput?.setInputText(viewModel?.user?.name)
                resetNameField()
            }
        // A null error restores the default divider and clears the guide, so an emission can also
        // clear an earlier error.
        viewModel?.emailError?.asObservable()?.compose(bindToLifecycle())
            ?.subscribe {
                if (it == null) {
                    binding?.editEmailInput?.setDivColor(Colors.defaultDivider)
                    binding?.editEmailInput?.setTextGuideStr(null)
                } else {
                    binding?.editEmailInput?.setDivColor(Colors.errorDivider)
                    binding?.editEmailInput?.setTextGuideStr(it)
                }
                hideKeyboard()
            }
        viewModel?.emailUpdated?.asObservable()?.compose(bindToLifecycle())
            ?.subscribe {
                binding?.emailInput?.setInputText(viewModel?.user?.email)
                resetEmailField()
            }
        viewModel?.phoneError?.asObservable()?.compose(bindToLifecycle())
            ?.subscribe {
                if (it == null) {
                    binding?.editPhoneInput?.setDivColor(Colors.defaultDivider)
                    binding?.editPhoneInput?.setTextGuideStr(null)
                } else {
                    binding?.editPhoneInput?.setDivColor(Colors.errorDivider)
                    binding?.editPhoneInput?.setTextGuideStr(it)
                }
                hideKeyboard()
            }
        // The number is shown only when it is non-empty. formatNumber returns null when it cannot
        // format the number for the device's country, and the raw number is then shown instead.
        viewModel?.phoneUpdated?.asObservable()?.compose(bindToLifecycle())
            ?.subscribe {
                if(viewModel?.user?.phoneNumber?.isNotEmpty() == true) {
                    binding?.phoneInput?.setInputText(
                        PhoneNumberUtils.formatNumber(viewModel?.user?.phoneNumber, Locale.getDefault().country) ?: viewModel?.user?.phoneNumber
                    )
                }
                resetPhoneField()
            }

        // Each display row's button toggles or starts its edit flow. Each edit row's button
        // submits that step.
        binding?.profileImage?.setOnClickListener { showImageChoiceDialog(it) }
        binding?.nicknameInput?.setRxButtonTextAction { enableNicknameInput()}
        binding?.editNicknameInput?.setRxButtonTextAction { saveNickname()}
        binding?.emailInput?.setRxButtonTextAction { enableEmailInput() }
        binding?.editEmailInput?.setRxButtonTextAction { saveEmailChange() }
        binding?.verifyEmailInput?.setRxButtonTextAction { submitEmailCode() }
        binding?.phoneInput?.setRxButtonTextAction { startPhoneEdit() }
        // The watcher inserts separators as the user types, and the 13-character limit set in
        // initViews counts them. For example, 11 digits with two separators fill exactly 13.
        binding?.editPhoneInput?.addInputTextWatcher(PhoneNumberFormattingTextWatcher())
        binding?.editPhoneInput?.setRxButtonTextAction { requestSmsCode() }
        binding?.verifyPhoneInput?.setRxButtonTextAction { savePhoneChange() }

        binding?.editPasswordItem?.setItemClickListener { openAccessoryPage(it) }
    }

    /**
     * Clears any earlier view model state before asking for the account status. The screen is
     * filled later through refreshUserInfo once isLogin emits true.
     */
    override fun initListeners() {
        viewModel?.resetState()
        viewModel?.fetchStatus(null, null)
    }

    override fun createViewModel(savedInstanceState: Bundle?): ProfileEditViewModel {
        // On API 33 and above the typed getParcelableExtra is used. Older versions use the untyped
        // call and a cast. Either way the value is null when the "userMenu" extra is absent.
        val userMenu: UserMenu? by lazy {
            (if (Build.VERSION.SDK_INT >= 33)
                intent.getParcelableExtra("userMenu", UserMenu::class.java)
            else
                intent.getParcelableExtra<Parcelable>("userMenu")) as UserMenu?
        }
        return ProfileEditViewModel(userMenu)
    }

    /**
     * Returns the phone rows to read mode. It clears the new number and the code, hides both
     * layouts and restores the edit button label.
     */
    private fun resetPhoneField() {
        binding?.phoneInput?.setButtonTextColor(Colors.buttonText); binding?.phoneInput?.setButtonTextStr(getString(Strings.editButton)); binding?.editPhoneInput?.setDivColor(
            Colors.defaultDivider
        )
        binding?.editPhoneInput?.setTextGuideStr(null)
        binding?.editPhoneInput?.setInputText("")
        binding?.editPhoneLayout?.visibility = View.GONE
        binding?.verifyPhoneInput?.setInputText("")
        binding?.verifyPhoneLayout?.visibility = View.GONE
        hideKeyboard()
    }

    /**
     * Returns the email rows to read mode and attaches the length watcher again. Removing the
     * earlier watcher first keeps exactly one watcher attached however often this runs.
     */
    private fun resetEmailField() {
        binding?.emailInput?.setButtonTextColor(Colors.buttonText); binding?.emailInput?.setButtonTextStr(getString(Strings.editButton)); binding?.editEmailInput?.setDivColor(
            Colors.defaultDivider
        )
        binding?.editEmailInput?.setTextGuideStr(null)
        binding?.editEmailInput?.setInputText("")
        emailLengthWatcher?.let { binding?.editEmailInput?.input?.removeTextChangedListener(it) }
        binding?.editEmailInput?.input?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // When text such as a 300-character paste exceeds 254 characters, it is cut to the
                // first 254, the cursor moves to the end and a toast is shown. The setText call
                // re-enters this method with 254 characters, which does not pass the check, so the
                // truncation does not loop.
                if (s.length > 254) {
                    binding?.editEmailInput?.input?.apply {
                        setText(s.subSequence(0, 254))
                        setSelection(254)
                    }
                    this@EditProfileActivity.showToastRes(Strings.emailTooLong)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }.also { emailLengthWatcher = it })
        binding?.editEmailLayout?.visibility = View.GONE
        binding?.verifyEmailInput?.setInputText("")
        binding?.verifyEmailLayout?.visibility = View.GONE
        hideKeyboard()

    }

    /**
     * Closes the nickname edit row and clears its error state and input.
     */
    private fun resetNameField() {
        binding?.nicknameInput?.setButtonTextColor(Colors.buttonText); binding?.nicknameInput?.setButtonTextStr(getString(Strings.editButton))
        binding?.editNicknameInput?.setDivColor(Colors.defaultDivider)
        binding?.editNicknameInput?.setTextGuideStr(null)
        binding?.editNicknameInput?.setInputText("")
        binding?.editNicknameLayout?.visibility = View.GONE
        hideKeyboard()
    }

    /**
     * Fills the screen from the fetched status. It shows the password item only for accounts whose
     * joinType is "email".
     */
    private fun refreshUserInfo(isLogin: Boolean) {
        // 이메일로 가입된 계정만 설정 항목 표시
        // The divider above the password item is the layout's test view.
        if (viewModel?.getStatus()?.joinType == "email") {
            // The test view is toggled together with the password item so the divider never shows
            // without it.
            binding?.test?.visibility = View.VISIBLE
            binding?.editPasswordItem?.visibility = View.VISIBLE
        } else {
            binding?.test?.visibility = View.GONE
            binding?.editPasswordItem?.visibility = View.GONE
        }

        // 프로필 사진
        binding?.profileImage?.load(viewModel?.user?.smallImage)
        binding?.nicknameInput?.setInputText(viewModel?.user?.name)
        // The view model turns the raw joinType into the label shown to the user.
        binding?.loginTypeText?.text = viewModel?.getJoinTypeLabel(viewModel?.getStatus()?.joinType)

        // 전화번호 표시
        if(viewModel?.getStatus()?.phoneNumber?.isNotEmpty() == true) {
            binding?.phoneInput?.setInputText(
                PhoneNumberUtils.formatNumber(viewModel?.getStatus()?.phoneNumber, Locale.getDefault().country) ?: viewModel?.getStatus()?.phoneNumber
            )
        }
    }

    override val pageName: String get() = Global.getContext().getString(Strings.profileEditPageName)

    /**
     * Hides the keyboard only when the focused view is an EditText, because ViewUtils.hideKeyboard
     * takes an EditText.
     */
    private fun hideKeyboard() {
        if (currentFocus is EditText) {
            ViewUtils.hideKeyboard(currentFocus as EditText)
        }
    }

    /**
     * Sends the raw field text. Validation and error reporting come back through nicknameError.
     */
    private fun saveNickname() { viewModel?.updateNickname(binding?.editNicknameInput?.getInputText()) }

    /**
     * Checks the current and new address in the view model first. If validation fails, no
     * verification is requested.
     */
    private fun saveEmailChange() {
        val address = binding?.emailInput?.getInputText()
        val newAddress = binding?.editEmailInput?.getInputText()

        if (viewModel?.validateEmail(address, newAddress) == false) return

        // The callback opens the code entry row and shows a dialog that names the new address the
        // code was sent to.
        viewModel?.verifyEmail(newAddress) {
            binding?.verifyEmailLayout?.visibility = View.VISIBLE
            binding?.verifyEmailInput?.focusInput()
            CheckDialogBuilder(supportFragmentManager)
                .setTitle(Global.getContext().getString(Strings.emailVerificationTitle))
                .setMessage(String.format(Global.getContext().getString(Strings.emailVerificationSentFormat), binding?.editEmailInput?.getInputText()))
                .setPositiveButton(Global.getContext().getString(Strings.confirm))
                .show()
        }
    }

    /**
     * An empty code shows a prompt on the code field without calling the view model. Otherwise the
     * new address and code are submitted, and the callback's message is shown as the code field's
     * guide.
     */
    private fun submitEmailCode() {
        if (!binding?.verifyEmailInput?.getInputText().isNullOrEmpty()) {
            (currentFocus as? EditText)?.let { rightView -> ViewUtils.hideKeyboard(rightView) }
            viewModel?.updateEmail(binding?.editEmailInput?.getInputText(), binding?.verifyEmailInput?.getInputText()) {
                binding?.verifyEmailInput?.setTextGuideStr(it)
            }
        }
        else
            binding?.verifyEmailInput?.setTextGuideStr(Global.getContext().getString(Strings.enterVerificationCode))
    }

    /**
     * The phone button opens the verification web view for a phone change instead of the inline
     * edit row. The callback writes the session's phone number into the row unformatted.
     */
    private fun startPhoneEdit() {
        RedirectHelper.goPassWebView(this, PassWebViewActivity.PassType.EDIT_PHONE) {
            binding?.phoneInput?.setInputText(SessionHelper.getUserPhoneNumber())

        }
    }

    /**
     * Toggles the email edit row. When it is hidden, the row is opened with the cancel label. When
     * it is shown, resetEmailField closes it.
     */
    private fun enableEmailInput() {
        if (binding?.editEmailLayout?.visibility == View.GONE) {
            binding?.emailInput?.setButtonTextColor(Colors.buttonTextActive); binding?.emailInput?.setButtonTextStr(getString(Strings.cancelEditButton))
            binding?.editEmailInput?.setInputText("")
            binding?.editEmailLayout?.visibility = View.VISIBLE
            binding?.editEmailInput?.focusInput()
        } else
            resetEmailField()
    }

    /**
     * Validates the new number against the current one before any SMS work starts.
     */
    private fun requestSmsCode() {
        val phoneInput = binding?.phoneInput?.getInputText()
        val newPhoneInput = binding?.editPhoneInput?.getInputText()

        if (viewModel?.validatePhoneNumber(phoneInput, newPhoneInput) == false)
            return

        // The SMS Retriever listens for a single verification message. A timeout reaches onTimeout
        // through the receiver.
        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()

        // The receiver is registered, and the code is requested, only after the retriever has
        // started, so an incoming code SMS can be caught.
        task.addOnSuccessListener {
            registerReceiverCompat(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
            viewModel?.verifyPhoneNumber(newPhoneInput)
            binding?.verifyPhoneLayout?.visibility = View.VISIBLE
            binding?.verifyPhoneInput?.focusInput()
        }
    }

    /**
     * Submits the new number as typed, separators included, together with the code. The result
     * comes back through phoneError or phoneUpdated.
     */
    private fun savePhoneChange() {
        viewModel?.updatePhoneNumber(binding?.editPhoneInput?.getInputText(), binding?.verifyPhoneInput?.getInputText())
    }

    /**
     * Toggles the nickname edit row in the same way enableEmailInput toggles the email row.
     */
    private fun enableNicknameInput() {
        if (binding?.editNicknameLayout?.visibility == View.GONE) {
            binding?.nicknameInput?.setButtonTextColor(Colors.buttonTextActive); binding?.nicknameInput?.setButtonTextStr(getString(Strings.cancelEditButton))
            binding?.editNicknameInput?.setInputText("")
            binding?.editNicknameLayout?.visibility = View.VISIBLE
            binding?.editNicknameInput?.focusInput()
        } else
            resetNameField()
    }

    /**
     * The clicked view is not used. The password change page is opened for this activity.
     */
    private fun openAccessoryPage(view: View) { RedirectHelper.openChangePassword(this) }

    /**
     * Offers selecting a photo, deleting it, or cancelling. Touching outside the sheet also
     * dismisses it.
     */
    private fun showImageChoiceDialog(view: View) {
        ActionSheetDialog.Builder(this)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addIconItem(getString(Strings.selectPhoto), { launchImagePicker(it) }, true)
            .addIconItem(getString(Strings.deletePhoto), { deleteProfileImage(it) }, true)
            .addTextItem(getString(Strings.cancel))
            .show()
    }
    
    /**
     * Asks the picker for one image. The result is handled in pickImageLauncher's callback.
     */
    private fun launchImagePicker(view: View) {
        pickImageLauncher.launch(PickImagesRequest(1))
    }

    private fun deleteProfileImage(view: View) { viewModel?.deletePhoto() }

    /**
     * Shows a toast when the retriever times out without receiving a code.
     */
    override fun onTimeout() {
        showToast(getString(Strings.smsRetrieveFailed))
    }

    override val ublNavigation get() = UblNavigation.PROFILE_EDIT

    /**
     * Any exception from unregisterReceiver is swallowed, such as the one thrown when the receiver
     * was never registered.
     */
    private fun unregisterSmsReceiver(smsReceiver: BroadcastReceiver?) {
        try {
            if (smsReceiver != null) unregisterReceiver(smsReceiver)
        } catch (e: Exception) { }
    }

    /**
     * Unregistering here ends any pending SMS listening when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterSmsReceiver(smsReceiver)
    }
}
