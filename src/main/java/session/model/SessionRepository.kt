package session.model

import com.ixverel.beautyplastic.helper.SessionHelper

/**
 * The app's login session as SessionManager reads it: whether a user is signed in, and a refresh
 * that reloads the credentials the session sends with its requests.
 */
interface SessionRepository {

    fun isLoggedIn(): Boolean

    fun refresh()

    companion object {
        fun create(): SessionRepository = object : SessionRepository {
            override fun isLoggedIn(): Boolean = SessionHelper.isLoggedIn()

            override fun refresh() {
                SessionHelper.loadAppCredentials()
            }
        }
    }
}
