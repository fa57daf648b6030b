/*
 * Deletes a chat message by building its path from the sender's user id, and marks the local
 * message as deleted before notifying the caller.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class DeleteMessageUseCase {

    operator fun invoke(
        message: Message,
        successHandler: (Message) -> Unit
    ) {
        // If the message has no sender or the sender has no user, no request is sent and the
        // handler never runs.
        message.sender?.user?.let { friend ->
            DataRequestService.api()
                .deleteUrl(
                    "/chats/${friend.id}/messages/${message.id}"
                ).also { call ->
                    NetworkManager.request(call) {
                        // Marked first so that the handler already sees the deleted state.
                        message.setDeleted(true)
                        successHandler(message)
                    }
                }
        }
    }
}
