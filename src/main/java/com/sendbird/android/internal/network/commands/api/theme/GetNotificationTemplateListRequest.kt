/*
 * Builds the GET request for a page of notification templates, and it does not require a current
 * user. Page size and direction come from the params object. The UI-template and color-variable
 * flags and the updated_at order are fixed. Each read of either parameter getter builds a new map.
 */
package com.sendbird.android.internal.network.commands.api.theme

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.putIf
import com.sendbird.android.params.NotificationTemplateListParams

internal class GetNotificationTemplateListRequest(
    private val token: String?,
    private val notificationTemplateListParams: NotificationTemplateListParams,
) : GetRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = API.NOTIFICATIONS_TEMPLATES.publicUrl()

    override val params: MutableMap<String, String>
        get() = mutableMapOf(
            "limit" to notificationTemplateListParams.limit.toString(),
            "reverse" to notificationTemplateListParams.reverse.toString(),
            "show_ui_template" to true.toString(),
            "show_color_variables" to true.toString(),
            "order" to "updated_at",
        ).apply {
            // A null or empty token adds no token key.
            if (!token.isNullOrEmpty()) this["token"] = token
        }

    override val paramsWithListValue: MutableMap<String, Collection<String>>
        get() = mutableMapOf<String, Collection<String>>().apply {
            // A null keys list skips the call entirely; otherwise the non-empty check is handed to
            // putIf as its condition.
            notificationTemplateListParams.keys?.let { keys ->
                putIf("keys", keys) { keys.isNotEmpty() }
            }
        }
}
