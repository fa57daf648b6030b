/*
 * Signs a user in with Kakao and turns the SDK's callbacks into a suspended LoginResult.
 * initialize has to run first so the SDK is set up. login prefers the KakaoTalk app when it is
 * available and retries with Kakao account login when the app fails for any reason other than a
 * user cancel. Each outcome goes to complete along with the continuation.
 */
package kakaologin

import android.content.Context
import com.pritalix.feature.login.LoginType
import sociallogin.LoginErrors
import sociallogin.LoginModule
import sociallogin.LoginResult
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.user.UserApiClient
import kotlinx.coroutines.suspendCancellableCoroutine

object KakaoAuthService : LoginModule {
    fun initialize(context: Context?, appKey: String, customScheme: String) {
        // A null context makes initialization a silent no-op.
        val ctx = context ?: return
        KakaoSdk.init(ctx.applicationContext, appKey, customScheme)
    }

    override suspend fun login(activity: Context?): LoginResult = suspendCancellableCoroutine { cont ->
        val ctx = activity ?: run {
            // Without a context no login can start, so this returns an immediate unavailable
            // failure and the early return skips every SDK call.
            complete(cont, LoginResult.Failure(LoginErrors.unavailable(LoginType.KAKAO)))
            return@suspendCancellableCoroutine
        }

        val accountCallback: (com.kakao.sdk.auth.model.OAuthToken?, Throwable?) -> Unit = { token, error ->
            if (error != null) {
                // A ClientError whose cause is Cancelled means the user backed out, so it is
                // reported as Cancelled rather than as a failure.
                if (error is com.kakao.sdk.common.model.ClientError && error.reason == com.kakao.sdk.common.model.ClientErrorCause.Cancelled) {
                    complete(cont, LoginResult.Cancelled)
                } else {
                    complete(cont, LoginResult.Failure(error))
                }
            } else {
                val accessToken = token?.accessToken
                // A null token or an empty access token is reported as a missing-token failure.
                if (!accessToken.isNullOrEmpty()) complete(cont, LoginResult.Success(accessToken))
                else complete(cont, LoginResult.Failure(LoginErrors.missingToken(LoginType.KAKAO)))
            }
        }

        val talkCallback: (com.kakao.sdk.auth.model.OAuthToken?, Throwable?) -> Unit = { token, error ->
            if (error != null) {
                // A cancel in the Talk flow ends the login, while any other Talk error starts a
                // second attempt whose result arrives through accountCallback.
                if (error is com.kakao.sdk.common.model.ClientError && error.reason == com.kakao.sdk.common.model.ClientErrorCause.Cancelled) {
                    complete(cont, LoginResult.Cancelled)
                } else {
                    // Fallback to account login on talk failure
                    UserApiClient.instance.loginWithKakaoAccount(ctx, callback = accountCallback)
                }
            } else {
                val accessToken = token?.accessToken
                if (!accessToken.isNullOrEmpty()) complete(cont, LoginResult.Success(accessToken))
                else complete(cont, LoginResult.Failure(LoginErrors.missingToken(LoginType.KAKAO)))
            }
        }

        if (UserApiClient.instance.isKakaoTalkLoginAvailable(ctx)) {
            UserApiClient.instance.loginWithKakaoTalk(ctx, callback = talkCallback)
        } else {
            UserApiClient.instance.loginWithKakaoAccount(ctx, callback = accountCallback)
        }

        cont.invokeOnCancellation {  }
    }

    override fun logout() {
        UserApiClient.instance.logout { }
    }
}
