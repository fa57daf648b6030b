// Stand-in for the Sendbird UIKit's app adapter interface (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.adapter

import com.sendbird.android.handler.InitResultHandler
import com.sendbird.uikit.interfaces.UserInfo

interface SendbirdUIKitAdapter {
    fun getAppId(): String
    fun getAccessToken(): String?
    fun getUserInfo(): UserInfo
    fun getInitResultHandler(): InitResultHandler
}
