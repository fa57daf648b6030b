/*
 * Builds the home screen data bundle by merging a list response of user chats with an optional
 * single user chat response, and attaches the lounge's media types unchanged. Each entity list is
 * the list response's entries followed by the matching item or items from the single response,
 * deduplicated by id.
 */
package com.dordavel.channel.plugin.android.model.bundle

import com.dordavel.channel.plugin.android.model.repo.LoungeRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.Session
import com.dordavel.channel.plugin.android.model.rest.UserChat
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Manager

data class HomeBundle(
    val userChats: List<UserChat>,
    val sessions: List<Session>,
    val messages: List<Message>,
    val managers: List<Manager>,
    val bots: List<Bot>,
    val loungeMediaTypes: List<String>
) {
    companion object {
        /**
         * distinctBy keeps the first occurrence, so when both responses carry the same id the copy
         * from userChatsResponse wins; for example, chats [A(1), B(2)] plus a single chat with id
         * 1 give [A, B]. A null userChatResponse adds nothing, because listOfNotNull drops nulls
         * and orEmpty turns absent lists into empty ones.
         */
        @JvmStatic
        fun newInstance(
            loungeResponse: LoungeRepo,
            userChatsResponse: UserChatsRepo,
            userChatResponse: UserChatRepo?
        ): HomeBundle =
            HomeBundle(
                userChatsResponse.userChats.orEmpty()
                    .plus(listOfNotNull(userChatResponse?.userChat))
                    .distinctBy { it.id },
                userChatsResponse.sessions.orEmpty()
                    .plus(listOfNotNull(userChatResponse?.session))
                    .distinctBy { it.id },
                userChatsResponse.messages.orEmpty()
                    .plus(listOfNotNull(userChatResponse?.message))
                    .distinctBy { it.id },
                userChatsResponse.managers.orEmpty()
                    .plus(userChatResponse?.managers.orEmpty())
                    .distinctBy { it.id },
                userChatsResponse.bots.orEmpty()
                    .plus(listOfNotNull(userChatResponse?.bot))
                    .distinctBy { it.id },
                loungeResponse.loungeMediaTypes
            )
    }
}
