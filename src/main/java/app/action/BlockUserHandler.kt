/*
 * Handles a block dialog action by passing its user and success handler straight to the block-user
 * use case, which the constructor lets callers replace.
 */
package app.action

import app.request.DialogAction
import com.ixverel.beautyplastic.domain.usecase.block.BlockUserUseCase

class BlockUserHandler(
    private val blockUserUseCase: BlockUserUseCase = BlockUserUseCase()
) : UserActionHandler {

    override fun handleAction(action: DialogAction.Block) {
        // 사용자가 없으면 아무것도 하지 않음
        blockUserUseCase(
            action.user ?: return,
            action.successHandler
        )
    }
}
