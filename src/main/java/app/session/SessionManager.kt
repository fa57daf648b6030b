package app.session

import session.model.SessionRepository

/**
 * The repository is created on first use, and a refresh is tried only for a logged-in session. Any
 * failure is swallowed, including one from create().
 */
object SessionManager {

    lateinit var sharedSessionRepository: SessionRepository

    @JvmStatic
    fun refreshSession() {
        try {
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SessionRepository.create()
            }
            if (sharedSessionRepository.isLoggedIn()) {
                sharedSessionRepository.refresh()
            }
        } catch (e: Exception) {
            // suppress
        }
    }
}
