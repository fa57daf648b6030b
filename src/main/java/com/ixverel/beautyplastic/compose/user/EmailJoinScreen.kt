/*
 * Renders an e-mail sign-up form and runs it as a three-step flow over remembered MutableState
 * holders. The user sends a verification code to the typed address, enters that code and a
 * password twice, and then taps sign-up. Every input, error flag and send flag is created once
 * inside EmailJoinScreen and passed by reference to the private top-level functions below, which
 * write into it from click and network callbacks; Compose then recomposes the form from the new
 * values. Sending a code runs validateEmail, checkAccountExists, sendEmailVerification and then
 * showEmailAvailableDialog, which sets emailSent. Signing up requires emailSent, then runs
 * verifyEmailCode, validateSignUpInputs and checkAccountExists, and only then opens the join popup
 * with the collected values.
 */
package com.ixverel.beautyplastic.compose.user

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ButtonOptionSpace
import com.ixverel.beautyplastic.compose.component.block.EmailJoinOneLineTextInputBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.InputValidator
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.login.AccountVerificationViewModel
import extensions.showToast
import navigation.navigate
import app.navigation2.AppNavigator

/**
 * Draws nothing when the view model is null. Otherwise it builds a scrollable form column above a
 * login link and sign-up button that stay at the bottom, and then calls OldScreenSideEffect with
 * the view model.
 */
