package app.auth.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth.AuthErrors
import app.auth.AuthResult
import app.auth.LoginProvider
import com.pritalix.feature.login.LoginType
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Single shared instance, so one callbackManager serves every login call and every
 * handleActivityResult call.
 */
object FacebookLoginHelper : LoginProvider {
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    override suspend fun login(context: Context?): AuthResult = suspendCancellableCoroutine { continuation ->
        val activity = context ?: run {
            continuation.complete(AuthResult.Failure(AuthErrors.missingContext(LoginType.FACEBOOK)))
            return@suspendCancellableCoroutine
        }

        if (activity !is Activity) {
            continuation.complete(AuthResult.Failure(AuthErrors.unsupportedContext(LoginType.FACEBOOK)))
            return@suspendCancellableCoroutine
        }

        // Drops any callback left from an earlier call, so only this call's continuation receives
        // the result.
        LoginManager.getInstance().unregisterCallback(callbackManager)
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(continuation))
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))

        // On cancellation the callback is detached, so a late result cannot complete an abandoned
        // continuation.
        continuation.invokeOnCancellation {
            LoginManager.getInstance().unregisterCallback(callbackManager)
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult; otherwise none of the callbacks
     * fire and login() stays suspended.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }

    private class FacebookLoginCallback(
        private val continuation: CancellableContinuation<AuthResult>
    ) : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            // The token comes from the current AccessToken rather than from result; null or empty
            // counts as a missing token.
            val accessToken = AccessToken.getCurrentAccessToken()?.token.orEmpty()
            if (accessToken.isEmpty()) {
                continuation.complete(AuthResult.Failure(AuthErrors.missingToken(LoginType.FACEBOOK)))
            } else {
                continuation.complete(AuthResult.Success(accessToken))
            }
        }

        override fun onCancel() {
            continuation.complete(AuthResult.Cancel)
        }

        override fun onError(error: FacebookException) {
            continuation.complete(AuthResult.Failure(error))
        }
    }
}
