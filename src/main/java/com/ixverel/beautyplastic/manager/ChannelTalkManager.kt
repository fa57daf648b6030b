/*
 * Boots the Channel Talk messenger and opens it on the given activity, sending a member id and
 * profile only when the session holds a positive numeric uid; otherwise it boots with just the
 * plugin key.
 */
package com.ixverel.beautyplastic.manager

import android.app.Activity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.model.Profile

object ChannelTalkManager {
    private const val pluginKey = "YOUR_CHANNEL_PLUGIN_KEY"
    fun bootChannelTalk(activity: Activity?) {
        // A uid that fails to parse becomes 0 and a missing one stays null, so "abc" or null both
        // fall to the key-only branch.
        val uid = try { SessionHelper.getUid()?.toInt() } catch (e: Exception) { 0 }
        val bootConfig = if (uid != null && uid > 0) {
            val profile = Profile.create()
                .setName(SessionHelper.userName)
                .setEmail(SessionHelper.userEmail)
                .setMobileNumber(SessionHelper.getUserPhoneNumber())

            BootConfig.create(pluginKey)
                .setMemberId(uid.toString())
                .setProfile(profile)
        } else {
            BootConfig.create(pluginKey)
        }

        // Both boot callback arguments are ignored.
        ChannelIO.boot(bootConfig) { _, _ ->
            ChannelIO.showMessenger(activity)
        }
    }
}
