/*
 * Holds the state and actions of the login screen: a server-driven login image and tooltip, plus
 * Kakao, Facebook and Naver sign-in. loadLoginImage parses the resource response into UiState,
 * which is exposed as a read-only StateFlow. Each social sign-in suspends on its LoginModule and
 * returns a token string or null. The token can then be checked against existing accounts with
 * checkSnsAccount.
 */
package com.ixverel.beautyplastic.viewmodel.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import account.SnsAccountChecker
import app.auth.facebook.FacebookLoginHelper
import app.ui.parseJsonObject
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kakaologin.KakaoAuthService
import naver.login.NaverLogin
import sociallogin.LoginModule
import sociallogin.LoginResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * The three login modules default to the shown singleton objects, and the constructor accepts any
 * other LoginModule in their place.
 */
class LoginComposeViewModel(
    val checkJoinedUserUseCase: SnsAccountChecker,
    private val kakaoLoginModule: LoginModule = KakaoAuthService,
    private val facebookLoginModule: LoginModule = FacebookLoginHelper,
    private val naverLoginModule: LoginModule = NaverLogin
) : ActionViewModel() {

    companion object {
        /**
         * Builds the view model with a new SnsAccountChecker and the default login modules.
         */
        fun viewModelFactory(): ViewModelProvider.Factory {
            return viewModelFactory {
                addInitializer(LoginComposeViewModel::class) {
                    LoginComposeViewModel(
                        checkJoinedUserUseCase = SnsAccountChecker()
                    )
                }
            }
        }
    }

    data class UiState(
        val image: Image? = null,
        val tooltip: String? = null
    ) {
        data class Image(
            val type: Type,
            val url: String
        ) {
            enum class Type {
                LOTTIE, IMAGE;

                companion object {
                    /**
                     * Matches the lowercased enum name exactly, so "lottie" gives LOTTIE, while
                     * "LOTTIE", an unknown name or null gives IMAGE.
                     */
                    fun fromName(type: String?): Type {
                        return values().firstOrNull { it.name.lowercase() == type }
                            ?: IMAGE
                    }
                }
            }
        }
    }

    private val uiStateFlow = MutableStateFlow(UiState())
    /**
     * Read-only view of uiStateFlow, so state can only change inside this class.
     */
    val uiState: StateFlow<UiState> = uiStateFlow

    fun loadLoginImage() {
        request(
            api = ApiFactory.getApiService().getResource("users", "login_image"),
            successHandler = { response -> parseLoginImageResponse(response) }
        )
    }

    /**
     * If "image_type" or "data" is missing or JSON null, reading it throws, the catch swallows the
     * error and the state stays as it was. A body that is not a String also returns with no
     * change.
     */
    private fun parseLoginImageResponse(response: Response<*>) {
        try {
            // JSON 객체 파싱
            val jsonString = response.body() as? String ?: return
            val responseData = jsonString.parseJsonObject() ?: return

            // data 객체 추출
            val type = responseData.get("image_type").asString
            val url = responseData.get("data").asString
            // An absent or JSON-null tooltip gives null, which replaces any earlier tooltip when
            // the state is updated.
            val tooltip = responseData.get("tooltip")?.takeIf { !it.isJsonNull }?.asString

            // An empty URL leaves the previous image in place.
            if (url.isNullOrEmpty()) return

            val imageType = UiState.Image.Type.fromName(type)

            // 상태 업데이트
            uiStateFlow.update { currentState ->
                currentState.copy(
                    image = UiState.Image(
                        type = imageType,
                        url = url
                    ),
                    tooltip = tooltip
                )
            }
        } catch (e: Exception) {
            // 파싱 실패는 무시
        }
    }

    /**
     * Writes the same preference flag that isAutoLoginEnabled reads.
     */
    fun clearAutoLogin() {
        PreferencesHelper.setAttPageShown()
    }

    fun isAutoLoginEnabled(): Boolean = PreferencesHelper.isAttPageShown()

    /**
     * Failure and Cancelled both give null, so the caller cannot tell an error from a user cancel.
     */
    suspend fun kakaoSignIn(context: Context): String? =
        when (val r = kakaoLoginModule.login(context)) {
            is LoginResult.Success -> r.value
            is LoginResult.Failure -> null
            LoginResult.Cancelled -> null
        }

    suspend fun facebookSignIn(context: Context): String? =
        when (val r = facebookLoginModule.login(context)) {
            is LoginResult.Success -> r.value
            is LoginResult.Failure -> null
            LoginResult.Cancelled -> null
        }

    suspend fun naverSignIn(context: Context): String? =
        when (val r = naverLoginModule.login(context)) {
            is LoginResult.Success -> r.value
            is LoginResult.Failure -> null
            LoginResult.Cancelled -> null
        }

    /**
     * Logs out of all three providers, whichever one was used to sign in.
     */
    fun logoutAllSocialSessions() {
        kakaoLoginModule.logout()
        facebookLoginModule.logout()
        naverLoginModule.logout()
    }

    /**
     * Forwards the result only when the Facebook module is a FacebookLoginHelper; any other
     * implementation never receives it.
     */
    fun onSocialActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (facebookLoginModule as? FacebookLoginHelper)?.handleActivityResult(requestCode, resultCode, data)
    }

    suspend fun checkSnsAccount(
        type: SessionHelper.LoginType,
        accessToken: String
    ): SnsAccountChecker.SnsCheckResult {
        // Delegates directly to the checker, with no loading state or error handling here.
        return checkJoinedUserUseCase.checkSnsAccount(type, accessToken)
    }

}
