/*
 * Wraps the Naver ID SDK's callback-based sign-in as a suspending LoginModule. login suspends on a
 * cancellable continuation and hands it to a NaverLoginCallback, whose SDK callbacks resume it
 * through complete with Success, Cancelled or Failure. initialize configures the SDK and is
 * expected to run before login. A null context makes initialize do nothing and makes login return
 * a failure.
 */
package naver.login

import android.content.Context
import com.pritalix.feature.login.LoginType
import com.pritalix.feature.login.naver.NetworkException
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import sociallogin.LoginErrors
import sociallogin.LoginModule
import sociallogin.LoginResult

object NaverLogin : LoginModule {

    override suspend fun login(context: Context?): LoginResult =
        suspendCancellableCoroutine { continuation ->
            if (context == null) {
                // Without a context the SDK is never called, and login resolves at once with the
                // unavailable error for NAVER.
                complete(continuation, LoginResult.Failure(LoginErrors.unavailable(LoginType.NAVER)))
                return@suspendCancellableCoroutine
            }
            NaverIdLoginSDK.authenticate(context, NaverLoginCallback(continuation))
            // Cancellation only ends the wait for the caller; nothing is passed on to the SDK.
            continuation.invokeOnCancellation(IgnoreThrowable)
        }

    override fun logout() {
        NaverIdLoginSDK.logout()
    }

    fun initialize(context: Context?, clientId: String, clientSecret: String, clientName: String) {
        if (context == null) return

        // The application context is used so that the SDK does not keep a reference to the context
        // it was given, such as an Activity.
        NaverIdLoginSDK.initialize(context.applicationContext, clientId, clientSecret, clientName)
    }

    private object IgnoreThrowable : (Throwable?) -> Unit {

        override fun invoke(throwable: Throwable?) {
            ignore(throwable)
        }

        fun ignore(
            // Ignore argument.
            @Suppress("UNUSED_PARAMETER")
            throwable: Throwable?,
        ) { // Nothing to do when the login is cancelled.
        }
    }

    /**
     * Delegates to the LoginModule implementation and makes it public, so code outside this object
     * can resume a login continuation with a result.
     */
    public override fun complete(
        continuation: CancellableContinuation<LoginResult>,
        result: LoginResult,
    ) = super.complete(continuation, result)

    private class NaverLoginCallback(
        private val continuation: CancellableContinuation<LoginResult>,
    ) : OAuthLoginCallback {

        override fun onError(errorCode: Int, message: String) {
            // Cancellation is detected through the SDK's last error code, not the errorCode
            // argument. Any other code becomes a NetworkException built from the callback's own
            // code and message.
            when (NaverIdLoginSDK.getLastErrorCode()) {
                NidOAuthErrorCode.CLIENT_USER_CANCEL -> complete(continuation, LoginResult.Cancelled)
                else -> complete(continuation, LoginResult.Failure(NetworkException(errorCode, message)))
            }
        }

        override fun onFailure(errorCode: Int, message: String) {
            complete(continuation, LoginResult.Failure(NetworkException(errorCode, message)))
        }

        override fun onSuccess() {
            val accessToken = NaverIdLoginSDK.getAccessToken()
            // A null or empty token counts as a failure, so an empty string yields the
            // missingToken error instead of Success("").
            if (accessToken.isNullOrEmpty()) {
                complete(continuation, LoginResult.Failure(LoginErrors.missingToken(LoginType.NAVER)))
                return
            }

            complete(continuation, LoginResult.Success(accessToken))
        }
    }
}
