package sociallogin

import com.pritalix.feature.login.LoginType

/**
 * The errors a [LoginModule] fails with before or after its provider's SDK runs.
 */
object LoginErrors {

    /** There is no context (or no activity) to start the provider's sign-in from. */
    fun unavailable(type: LoginType): Throwable =
        IllegalStateException("$type login is not available without a context")

    /** The provider needs an Activity and was given another kind of context. */
    fun unsupportedContext(type: LoginType): Throwable =
        IllegalArgumentException("$type login needs an Activity context")

    /** The provider reported success but gave no access token. */
    fun missingToken(type: LoginType): Throwable =
        IllegalStateException("$type login returned no access token")
}
