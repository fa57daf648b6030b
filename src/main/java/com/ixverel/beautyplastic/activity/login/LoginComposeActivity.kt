package com.ixverel.beautyplastic.activity.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.login.LoginComposeViewModel
import kotlin.reflect.KClass

/**
 * Hosts the login screen and acts on the login type and network error passed in each intent it
 * receives.
 */
class LoginComposeActivity : BaseComposeActivity<LoginComposeViewModel>() {
    override fun provideViewModelFactory(): ViewModelProvider.Factory = LoginComposeViewModel.factory()

    override fun getPageName(): String = getString(R.string.login_page_title)

    override fun getUblNavigation(): UblNavigation = UblNavigation.LOGIN

    /**
     * Left empty because the page view is tracked in onResume instead.
     */
    override fun bindUblPageViewEvent() = Unit

    override fun viewModelClass(): KClass<LoginComposeViewModel> = LoginComposeViewModel::class

    @Composable
    override fun ComposeContent(backPressedCount: Int) {
        // Nothing is drawn until the view model is available.
        val viewModel = getViewModel() ?: return

        // Held with remember, so the initial value is read once when this enters composition. If
        // auto-login is enabled the splash starts hidden and is never shown.
        var startAutoLoginDone by remember { mutableStateOf(viewModel.isAutoLoginEnabled()) }
        // Composed whether or not the splash is visible, so the login UI already exists while the
        // splash fades out.
        LoginScreen(viewModel)

        AnimatedVisibility(
            visible = !startAutoLoginDone,
            enter = fadeIn(animationSpec = tween(durationMillis = 300, easing = LinearEasing)),
            exit = fadeOut(animationSpec = tween(durationMillis = 300, easing = LinearEasing)),
        ) {
            LoginSplash {
                startAutoLoginDone = true
            }

            // Keyed on Unit, so this runs once each time the splash enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                viewModel.clearAutoLogin()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered; matching on requestCode is left to the view model.
        getViewModel()?.onSocialActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // The same handling runs on first launch and on each new intent, so a redirect still works
        // when the activity already exists.
        runLoginTypeAction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        runLoginTypeAction(intent)
    }

    private fun runLoginTypeAction(intent: Intent) {
        val emailLoginPopup = intent.getBooleanExtra("extra_show_email_login_popup", false)

        // A missing extra, or one of another type, gives null and falls through to the no-op
        // branch.
        val loginType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(RedirectHelper.getLoginTypeKey(), SessionHelper.LoginType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(RedirectHelper.getLoginTypeKey()) as? SessionHelper.LoginType
        }
        when (loginType) {
            SessionHelper.LoginType.EMAIL -> {
                // When the popup flag is set, only the dialog is shown and email login is not
                // started.
                if (emailLoginPopup) {
                    val confirmText = SpannableStringBuilder(getString(R.string.email_login_popup_message))
                    // Bolds the first N characters, where N is the highlight string's length. The
                    // message must begin with the highlight text, and the highlight must be no
                    // longer than the message, or setSpan throws IndexOutOfBoundsException.
                    confirmText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        getString(R.string.email_login_popup_highlight).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    CheckDialogBuilder(supportFragmentManager)
                        .setMessage(getString(R.string.email_login_popup_title))
                        .setSpannedMessage(confirmText)
                        .setPositiveButton(getString(R.string.popup_confirm), null)
                        .show()
                } else {
                    // This return leaves the whole method, so the network error extra below is not
                    // handled either.
                    val viewModel = getViewModel() ?: return
                    startEmailLogin(viewModel)
                }
            }
            SessionHelper.LoginType.KAKAO -> {
                val viewModel = getViewModel() ?: return
                startKakaoLogin(this, viewModel)
            }
            SessionHelper.LoginType.NAVER -> {
                val viewModel = getViewModel() ?: return
                startNaverLogin(this, viewModel)
            }
            SessionHelper.LoginType.FACEBOOK -> {
                val viewModel = getViewModel() ?: return
                startFacebookLogin(this, viewModel)
            }
            else -> Unit
        }
        // Read as a plain Parcelable only to test whether the extra is present. A Parcelable of
        // another type makes the typed read below null, so no error is handled.
        val networkError = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra.network.error", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra.network.error")
        }
        networkError?.let {
            val error = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("extra.network.error", NetworkError::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<NetworkError>("extra.network.error")
            }
            error?.let { NetworkErrorHandler.handleError(it, this) }
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackPageView(UblNavigation.LOGIN)
    }
}
