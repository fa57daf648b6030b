/*
 * Chat list entry that logs a language change request, holding the current and expected languages,
 * a confirm flag and the languages available to choose from.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import com.dordavel.channel.plugin.android.model.rest.Language
import com.dordavel.channel.plugin.android.model.rest.Message

data class ChatLanguageChangeLogItem(
    private val originMessage: Message,
    val actualCurrentLanguageName: String,
    val actualCurrentLanguageCode: String,
    val expectedChangeLanguageCode: String,
    val expectedChangeLanguageName: String,
    val isConfirm: Boolean,
    val availableLanguages: List<Language>
) : MessageItem {
    /**
     * Adds one to the origin message's createdAt, so this key falls just after that message's:
     * 1000 gives 1001.
     */
    override fun getPrimaryKey(): Long? =
        originMessage.createdAt + 1

    override fun getSecondaryKey(): String = MessageType.LANGUAGE_CHANGE_LOG.name

    override fun getType(): MessageType = MessageType.LANGUAGE_CHANGE_LOG
}