@Composable
fun EmailJoinScreen(viewModel: AccountVerificationViewModel?) {
    // The early return also skips the OldScreenSideEffect call at the end, so a null view model
    // gives an empty screen.
    if (viewModel == null) return

    val context = LocalContext.current
    val textStyles = BdsTypography

    Column(
        modifier = Modifier
            .background(color = SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 18.dp)
    ) {
        // All form state lives in remember blocks here, so it survives recomposition but is reset
        // when this Column leaves the composition. Helpers mutate these holders from callbacks,
        // and any read of .value in the layout below picks up the change on the next
        // recomposition.
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val passwordConfirm = remember { mutableStateOf("") }
        val passwordHidden = remember { mutableStateOf(true) }
        val passwordConfirmHidden = remember { mutableStateOf(true) }
        // The three error flags are managed together: onSignUpFailed sets only the code flag,
        // markPasswordError and markPasswordConfirmError each set exactly one of the two password
        // flags, and the email LaunchedEffect clears all three.
        val isAuthCodeError = remember { mutableStateOf(false) }
        val isPasswordError = remember { mutableStateOf(false) }
        val isPasswordConfirmError = remember { mutableStateOf(false) }
        val verificationCode = remember { mutableStateOf("") }
        // Derived only by the second LaunchedEffect from the email text being non-empty; it
        // enables the send-code button and picks its colour.
        val isEmailEntered = remember { mutableStateOf(false) }
        // emailSent becomes true only when a send succeeds in showEmailAvailableDialog, and it
        // becomes false again whenever the email text changes. isSendEmail is a prompt flag: it is
        // set when sign-up is tapped before any code was sent, and it shows the auth_code_required
        // hint until a send succeeds.
        val emailSent = remember { mutableStateOf(false) }
        val isSendEmail = remember { mutableStateOf(false) }

        // weight(1f) gives this scrolling area the height left over after the login row and
        // button, so those stay pinned at the bottom while the fields scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = Modifier.wrapContentHeight(),
                verticalAlignment = Alignment.Bottom
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    // The button label switches to the resend text once emailSent is true. The
                    // button is clickable whenever any email text is present; the address format
                    // is checked only on click, by validateEmail.
                    EmailJoinOneLineTextInputBlockComponent(
                        value = email.value,
                        onValueChange = { onEmailChanged(context, email, it) },
                        modifier = Modifier.onFocusChanged { onEmailFocusChanged(it) },
                        headTitle = stringResource(R.string.email),
                        placeholder = stringResource(R.string.email_hint),
                        buttonText = if (emailSent.value) {
                            stringResource(R.string.resend_auth_code)
                        } else {
                            stringResource(R.string.send_auth_code)
                        },
                        buttonTextColor = if (isEmailEntered.value) {
                            SemanticColorToken.Content.Primary.default
                        } else {
                            SemanticColorToken.Content.Neutral.soft
                        },
                        buttonTextStyle = textStyles.bodySStrong,
                        isButtonClickable = isEmailEntered.value,
                        btnAction = {
                            requestEmailVerification(context, viewModel, email, emailSent, isSendEmail)
                        }
                    )
                }
            }

            // Appears after sign-up was tapped with no code sent, and disappears only when a later
            // send succeeds.
            if (isSendEmail.value) {
                Text(
                    text = stringResource(R.string.auth_code_required),
                    modifier = Modifier.padding(top = 8.dp),
                    color = SemanticColorToken.Content.Pink.default,
                    style = textStyles.captionSDefault
                )
            }

            Text(
                text = stringResource(R.string.email_guide),
                modifier = Modifier.padding(vertical = 8.dp),
                color = SemanticColorToken.Content.Neutral.soft,
                style = textStyles.captionSDefault
            )

            Spacer(modifier = Modifier.height(32.dp))

            // The code is never checked locally; isAuthCodeError is set only when verifyEmailCode
            // calls its failure handler.
            EmailJoinOneLineTextInputBlockComponent(
                value = verificationCode.value,
                onValueChange = { onAuthCodeChanged(verificationCode, it) },
                modifier = Modifier.onFocusChanged { onAuthCodeFocusChanged(it) },
                headTitle = stringResource(R.string.auth_code),
                placeholder = stringResource(R.string.auth_code_hint),
                infoText = if (isAuthCodeError.value) stringResource(R.string.auth_code_invalid) else "",
                infoTextColor = SemanticColorToken.Content.Pink.default
            )

            Spacer(modifier = Modifier.height(32.dp))

            // The password rule text is always shown and turns pink only while isPasswordError is
            // set. The confirm field below, by contrast, shows its mismatch text only while its
            // own error flag is set.
            EmailJoinOneLineTextInputBlockComponent(
                value = password.value,
                onValueChange = { onPasswordChanged(password, it) },
                modifier = Modifier.onFocusChanged { onPasswordFocusChanged(it) },
                headTitle = stringResource(R.string.password),
                placeholder = stringResource(R.string.password_hint),
                type = ButtonOptionSpace.TITLE_LINE,
                buttonText = stringResource(if (passwordHidden.value) R.string.show else R.string.hide),
                buttonTextStyle = textStyles.bodySStrong,
                btnAction = { togglePasswordVisible(passwordHidden) },
                infoText = stringResource(R.string.password_rule),
                infoTextColor = if (isPasswordError.value) {
                    SemanticColorToken.Content.Pink.default
                } else {
                    SemanticColorToken.Content.Neutral.soft
                },
                keyboardOptions = if (passwordHidden.value) {
                    // Hidden mode combines a password keyboard type with
                    // PasswordVisualTransformation. Toggling passwordHidden switches both in the
                    // same recomposition, together with the show/hide label.
                    KeyboardOptions(keyboardType = KeyboardType.Password)
                } else {
                    KeyboardOptions.Default
                },
                visualTransformation = if (passwordHidden.value) {
                    PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                }
            )

            Spacer(modifier = Modifier.height(32.dp))

            EmailJoinOneLineTextInputBlockComponent(
                value = passwordConfirm.value,
                onValueChange = { onPasswordConfirmChanged(passwordConfirm, it) },
                modifier = Modifier.onFocusChanged { onPasswordConfirmFocusChanged(it) },
                headTitle = stringResource(R.string.password_confirm),
                placeholder = stringResource(R.string.password_confirm_hint),
                type = ButtonOptionSpace.TITLE_LINE,
                buttonText = stringResource(if (passwordConfirmHidden.value) R.string.show else R.string.hide),
                buttonTextStyle = textStyles.bodySStrong,
                btnAction = { togglePasswordConfirmVisible(passwordConfirmHidden) },
                infoText = if (isPasswordConfirmError.value) stringResource(R.string.password_mismatch) else "",
                infoTextColor = SemanticColorToken.Content.Pink.default,
                keyboardOptions = if (passwordConfirmHidden.value) {
                    KeyboardOptions(keyboardType = KeyboardType.Password)
                } else {
                    KeyboardOptions.Default
                },
                visualTransformation = if (passwordConfirmHidden.value) {
                    PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                }
            )

            // The 110 dp spacer leaves scroll room below the last field so it can be scrolled
            // clear of the bottom area.
            Spacer(modifier = Modifier.height(110.dp))
        }

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.already_have_account),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = textStyles.bodyMDefault
            )
            // Padding before clickable spaces the link from the preceding text, and padding after
            // it enlarges the tap area by 5 dp on each side.
            Text(
                text = stringResource(R.string.login),
                modifier = Modifier
                    .padding(start = 3.dp)
                    .clickable { navigateToLogin(viewModel) }
                    .padding(5.dp),
                color = SemanticColorToken.Content.Primary.default,
                style = textStyles.bodyMStrong
            )
        }

        // Although it is declared after the scroll area, remember keys by call position, so the
        // value persists across recompositions. Only the second LaunchedEffect writes it.
        val isSignUpEnabled = remember { mutableStateOf(false) }

        Spacer(modifier = Modifier.height(8.dp))

        Box(modifier = Modifier.padding(vertical = 10.dp)) {
            // Each tap runs onSignUpClick with every state holder it may touch. The button is
            // enabled only when email, password and confirmation are all non-empty; the auth code
            // is not part of that check.
            BottomButtonUnitComponent(
                onClick = {
                    onSignUpClick(
                        viewModel = viewModel,
                        emailSent = emailSent,
                        isSendEmail = isSendEmail,
                        email = email,
                        verificationCode = verificationCode,
                        context = context,
                        isAuthCodeError = isAuthCodeError,
                        password = password,
                        isPasswordError = isPasswordError,
                        isPasswordConfirmError = isPasswordConfirmError,
                        passwordConfirm = passwordConfirm
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                text = stringResource(R.string.sign_up),
                enabled = isSignUpEnabled.value,
                type = ButtonColorType.PLASTIC_SURGERY
            )
        }

        // A changed e-mail invalidates the sent code and the previous errors
        LaunchedEffect(email.value) {
            // This effect also runs on the first composition, where the flags already hold these
            // values. isSendEmail is not reset here, so a pending prompt stays visible after the
            // address is edited.
            emailSent.value = false
            isAuthCodeError.value = false
            isPasswordError.value = false
            isPasswordConfirmError.value = false
        }

        LaunchedEffect(email.value, password.value, passwordConfirm.value) {
            if (email.value.isNotEmpty() && password.value.isNotEmpty() && passwordConfirm.value.isNotEmpty()) {
                isSignUpEnabled.value = true
            } else {
                isSignUpEnabled.value = false
            }
            if (email.value.isNotEmpty()) {
                isEmailEntered.value = true
            } else {
                isEmailEntered.value = false
            }
        }
    }

    // Called after the Column with the non-null view model on every composition of this screen.
    OldScreenSideEffect(viewModel)
}

