/*
 * Drives the login screen, where a user signs in with email, Kakao, Naver or Facebook, and every
 * social path ends in the shared login method that sends the provider token to the view model.
 * Each provider button first signs out of that provider, then starts its SDK flow; the token comes
 * back through an SDK callback and then goes to login, which either opens the social join popup or
 * saves the session and goes to the main screen. The Naver SDK and the Facebook callback are set
 * up in onCreate, and the Facebook callback is removed in onDestroy. Intent extras read in
 * initData can start a provider login, an email login or a network error message straight away,
 * and onNewIntent re-runs this path for a reused activity.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityLoginMainBinding
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.fragment.etc.ATTFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.dialog.LoginBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.login.LoginMainViewModel

class LoginMainActivity : BaseBindingActivity<ActivityLoginMainBinding, LoginMainViewModel>() {

    private val TAG = LoginMainActivity::class.java.simpleName

    /**
     * Created lazily on first use, which is the callback registration in initSNS, so the same
     * manager is later given activity results and unregistered.
     */
    private val facebookCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    companion object {
        const val EXTRA_SHOW_EMAIL_LOGIN_POPUP = "extra_show_email_login_popup"

        private const val CLIENT_ID_NAVER = "YOUR_NAVER_CLIENT_ID"
        private const val CLIENT_SECRET_NAVER = "YOUR_NAVER_CLIENT_SECRET"
    }

    /**
     * Must run before any Naver or Facebook login starts, because the Naver authenticate call and
     * the Facebook result path both rely on what is set up here.
     */
    private fun initSNS() {
        // initialize naver login sdk
        NaverIdLoginSDK.initialize(
            this,
            CLIENT_ID_NAVER,
            CLIENT_SECRET_NAVER,
            getString(R.string.pritalix)
        )

        // initialize facebook login sdk
        LoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() { }

                override fun onError(exception: FacebookException) {
                    exception.printStackTrace()
                }

                override fun onSuccess(result: LoginResult) {
                    // Reads the SDK's current global token rather than the token inside result,
                    // and does nothing if either is null.
                    val accessToken = AccessToken.getCurrentAccessToken()
                    accessToken?.token?.let {
                        login(it, SessionHelper.LoginType.FACEBOOK)
                    }
                }
            }
        )
    }

    /**
     * Replaces what the container holds with the given fragment and adds it to the back stack
     * under its class name, so Back pops it and shows the login screen again; nothing happens
     * while binding is null.
     */
    private fun moveToPage(fragment: Fragment) {
        binding?.let {
            it.fragmentContainer.let { frameLayout ->
                val containerViewId = frameLayout.id
                val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                transaction.replace(containerViewId, fragment)
                transaction.addToBackStack(fragment.javaClass.simpleName)
                transaction.setReorderingAllowed(true)
                // Does not throw if the activity state is already saved, but the change may then
                // be lost on restore.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Held as a field so each loginWithNaver call passes the same callback object to authenticate.
     */
    private val oauthLoginCallback = object : OAuthLoginCallback {
        override fun onSuccess() {
            NaverIdLoginSDK.getAccessToken()?.let {
                login(it, SessionHelper.LoginType.NAVER)
            }
        }

        override fun onFailure(httpStatus: Int, message: String) { }

        override fun onError(errorCode: Int, message: String) {
            // Errors go to the same empty handler as failures, so a failed or cancelled Naver
            // login leaves the screen as it is.
            onFailure(errorCode, message)
        }
    }

    ///////////////////////////////////////////
    // Public
    ///////////////////////////////////////////

    fun login(token: String, type: SessionHelper.LoginType) {
        // Passes four lambdas in this order: show the loader, handle the result code with the
        // server access token, sign out of every social SDK, hide the loader. With result code 200
        // the provider token goes on to the join popup; with 300 the returned token is saved and
        // the app goes to main; any other code does nothing here.
        viewModel?.login(
            token,
            type,
            { showLoading() },
            { resultCode, accessToken ->
                if (resultCode == 200) { // 회원가입 진행
                    RedirectHelper.openJoinBottomPopupWithSns(this, type, token)
                } else if (resultCode == 300) { // 로그인 성공
                    // With code 300 and a null access token, no session is saved and the screen
                    // stays as it is.
                    accessToken?.let {
                        SessionHelper.saveAccessToken(it)
                        RedirectHelper.goMain(this)
                    }
                }
            },
            { logoutAllSns() },
            { dismissLoading() }
        )
    }

    fun loginWithEmail() {
        // AppNavigator.goEmailJoin() returns a function that builds the intent from this activity.
        startActivity(AppNavigator.goEmailJoin()(this))
        EventTracker.shared.sendLoginClick("email")
    }

    fun loginWithFacebook() {
        // Logs out first so that logInWithReadPermissions starts a new sign-in; the result reaches
        // the callback registered in initSNS through onActivityResult.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
        // The click event is sent as soon as the flow starts, whatever the login outcome.
        EventTracker.shared.sendLoginClick("facebook")
    }

    fun loginWithKakao() {
        // The logout callback is empty, and the login below starts without waiting for logout to
        // finish.
        UserApiClient.instance.logout {}

        // Both login routes share this callback: an error is only logged, and a token with a
        // non-null access token goes on to login as KAKAO.
        fun loginCallback(oAuthToken: OAuthToken?, oAuthError: Throwable?) {
            if (oAuthError != null) {
                BLog.e(TAG, "Login Failed : ${oAuthError.localizedMessage}")
            } else if (oAuthToken != null) {
                oAuthToken.accessToken?.let {
                    login(it, SessionHelper.LoginType.KAKAO)
                }
            }
        }

        // Uses the KakaoTalk app when it can log in and falls back to account login otherwise.
        if (UserApiClient.instance.isKakaoTalkLoginAvailable(this.applicationContext)) {
            UserApiClient.instance.loginWithKakaoTalk(this, callback = ::loginCallback)
        } else {
            UserApiClient.instance.loginWithKakaoAccount(this, callback = ::loginCallback)
        }

        EventTracker.shared.sendLoginClick("kakao")
    }

    fun loginWithNaver() {
        // Clears any earlier Naver session so authenticate asks for sign-in again.
        NaverIdLoginSDK.logout()
        NaverIdLoginSDK.authenticate(this, oauthLoginCallback)
        EventTracker.shared.sendLoginClick("naver")
    }

    /**
     * Called by login when the view model reports an error, so a failed server login leaves no
     * provider session behind.
     */
    fun logoutAllSns() {
        UserApiClient.instance.logout { }
        NaverIdLoginSDK.logout()
        LoginManager.getInstance().logOut()
    }

    private fun sendAmplitudeView() {
        // The result is compared with true, so a null view model sends no event.
        if (viewModel?.isOfflinePromotion() == true) {
            EventTracker.shared.sendViewOnSiteSignupPage()
        }
    }

    ///////////////////////////////////////////
    // Override
    ///////////////////////////////////////////
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forward, the Facebook login result never reaches the FacebookCallback
        // registered in initSNS.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun createViewModel(savedInstanceState: Bundle?) = LoginMainViewModel()

    override val screenName: String
        get() = Global.appContext.getString(R.string.page_login_main)

    override val ublNavigation: UblNavigation get() = UblNavigation.LOGIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSNS()
        sendAmplitudeView()
    }

    override fun onDestroy() {
        // Removes the registration made in initSNS, so the login manager no longer holds a
        // callback tied to this destroyed activity.
        LoginManager.getInstance().unregisterCallback(facebookCallbackManager)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent has to replace the old one first, because initData reads its extras
        // through this.intent.
        setIntent(intent)
        initData()
    }

    override fun createBinding(inflater: LayoutInflater) =
        ActivityLoginMainBinding.inflate(inflater)

    override fun bindViews() {
        binding?.run {
            // Only Kakao and email have their own buttons here; the other logins open from the
            // bottom sheet dialog.
            kakaoLogin.setOnClickListener { loginWithKakao() }
            emailLogin.setOnClickListener { loginWithEmail() }
            etcLogin.setOnClickListener {
                LoginBottomSheetDialog().show(supportFragmentManager, "LoginBottomSheetDialog")
            }
        }
    }

    override fun initData() {
        // A missing intent or a missing extra both count as false.
        val showEmailLoginPopup = this.intent?.getBooleanExtra(EXTRA_SHOW_EMAIL_LOGIN_POPUP, false) ?: false
        // From API 33 the typed overload is used; older versions cast the result, and any value
        // that is not a LoginType becomes null.
        val loginType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                RedirectHelper.typeKey,
                SessionHelper.LoginType::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(RedirectHelper.typeKey) as? SessionHelper.LoginType
        }

        // The order of the checks matters: a login type is handled first, and the network error
        // extra is only read when no known type was passed.
        if (loginType == SessionHelper.LoginType.EMAIL) {
            if (showEmailLoginPopup) {
                val ssb = SpannableStringBuilder(getString(R.string.again_email_login))
                // Makes the first N characters bold, where N is the length of the email_login
                // string, so that text is taken as the start of again_email_login.
                ssb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    getString(R.string.email_login).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                CheckDialogHelper(supportFragmentManager)
                    .setTitleText(getString(R.string.guide))
                    .setGuideText(ssb)
                    .setYesButtonAction(getString(R.string.dialog_confirm), null)
                    .showDialog()
            } else {
                // Posting to the view delays the email login screen until the view's message queue
                // runs it, after the current layout work.
                binding?.emailLogin?.post {
                    startActivity(AppNavigator.goEmailLogin()(this))
                }
            }
        } else if (loginType == SessionHelper.LoginType.KAKAO) {
            loginWithKakao()
        } else if (loginType == SessionHelper.LoginType.FACEBOOK) {
            loginWithFacebook()
        } else if (loginType == SessionHelper.LoginType.NAVER) {
            loginWithNaver()
        } else {
            // The extra is read first as a plain Parcelable only to check that it exists; the
            // second, typed read gives null when the stored object is not a NetworkError, and then
            // no message is shown.
            val networkErrorParcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("extra.network.error", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("extra.network.error")
            }
            if (networkErrorParcelable != null) {
                val networkError = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("extra.network.error", NetworkError::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<NetworkError>("extra.network.error")
                }
                if (networkError != null) {
                    NetworkErrorHelper.handleMessage(networkError, this)
                }
            }
        }
    }

    override fun initViews() {
        // The callback switches between image and Lottie by the type string; any other type
        // changes neither view.
        viewModel?.fetchLoginImageData { type, data ->
            if (type == "image") {
                binding?.brandIdentityLottie?.visibility = View.GONE
                binding?.brandIdentityImage?.visibility = View.VISIBLE
                binding?.brandIdentityImage?.load(data)
            } else if (type == "lottie") {
                binding?.brandIdentityLottie?.visibility = View.VISIBLE
                binding?.brandIdentityImage?.visibility = View.GONE
                binding?.brandIdentityLottie?.setAnimationFromUrl(data)
                // The empty failure listener means a failed animation load does nothing, so the
                // view just stays visible.
                binding?.brandIdentityLottie?.setFailureListener { }
            }
        }

        // The check is against false, so a null view model or a null result does not open the ATT
        // page.
        if (viewModel?.isShownATTPage() == false) {
            moveToPage(ATTFragment.newInstance())
        }
    }

    override fun applyEnterTransition() {
        // Sets the fade animation for this activity's transition.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
