package app.action

import app.request.DialogAction

/**
 * Blocks the user a [DialogAction.Block] carries (BlockUserHandler).
 */
interface UserActionHandler {
    fun handleAction(action: DialogAction.Block)
}
