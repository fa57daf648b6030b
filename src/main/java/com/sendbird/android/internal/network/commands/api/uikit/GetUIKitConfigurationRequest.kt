/*
 * Describes a GET for an app's UIKit configuration that needs no current user and sends the app id
 * as its only query parameter.
 */
package com.sendbird.android.internal.network.commands.api.uikit

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.urlEncodeUtf8

internal class GetUIKitConfigurationRequest(val appId: String) : GetRequest {
    override val url: String = API.SDK_UIKIT_CONFIGURATION.publicUrl()
    /**
     * Falls back to the raw app id when encoding returns null.
     */
    override val params: Map<String, String> = mapOf("app_id" to (appId.urlEncodeUtf8() ?: appId))
    override val isCurrentUserRequired: Boolean = false
}