/**
 * Shows the invalid-email toast itself, so callers only need to stop on false. It is used both
 * before sending a code and inside validateSignUpInputs.
 */
private fun validateEmail(context: Context, email: String): Boolean {
    if (!InputValidator.isValidEmail(email)) {
        context.showToast(R.string.invalid_email)
        return false
    }
    return true
}

/**
 * Checks the email, then the password rule, then equality, and stops at the first failure, so at
 * most one error callback runs. For example, a password that passes InputValidator with a
 * confirmation that differs by one character returns false after calling only
 * onPasswordConfirmError.
 */
private fun validateSignUpInputs(
    context: Context,
    email: String,
    password: String,
    onPasswordError: () -> Unit,
    passwordConfirm: String,
    onPasswordConfirmError: () -> Unit
): Boolean {
    if (!validateEmail(context, email)) {
        return false
    }
    if (!InputValidator.isValidPassword(password)) {
        onPasswordError()
        return false
    }
    if (passwordConfirm != password) {
        onPasswordConfirmError()
        return false
    }
    return true
}

/**
 * Each focus handler logs only when its field gains focus; a loss of focus also triggers
 * onFocusChanged but is ignored.
 */
private fun onAuthCodeFocusChanged(focusState: FocusState) {
    if (focusState.isFocused) {
        EventTracker.signUpInputClick("메일로 전송된 코드를 입력해주세요")
    }
}

private fun onAuthCodeChanged(authCode: MutableState<String>, it: String) {
    authCode.value = it
}

private fun onPasswordFocusChanged(focusState: FocusState) {
    if (focusState.isFocused) {
        EventTracker.signUpInputClick("비밀번호를 입력해주세요")
    }
}

private fun onPasswordChanged(password: MutableState<String>, it: String) {
    password.value = it
}

/**
 * Flipping this flag changes the field's button label, keyboard type and transformation together.
 */
private fun togglePasswordVisible(passwordHidden: MutableState<Boolean>) {
    passwordHidden.value = passwordHidden.value.not()
}

private fun onPasswordConfirmFocusChanged(focusState: FocusState) {
    if (focusState.isFocused) {
        EventTracker.signUpInputClick("비밀번호를 한 번 더 입력해 주세요")
    }
}

private fun onPasswordConfirmChanged(passwordConfirm: MutableState<String>, it: String) {
    passwordConfirm.value = it
}

