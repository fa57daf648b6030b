package sociallogin

/**
 * What a [LoginModule] login ends with: the provider's access token, the error it failed with, or
 * the user's cancellation.
 */
sealed class LoginResult {
    data class Success(val value: String) : LoginResult()

    data class Failure(val error: Throwable) : LoginResult()

    object Cancelled : LoginResult()
}
