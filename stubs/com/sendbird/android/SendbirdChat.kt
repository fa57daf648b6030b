// Stand-in for the Sendbird Chat SDK's entry point (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// It fronts the in-memory chat service of this stand-in (see internal/channel/ChannelManager).
package com.sendbird.android

import android.content.Context
import android.os.Build
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseChannelHandler
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.DisconnectHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdChatMain
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.main.shouldCreateNewMain
import com.sendbird.android.params.InitParams
import com.sendbird.android.user.User

object SendbirdChat {
    internal val context = SendbirdContext()
    internal val channelManager = ChannelManager(context)

    /** The client of the application id the app started with. */
    var sendbirdChatMain: SendbirdChatMain = SendbirdChatMain("")
        private set

    @JvmStatic
    fun getCurrentUser(): User? = context.currentUser

    @JvmStatic
    fun getEKey(): String = context.sessionKey

    /**
     * This stub always returns "0", whereas the Sendbird Chat SDK returns its own version string.
     */
    @JvmStatic
    fun getSdkVersion(): String = "0"

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun setAutoBackgroundDetection(autoBackgroundDetection: Boolean) {
        context.autoBackgroundDetection = autoBackgroundDetection
    }

    @JvmStatic
    fun addChannelHandler(identifier: String, handler: BaseChannelHandler) {
        synchronized(channelManager) { channelManager.channelHandlers[identifier] = handler }
    }

    @JvmStatic
    fun removeChannelHandler(identifier: String): BaseChannelHandler? =
        synchronized(channelManager) { channelManager.channelHandlers.remove(identifier) }

    internal fun init(appId: String, applicationContext: Context) {
        val initParams = InitParams(appId, applicationContext.applicationContext)
        if (sendbirdChatMain.shouldCreateNewMain(initParams)) sendbirdChatMain = SendbirdChatMain(appId)
        context.appId = appId
        context.applicationContext = applicationContext.applicationContext
    }

    /** Signs the user in to the in-memory service; a user id is all it needs. */
    internal fun connect(userId: String, nickname: String?, profileUrl: String?, handler: ConnectHandler?) {
        if (context.appId.isEmpty()) {
            context.post { handler?.onConnected(null, SendbirdException("SendbirdChat instance hasn't been initialized.", 800100)) }
            return
        }
        if (userId.isEmpty()) {
            context.post { handler?.onConnected(null, SendbirdException("Invalid user id.", 800110)) }
            return
        }
        val user = User(userId, nickname ?: "", profileUrl ?: "")
        channelManager.rememberUser(user)
        context.connect(user)
        context.post { handler?.onConnected(user, null) }
    }

    internal fun disconnect(handler: DisconnectHandler?) {
        context.disconnect()
        context.post { handler?.onDisconnected() }
    }
}
