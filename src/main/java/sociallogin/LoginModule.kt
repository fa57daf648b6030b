package sociallogin

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * A social sign-in provider (Kakao, Naver, Facebook): login suspends until the provider's SDK
 * answers with a token, a failure or a cancellation.
 */
interface LoginModule {

    suspend fun login(context: Context?): LoginResult

    fun logout()

    /**
     * Resumes the login's continuation with [result]. An SDK callback that comes after the login
     * has already ended (answered or cancelled) is dropped.
     */
    fun complete(continuation: CancellableContinuation<LoginResult>, result: LoginResult) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
