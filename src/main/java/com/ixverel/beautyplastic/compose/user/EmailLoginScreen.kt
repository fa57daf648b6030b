/*
 * Shows a two-field e-mail login form whose text lives in remembered state, and the button posts
 * the address and password to the server. login runs the request through NetworkManager, showing
 * the view model's loading indicator at the start and hiding it at the end. On success it reads
 * api_token from the JSON body, saves it as the access token, marks the settings verified and
 * opens main. An unreadable or empty token only shows a toast.
 */
package com.ixverel.beautyplastic.compose.user

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.google.gson.JsonParser
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.EmailJoinOneLineTextInputBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import extensions.showToast

/**
 * The e-mail login form of EmailLoginComposeActivity: the address and password go to
 * "authenticate" as EmailLoginActivity sends them; the returned token signs the user in and main
 * opens. The button is enabled once both fields hold text.
 */
@Composable
fun EmailLoginScreen(viewModel: ActionViewModel) {
    val context = LocalContext.current
    // Plain remember keeps the typed text across recompositions, but not across a configuration
    // change such as rotation.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 18.dp)
    ) {
        EmailJoinOneLineTextInputBlockComponent(
            tag = "email_login_email",
            value = email.value,
            onValueChange = { email.value = it },
            modifier = Modifier.padding(top = 16.dp),
            headTitle = stringResource(R.string.email),
            placeholder = stringResource(R.string.email_hint)
        )
        Spacer(modifier = Modifier.height(32.dp))
        EmailJoinOneLineTextInputBlockComponent(
            tag = "email_login_password",
            value = password.value,
            onValueChange = { password.value = it },
            headTitle = stringResource(R.string.password),
            placeholder = stringResource(R.string.password_hint),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = PasswordVisualTransformation()
        )
        // The weighted spacer takes all leftover height, pushing the login button to the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(1f))
        // The click reads both fields at the moment of the click. A field holding only spaces
        // already counts as filled and enables the button.
        BottomButtonUnitComponent(
            onClick = { login(context, viewModel, email.value, password.value) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(52.dp),
            text = stringResource(R.string.login),
            enabled = email.value.isNotEmpty() && password.value.isNotEmpty(),
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }

    OldScreenSideEffect(viewModel)
}

private fun login(context: Context, viewModel: ActionViewModel, email: String, password: String) {
    // The fields are sent exactly as typed, with no trimming.
    val params = hashMapOf<String, Any>("email" to email, "password" to password)
    // startHandler and endHandler bracket the request with showLoading and hideLoading on the view
    // model.
    NetworkManager.request(
        DataRequestService.api().postUrl("authenticate", params),
        startHandler = { viewModel.showLoading() },
        successHandler = { response ->
            // A body without an "api_token" keeps the user here, as EmailLoginActivity does.
            val token = runCatching { JsonParser.parseString(response.body()).asJsonObject["api_token"].asString }.getOrNull()
            if (token.isNullOrEmpty()) {
                // A body that is not JSON, lacks api_token or holds an empty one ends here.
                // runCatching turns any parse exception into null before the check.
                context.showToast(R.string.error_parsing_token)
            } else {
                // The token is saved and the verified flag set before main is opened, so both are
                // in place when goMain runs.
                SessionHelper.saveAccessToken(token)
                SettingInfo.getInstance(context = context).verified = true
                RedirectHelper.goMain(context = context)
            }
        },
        endHandler = { viewModel.hideLoading() }
    )
}
