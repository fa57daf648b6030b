/*
 * Turns a block action into a call to the block use case, passing the action's user and success
 * callback.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.domain.usecase.block.BlockUserUseCase

class BlockController(
    private val blockUserUseCase: BlockUserUseCase = BlockUserUseCase()
) : BlockDelegate {

    override fun blockUser(action: Action.Block) {
        val (user, onSuccess) = action
        // With no user, nothing is blocked and onSuccess never runs.
        if (user == null) return
        blockUserUseCase.invoke(user, onSuccess)
    }
}
