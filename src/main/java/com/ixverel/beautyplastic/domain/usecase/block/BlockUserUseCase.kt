/*
 * Sends a block request for a chat user and runs the caller's callback once the request succeeds.
 */
package com.ixverel.beautyplastic.domain.usecase.block

import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class BlockUserUseCase {

    operator fun invoke(
        user: User,
        successHandler: () -> Unit
    ) {
        val call = DataRequestService.api().deleteResourcesTargetAction(
            "chats", user.id, "block"
        )
        // Only the success callback is filled in; the other callback arguments are passed as null.
        NetworkManager.request(call, null, { successHandler() }, null, null)
    }
}
