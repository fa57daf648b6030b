/*
 * Tracks the current login session by reacting to connection commands, and passes session-refresh
 * results on to handlers. In onEvent, an authenticating command replaces any existing session with
 * one loaded from cached keys and creates a refresher for the auth token. An authenticated command
 * stores the returned key, a logout clears the session, the refresher and the stored keys, and a
 * session-expired command submits a refresh task. The refresher reports back through onNewSession
 * and onRefreshSessionTaskFinished. Those results go to the internal handler and then to the
 * user-set handler.
 */
package com.sendbird.android.internal.network.session

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

import com.sendbird.android.handler.SessionHandler
import com.sendbird.android.handler.SessionTokenRequester
import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.eventdispatcher.EventListener
import com.sendbird.android.internal.handler.InternalSessionHandler
import com.sendbird.android.internal.handler.SessionRefresherHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.network.commands.internal.AuthApiFailedCommand
import com.sendbird.android.internal.network.commands.internal.AuthenticatedCommand
import com.sendbird.android.internal.network.commands.internal.AuthenticatingCommand
import com.sendbird.android.internal.network.commands.internal.ExternalDisconnectedCommand
import com.sendbird.android.internal.network.commands.internal.InternalDisconnectedCommand
import com.sendbird.android.internal.network.commands.internal.LogoutCommand
import com.sendbird.android.internal.network.commands.internal.ReconnectingCommand
import com.sendbird.android.internal.network.commands.ws.SessionExpiredCommand
import com.sendbird.android.internal.network.connection.LogoutReason
import com.sendbird.android.internal.utils.LineTimeLogger
import com.sendbird.android.internal.utils.runOnThreadOption

import java.util.concurrent.Future

internal class SessionManagerImpl(private val context: SendbirdContext) : SessionManager, EventListener, SessionRefresherHandler {
    private var sessionHandler: SessionHandler? = null
    private val sessionKeyPrefs: SessionKeyPrefs
    private var sessionRefresher: SessionRefresher? = null

    /**
     * Notified before sessionHandler for refreshed and error results; on revocation the user's
     * onSessionClosed runs only from inside this handler's callback.
     */
    var internalSessionHandler: InternalSessionHandler? = null

    override var session: Session? = null

    init {
        LineTimeLogger.add("ssm1")
        sessionKeyPrefs = SessionKeyPrefs(context.applicationContext)
        LineTimeLogger.add("ssm2")
    }

    /**
     * Session and refresher are always dropped together under the instance lock, so
     * createNewSession never sees one cleared without the other.
     */
    @Synchronized
    private fun clearSession(interruptRefresher: Boolean) {
        Logger.d("clearSession(interruptRefresher=$interruptRefresher)")
        session = null
        sessionRefresher?.destroy(interruptRefresher)
        sessionRefresher = null
    }

    @Synchronized
    private fun createNewSession(command: AuthenticatingCommand) {
        Logger.d("createNewSession: ${command.userId}")
        clearSession(interruptRefresher = true) // close previous session first if exists
        // The new session starts from whatever key sessionKeyPrefs holds for this user id.
        session = Session.loadFromCache(command.userId, sessionKeyPrefs)
        // The flag records whether a user handler is set right now; a later setSessionHandler call
        // does not change it for this refresher.
        sessionRefresher = SessionRefresherImpl(context, command.authToken, sessionHandler != null, this)
    }

    private fun logoutSession(reason: LogoutReason) {
        Logger.d(">> SessionManagerImpl::logoutSession($reason)")
        // Only SESSION_TOKEN_REVOKED destroys the refresher with interruptRefresher false; every
        // other reason passes true.
        clearSession(interruptRefresher = (reason != LogoutReason.SESSION_TOKEN_REVOKED))
        // Stored keys are wiped for every logout reason, after the in-memory state is cleared.
        sessionKeyPrefs.clearAll()
    }

    @WorkerThread
    override fun fetchNewToken(sessionTokenRequester: SessionTokenRequester) {
        Logger.d("fetchNewToken")
        sessionHandler.runOnThreadOption { handler ->
            handler.onSessionTokenRequired(sessionTokenRequester)
        }
    }

    /**
     * Reads through the current session, so this is false when no session exists, even if keys are
     * still stored.
     */
    override val hasSavedSessionKey: Boolean
        get() = session?.sessionKeyPrefs?.savedKey() != null

    @WorkerThread
    override fun getServiceList(): List<Service> = session?.services.orEmpty()
    override fun getSessionKey(): String? = session?.sessionKey
    /**
     * Returns false when there is no session or no services list, and true only when Chat is
     * listed.
     */
    override fun getUseWebSocket(): Boolean = session?.services?.contains(Service.Chat) == true

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        Logger.dev("onEvent(command: $command)")

        when (command) {
            is AuthenticatedCommand -> {
                Logger.dev("AuthenticationCommand ${command.javaClass}")
                Logger.d("_____ connected session=${session != null}")
                // A command without a key returns from onEvent here, so completionHandler is not
                // called for it.
                val sessionKey = command.sessionKey ?: return

                // With no session (no prior authenticating command) the key is discarded.
                session?.setSessionKey(SessionKeyInfo(sessionKey, command.services))
            }

            is AuthenticatingCommand -> createNewSession(command)
            is LogoutCommand -> logoutSession(command.reason)
            is AuthApiFailedCommand, is ReconnectingCommand, ExternalDisconnectedCommand, is InternalDisconnectedCommand -> Unit
            is SessionExpiredCommand -> refreshSession(command.reason)
        }

        // Runs after every command except the early return above.
        completionHandler()
    }

    /**
     * @return true if success to set key. otherwise false.
     */
    @WorkerThread
    override fun onNewSession(sessionKeyInfo: SessionKeyInfo): Boolean {
        // Returns false when no session exists; otherwise it returns whatever setSessionKey
        // reports.
        return session?.setSessionKey(sessionKeyInfo) ?: false
    }

    @WorkerThread
    override fun onRefreshSessionTaskFinished(refreshResult: SessionRefreshResult) {
        Logger.d("onUpdateSessionTaskFinished: $refreshResult")

        if (refreshResult is SessionRefreshed) {
            // Only the first refresh notifies handlers; later SessionRefreshed results are only
            // logged.
            if (refreshResult.firstRefresh) {
                internalSessionHandler?.onSessionRefreshed()
                sessionHandler.runOnThreadOption { handler ->
                    handler.onSessionRefreshed()
                }
            }
        } else if (refreshResult is SessionRefreshError) {
            internalSessionHandler?.onSessionError(refreshResult.error)
            sessionHandler.runOnThreadOption { handler ->
                handler.onSessionError(refreshResult.error)
            }
        } else if (refreshResult is SessionRevoked) {
            internalSessionHandler?.onSessionClosed {
                sessionHandler.runOnThreadOption { handler -> handler.onSessionClosed() }
            }
        }
    }

    @AnyThread
    override fun refreshSession(errorCode: Int): Future<SessionRefreshResult>? {
        Logger.dev("refreshSession: $errorCode, session null: ${session == null}.")
        // Returns null when no refresher exists, either before authentication or after
        // clearSession; the current wall-clock time is passed as the submit time.
        return sessionRefresher?.submitRefreshTask(errorCode, System.currentTimeMillis())
    }

    override fun setSessionHandler(sessionHandler: SessionHandler?) {
        this.sessionHandler = sessionHandler
    }
}
