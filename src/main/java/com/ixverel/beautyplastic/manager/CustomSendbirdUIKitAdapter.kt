/*
 * Supplies Sendbird UIKit with the app id, the signed-in user's identity and an init result
 * handler, mapping fields of the app User onto UIKit's UserInfo and forwarding successful
 * initialization to an optional callback.
 */
package com.ixverel.beautyplastic.manager

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import com.sendbird.uikit.interfaces.UserInfo
import com.ixverel.beautyplastic.model.content.user.User

internal class CustomSendbirdUIKitAdapter(
    private val appId: String,
    private val user: User,
    private val successHandler: (() -> Unit)? = null,
) : SendbirdUIKitAdapter {

    override fun getAppId(): String {
        return appId
    }

    override fun getAccessToken(): String {
        return ""
    }

    override fun getUserInfo(): UserInfo {
        return object : UserInfo {
            override fun getUserId(): String {
                // A null user id is passed on as an empty string.
                return user.id ?: ""
            }

            override fun getNickname(): String? {
                return user.name

            }

            override fun getProfileUrl(): String {
                // Prefers the small image, then the full image, then an empty string.
                return user.smallImage ?: user.image ?: ""
            }
        }
    }

    override fun getInitResultHandler(): InitResultHandler {
        return object : InitResultHandler {
            override fun onInitSucceed() {
                // Runs only on success; with no handler supplied nothing happens.
                successHandler?.invoke()
            }

            override fun onMigrationStarted() {

            }

            override fun onInitFailed(e: SendbirdException) {
            }
        }
    }

}
