/*
 * Decodes a JSON string into a list of notification templates, using the shared JsonParser
 * settings.
 */
package com.sendbird.uikit.internal.model.notifications

import com.sendbird.uikit.internal.singleton.JsonParser
import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
internal data class NotificationTemplateList(
    val templates: List<NotificationTemplate>
) {
    companion object {
        /**
         * Expects a JSON object with a templates array; malformed input makes decodeFromString
         * throw.
         */
        @JvmStatic
        fun fromJson(value: String): NotificationTemplateList = JsonParser.json.decodeFromString<NotificationTemplateList>(value)
    }
}
