/*
 * Drives a password-change form with three inputs: thirdInput holds the old password, secondInput
 * the new one and firstInput its confirmation, as the request keys show. bindViewModel wires each
 * input's option button to toggleMasking. It derives the submit button's enabled state from the
 * merged text-change streams. A click passes through validateInputs before a map goes to
 * UserUpdateViewModel.sendUpdate. On success a toast is shown and the activity finishes, while a
 * non-empty failure message appears under the old-password input.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.InputValidator
import com.ixverel.beautyplastic.view.input.OneLineTextInputView
import com.ixverel.beautyplastic.viewmodel.mypage.UserUpdateViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.FormThreeInputBinding
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import rx.Observable
import com.ixverel.beautyplastic.extension.showToast
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import common.showToast

class ChangePasswordActivity :
    BaseBindingActivity<FormThreeInputBinding, UserUpdateViewModel>() {

    override val pageName get() = Global.getAppContext().getString(ResourceIds2.changePasswordTitle)

    override fun initViews() {
        super.initViews()
        // Only the new password and its confirmation are capped at 20 characters; the old-password
        // input keeps its default limit.
        binding?.secondInput?.inputMaxLength = 20
        binding?.firstInput?.inputMaxLength = 20
        // Stays disabled until the text-change stream set up in bindViewModel finds all three
        // fields non-empty.
        binding?.button?.isEnabled = false
    }

    override fun initListeners() {
        // NO OP
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Each option button flips only its own input between masked and plain text.
        binding?.thirdInput?.setRxOptionButtonAction {
            toggleMasking(binding?.thirdInput)
        }
        binding?.secondInput?.setRxOptionButtonAction {
            toggleMasking(binding?.secondInput)
        }
        binding?.firstInput?.setRxOptionButtonAction {
            toggleMasking(binding?.firstInput)
        }

        // The button is enabled only while all three fields have text
        Observable.merge(
            binding?.thirdInput?.input?.let { RxTextView.textChanges(it) },
            binding?.secondInput?.input?.let { RxTextView.textChanges(it) },
            binding?.firstInput?.input?.let { RxTextView.textChanges(it) }).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .map {
                if (binding == null) {
                    false
                } else {
                    // For example, old "a", new "b" and an empty confirmation give false, so the
                    // button is disabled.
                    !binding?.thirdInput?.inputText.isNullOrEmpty() &&
                            !binding?.secondInput?.inputText.isNullOrEmpty() &&
                            !binding?.firstInput?.inputText.isNullOrEmpty()
                }
            }
            .subscribe {
                binding?.button?.isEnabled = it
            }

        // Both subscriptions end at DESTROY. Clicks that fail validateInputs are dropped here, so
        // sendUpdate runs only for a new password that passes InputValidator and equals the
        // confirmation.
        binding?.button?.let { RxView.clicks(it) }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter {
                validateInputs()
            }
            ?.subscribe {
                // orEmpty sends "" for any null text, so all three keys are always present in the
                // map.
                viewModel?.sendUpdate(hashMapOf<String, Any>(
                    "old_password" to binding?.thirdInput?.inputText.orEmpty(),
                    "new_password" to binding?.secondInput?.inputText.orEmpty(),
                    "new_password_confirm" to binding?.firstInput?.inputText.orEmpty()),
                    successHandler = {
                        showToast(this@ChangePasswordActivity,
                            Global.getAppContext().getString(ResourceIds2.passwordChangedMessage))
                        this@ChangePasswordActivity.finish()
                    },
                    failureHandler = {
                        if (it.isNotEmpty()) {
                            // An error reported by the update is always shown on the old-password
                            // input; an empty message leaves the form as it is.
                            binding?.thirdInput?.textGuideStr = it
                            binding?.thirdInput?.divColor = ColorRes.error
                            binding?.thirdInput?.showGuide()
                        }
                    })
            }
    }

    /**
     * Clears the error state left by an earlier click, then checks the new password's format
     * before the match. It returns false at the first failure, so only one error shows at a time.
     */
    private fun validateInputs(): Boolean {
        binding?.thirdInput?.divColor = ColorRes.divider
        binding?.thirdInput?.textGuideStr = null

        binding?.secondInput?.divColor = ColorRes.divider
        // The second input's guide text is kept and only recoloured, unlike the other two, whose
        // guide text is cleared.
        binding?.secondInput?.textGuideColor =
            ContextCompat.getColor(Global.getAppContext(), ColorRes.guideText)

        binding?.firstInput?.divColor = ColorRes.divider
        binding?.firstInput?.textGuideStr = null

        val invalidPassword = !InputValidator.isValidPassword(binding?.secondInput?.inputText)
        binding?.secondInput?.apply {
            if (invalidPassword) {
                divColor = ColorRes.error
                textGuideColor = ContextCompat.getColor(Global.getAppContext(), ColorRes.error)
                showGuide()
            }
        }
        // An invalid new password returns here, so a mismatch is not reported in the same pass.
        if (invalidPassword) return false

        // Despite the name, this compares the texts for equality: for example, "abc123" against
        // "abc124" flags the confirmation input.
        val invalidLength = binding?.secondInput?.inputText != binding?.firstInput?.inputText
        binding?.firstInput?.apply {
            if (invalidLength) {
                divColor = ColorRes.error
                textGuideStr = Global.getAppContext().getString(ResourceIds2.passwordMismatchMessage)
                showGuide()
            }
        }
        if (invalidLength) return false
        return true
    }

    private fun toggleMasking(textInput: OneLineTextInputView?) {
        textInput?.apply {
            // Only the exact masked combination counts as masked; any other inputType is treated
            // as visible and becomes masked. The option label names the next action.
            if (inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                setOptionText(ResourceIds2.hidePassword)
                inputType = InputType.TYPE_CLASS_TEXT
            } else {
                setOptionText(ResourceIds2.showPassword)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): FormThreeInputBinding {
        return FormThreeInputBinding.inflate(layoutInflater)
    }

    override val ublNavigation: UblNavigation get() = UblNavigation.RESET_PASSWORD

    override fun createViewModel(savedInstanceState: Bundle?): UserUpdateViewModel {
        return UserUpdateViewModel()
    }

}
