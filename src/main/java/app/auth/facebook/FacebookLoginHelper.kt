/*
 * Turns the Facebook SDK login into a suspending LoginModule call. login rejects a null or
 * non-Activity context, then binds a FacebookLoginCallback for the current continuation to one
 * shared CallbackManager and starts the login. The SDK only answers once the host activity passes
 * its result to handleActivityResult. The callback maps success, cancel or error into a
 * sociallogin.LoginResult handed to complete.
 */
package app.auth.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pritalix.feature.login.LoginType
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import sociallogin.LoginErrors
import sociallogin.LoginModule

object FacebookLoginHelper : LoginModule {
    /**
     * Created once on first use and shared by every login call, so each new login must swap out
     * the callback registered by the previous one.
     */
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    override suspend fun login(context: Context?): sociallogin.LoginResult = suspendCancellableCoroutine { continuation ->
        val activity = context ?: run {
            complete(continuation, sociallogin.LoginResult.Failure(LoginErrors.unavailable(LoginType.FACEBOOK)))
            return@suspendCancellableCoroutine
        }

        if (activity !is Activity) {
            complete(continuation, sociallogin.LoginResult.Failure(LoginErrors.unsupportedContext(LoginType.FACEBOOK)))
            return@suspendCancellableCoroutine
        }

        // Unregistering first drops any callback still tied to an earlier, possibly finished
        // continuation, so the result reaches only this call.
        LoginManager.getInstance().unregisterCallback(callbackManager)
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(continuation))
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))

        continuation.invokeOnCancellation {
            LoginManager.getInstance().unregisterCallback(callbackManager)
        }
    }

    /**
     * Must be called from the host activity's result callback; otherwise the SDK never invokes
     * FacebookLoginCallback and login stays suspended.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }

    private class FacebookLoginCallback(
        private val continuation: CancellableContinuation<sociallogin.LoginResult>
    ) : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            // The token is read from the SDK's current session rather than from result; a missing
            // or empty token counts as a failure.
            val accessToken = AccessToken.getCurrentAccessToken()?.token.orEmpty()
            if (accessToken.isEmpty()) {
                complete(continuation, sociallogin.LoginResult.Failure(LoginErrors.missingToken(LoginType.FACEBOOK)))
            } else {
                complete(continuation, sociallogin.LoginResult.Success(accessToken))
            }
        }

        override fun onCancel() {
            complete(continuation, sociallogin.LoginResult.Cancelled)
        }

        override fun onError(error: FacebookException) {
            complete(continuation, sociallogin.LoginResult.Failure(error))
        }
    }
}
