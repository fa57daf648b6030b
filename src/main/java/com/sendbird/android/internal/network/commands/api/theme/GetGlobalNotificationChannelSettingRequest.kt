/*
 * Describes a GET with no parameters for the global notification channel settings, and it does not
 * require a current user.
 */
package com.sendbird.android.internal.network.commands.api.theme

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API

internal class GetGlobalNotificationChannelSettingRequest : GetRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = API.NOTIFICATIONS_SETTINGS.publicUrl()
}
