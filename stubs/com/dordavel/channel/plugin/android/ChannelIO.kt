// Stand-in for the Channel.io messenger plugin (renamed copy, com.dordavel.channel.plugin.android),
// which no registry here serves. A plain stand-in: boot and show calls are accepted and remembered;
// no messenger service is reached, so no push can come from it.
package com.dordavel.channel.plugin.android

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus

object ChannelIO {
    private var appContext: Context? = null
    private var pushToken: String? = null

    /** The config of the last boot; null before the first one. */
    var bootConfig: BootConfig? = null
        private set

    @JvmStatic
    fun getAppContext(): Context? = appContext

    @JvmStatic
    fun boot(bootConfig: BootConfig, callback: BootCallback?) {
        this.bootConfig = bootConfig
        val user = User(
            id = bootConfig.memberId ?: "",
            memberId = bootConfig.memberId,
            name = bootConfig.profile?.name,
        )
        Handler(Looper.getMainLooper()).post { callback?.onComplete(BootStatus.SUCCESS, user) }
    }

    /** Accepted; this stand-in has no messenger screen to show. */
    @JvmStatic
    fun showMessenger(activity: Activity?) {
        activity?.let { appContext = it.applicationContext }
    }

    @JvmStatic
    fun initPushToken(token: String?) {
        pushToken = token
    }

    /** No push comes from this stand-in, so none is its own. */
    @JvmStatic
    fun isChannelPushNotification(data: Map<String, String>?): Boolean = false

    @JvmStatic
    fun receivePushNotification(context: Context, data: Map<String, String>?) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun hasStoredPushNotification(activity: Activity): Boolean {
        appContext = activity.applicationContext
        return false
    }

    @JvmStatic
    fun openStoredPushNotification(activity: Activity) {
        appContext = activity.applicationContext
    }
}