private fun togglePasswordConfirmVisible(passwordConfirmHidden: MutableState<Boolean>) {
    passwordConfirmHidden.value = passwordConfirmHidden.value.not()
}

/**
 * The lambda goes to the view model's navigate extension.
 */
private fun navigateToLogin(viewModel: AccountVerificationViewModel) {
    viewModel.navigate { AppNavigator.goEmailLogin() }
}

/**
 * Entry point for the sign-up button. If no send has succeeded, it only raises the isSendEmail
 * prompt and returns. Otherwise it asks the server to verify the typed code, then continues to
 * performSignUp on success or to onSignUpFailed on failure. The tracking call fires on every tap,
 * including the early-return case.
 */
private fun onSignUpClick(
    viewModel: AccountVerificationViewModel,
    emailSent: MutableState<Boolean>,
    isSendEmail: MutableState<Boolean>,
    email: MutableState<String>,
    verificationCode: MutableState<String>,
    context: Context,
    isAuthCodeError: MutableState<Boolean>,
    password: MutableState<String>,
    isPasswordError: MutableState<Boolean>,
    isPasswordConfirmError: MutableState<Boolean>,
    passwordConfirm: MutableState<String>
) {
    EventTracker.verifySignUpInputCancel()
    if (!emailSent.value) {
        isSendEmail.value = true
        return
    }

    viewModel.verifyEmailCode(
        email = email.value,
        verifyCode = verificationCode.value,
        successHandler = {
            performSignUp(
                context = context,
                viewModel = viewModel,
                isAuthCodeError = isAuthCodeError,
                email = email,
                password = password,
                isPasswordError = isPasswordError,
                isPasswordConfirmError = isPasswordConfirmError,
                passwordConfirm = passwordConfirm,
                verificationCode = verificationCode
            )
        },
        failureHandler = {
            onSignUpFailed(
                isAuthCodeError = isAuthCodeError,
                isPasswordError = isPasswordError,
                isPasswordConfirmError = isPasswordConfirmError
            )
        }
    )
}

/**
 * Runs after the code is accepted. It clears the code error, validates the form locally, and only
 * if that passes calls checkAccountExists. On success it opens the join popup; on failure it shows
 * the returned message in a dialog. Values are read from the state holders at callback time, so
 * edits made while requests were pending are the values that get sent.
 */
private fun performSignUp(
    context: Context,
    viewModel: AccountVerificationViewModel,
    isAuthCodeError: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>,
    isPasswordError: MutableState<Boolean>,
    isPasswordConfirmError: MutableState<Boolean>,
    passwordConfirm: MutableState<String>,
    verificationCode: MutableState<String>
) {
    // Cleared first because verification has just succeeded, even if the local checks below then
    // fail.
    isAuthCodeError.value = false
    val isFormValid = validateSignUpInputs(
        context = context,
        email = email.value,
        password = password.value,
        onPasswordError = { markPasswordError(isPasswordError, isPasswordConfirmError) },
        passwordConfirm = passwordConfirm.value,
        onPasswordConfirmError = { markPasswordConfirmError(isPasswordError, isPasswordConfirmError) }
    )

    if (!isFormValid) return

    viewModel.checkAccountExists(
        email = email.value,
        successHandler = {
            launchRedirect(context, email, password, verificationCode)
        },
        failureHandler = { errorMessage ->
            showPasswordErrorDialog(viewModel, context, errorMessage)
        }
    )
}


/**
 * The two password flags are set as a pair so that only one message is highlighted at a time. For
 * example, after a mismatch error, a later rule failure switches the confirm error back off.
 */
private fun markPasswordError(
    passwordError: MutableState<Boolean>,
    passwordConfirmError: MutableState<Boolean>
) {
    passwordError.value = true
    passwordConfirmError.value = false
}

private fun markPasswordConfirmError(
    passwordError: MutableState<Boolean>,
    passwordConfirmError: MutableState<Boolean>
) {
    passwordError.value = false
    passwordConfirmError.value = true
}

private fun launchRedirect(
    context: Context,
    email: MutableState<String>,
    password: MutableState<String>,
    verificationCode: MutableState<String>
) {
    // The popup receives the email as userId along with the raw password and the verification
    // code. This screen does nothing further after opening it.
    RedirectHelper.openJoinBottomPopup(
        context = context,
        userId = email.value,
        password = password.value,
        verifyCode = verificationCode.value
    )
}


/**
 * Any verification failure is attributed to the code field. The password flags are cleared because
 * the password checks did not run in this attempt.
 */
