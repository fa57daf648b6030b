// Stand-in for the Sendbird UIKit's entry point (com.sendbird.sdk:uikit), which no registry here serves.
// It signs the app's user in to the in-memory chat service of the Sendbird Chat stand-in.
package com.sendbird.uikit

import android.content.Context
import androidx.annotation.StyleRes
import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.DisconnectHandler
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import com.sendbird.uikit.fragments.UIKitFragmentFactory

object SendbirdUIKit {
    /** resId 0 keeps the host activity's theme. */
    enum class ThemeMode(@StyleRes val resId: Int) {
        /**
         * Unlike UIKit, where Light and Dark each name a style of their own, both modes give 0
         * here.
         */
        Light(0),
        Dark(0),
    }

    private var adapter: SendbirdUIKitAdapter? = null
    private var themeMode = ThemeMode.Light
    private var fragmentFactory = UIKitFragmentFactory()
    private var useUserMention = false

    @JvmStatic
    fun init(adapter: SendbirdUIKitAdapter, context: Context) {
        this.adapter = adapter
        SendbirdChat.init(adapter.getAppId(), context)
        val handler = adapter.getInitResultHandler()
        // This stub always reports success, whereas UIKit's init can report a failure or a
        // migration through the same handler.
        SendbirdChat.context.post { handler.onInitSucceed() }
    }

    /** Connects the user the adapter names. */
    @JvmStatic
    fun connect(handler: ConnectHandler?) {
        val current = adapter
        if (current == null) {
            SendbirdChat.context.post { handler?.onConnected(null, SendbirdException("SendbirdUIKit hasn't been initialized.", 800100)) }
            return
        }
        val userInfo = current.getUserInfo()
        SendbirdChat.connect(userInfo.getUserId(), userInfo.getNickname(), userInfo.getProfileUrl(), handler)
    }

    @JvmStatic
    fun disconnect(handler: DisconnectHandler?) {
        SendbirdChat.disconnect(handler)
    }

    @JvmStatic
    fun getDefaultThemeMode(): ThemeMode = themeMode

    @JvmStatic
    fun setDefaultThemeMode(themeMode: ThemeMode) {
        this.themeMode = themeMode
    }

    @JvmStatic
    fun setUIKitFragmentFactory(factory: UIKitFragmentFactory) {
        fragmentFactory = factory
    }

    @JvmStatic
    fun getFragmentFactory(): UIKitFragmentFactory = fragmentFactory

    @JvmStatic
    fun setUseUserMention(useUserMention: Boolean) {
        this.useUserMention = useUserMention
    }
}
