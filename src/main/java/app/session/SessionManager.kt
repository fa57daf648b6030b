package app.session

import com.ixverel.beautyplastic.helper.SessionHelper
import rx.Observable
import rx.subjects.BehaviorSubject
import session.model.SessionRepository

/**
 * The repository is created on first use, and a refresh is tried only for a logged-in session. Any
 * failure is swallowed, including one from create().
 */
object SessionManager {

    lateinit var sharedSessionRepository: SessionRepository

    // The login state, starting from the stored session and updated after each refresh
    private val loginStates: BehaviorSubject<Boolean> by lazy { BehaviorSubject.create(SessionHelper.isLoggedIn()) }

    /** The login state now, then each change of it (a refresh that logs in or out). */
    @JvmStatic
    fun observableSource(): Observable<Boolean> = loginStates.asObservable().distinctUntilChanged()

    @JvmStatic
    fun refreshSession() {
        try {
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SessionRepository.create()
            }
            if (sharedSessionRepository.isLoggedIn()) {
                sharedSessionRepository.refresh()
            }
            loginStates.onNext(sharedSessionRepository.isLoggedIn())
        } catch (e: Exception) {
            // suppress
        }
    }
}