private fun onSignUpFailed(
    isAuthCodeError: MutableState<Boolean>,
    isPasswordError: MutableState<Boolean>,
    isPasswordConfirmError: MutableState<Boolean>
) {
    isAuthCodeError.value = true
    isPasswordError.value = false
    isPasswordConfirmError.value = false
}

/**
 * Wrapper for message strings returned by the view model; validateEmail uses the resource-id
 * overload of showToast instead.
 */
private fun showToastMessage(
    context: Context,
    message: String
) {
    context.showToast(message)
}

/**
 * Builds a cancelable, one-button notice dialog with the message from the failure handler and
 * hands it to the view model to show. showEmailErrorDialog builds the same dialog for the
 * send-code path.
 */
private fun showPasswordErrorDialog(
    viewModel: AccountVerificationViewModel,
    context: Context,
    message: String
) {
    viewModel.showDialog(
        SideEffect.Dialog.ComposeCheckDialog(
            title = context.getString(R.string.notice),
            msg = message,
            positiveButtonStr = context.getString(R.string.confirm),
            cancelable = true
        )
    )
}


private fun onEmailFocusChanged(focusState: FocusState) {
    if (focusState.isFocused) {
        EventTracker.signUpInputClick("아이디로 사용될 이메일을 입력해주세요")
    }
}

/**
 * Caps the field at 254 characters. Input over the limit is discarded: the previous value is kept,
 * cut to 254, and a toast is shown. For example, with 250 characters stored, a paste that would
 * make 300 leaves the 250-character value unchanged.
 */
private fun onEmailChanged(context: Context, emailState: MutableState<String>, it: String) {
    if (it.length > 254) {
        val updatedEmail = emailState.value.take(254)
        emailState.value = updatedEmail
        context.showToast(R.string.email_too_long)
    } else {
        emailState.value = it
    }
}

/**
 * Handler for the send-code button. It validates the format locally, with a toast on failure, then
 * calls checkAccountExists; only that call's success continues to sending the code, and its
 * failure message goes to a dialog. Neither emailSent nor isSendEmail changes until the send
 * itself succeeds.
 */
private fun requestEmailVerification(
    context: Context,
    viewModel: AccountVerificationViewModel,
    email: MutableState<String>,
    emailSent: MutableState<Boolean>,
    isSendEmail: MutableState<Boolean>
) {
    EventTracker.sendMailSignUpInputCancel()
    if (!validateEmail(context, email.value)) return

    viewModel.checkAccountExists(
        email = email.value,
        successHandler = {
            sendEmailVerificationCode(viewModel, email, context, emailSent, isSendEmail)
        },
        failureHandler = { errorMessage ->
            showEmailErrorDialog(viewModel, context, errorMessage)
        }
    )
}

/**
 * A failed send shows the returned message as a toast rather than a dialog and leaves emailSent
 * false, so sign-up still asks for a code.
 */
private fun sendEmailVerificationCode(
    viewModel: AccountVerificationViewModel,
    email: MutableState<String>,
    context: Context,
    emailSent: MutableState<Boolean>,
    isSendEmail: MutableState<Boolean>
) {
    viewModel.sendEmailVerification(
        email = email.value,
        successHandler = {
            showEmailAvailableDialog(viewModel, context, emailSent, isSendEmail)
        },
        failureHandler = { errorMessage ->
            showToastMessage(context, errorMessage)
        }
    )
}

/**
 * The flags are set before the dialog is shown, so the button reads as resend and the prompt hides
 * however the dialog is dismissed.
 */
private fun showEmailAvailableDialog(
    viewModel: AccountVerificationViewModel,
    context: Context,
    emailSent: MutableState<Boolean>,
    isSendEmail: MutableState<Boolean>
) {
    emailSent.value = true
    isSendEmail.value = false
    viewModel.showDialog(
        SideEffect.Dialog.ComposeCheckDialog(
            title = context.getString(R.string.auth_code_sent_title),
            msg = context.getString(R.string.auth_code_sent_message),
            positiveButtonStr = context.getString(R.string.confirm),
            cancelable = true
        )
    )
}

private fun showEmailErrorDialog(
    viewModel: AccountVerificationViewModel,
    context: Context,
    message: String
) {
    viewModel.showDialog(
        SideEffect.Dialog.ComposeCheckDialog(
            title = context.getString(R.string.notice),
            msg = message,
            positiveButtonStr = context.getString(R.string.confirm),
            cancelable = true
        )
    )
}
