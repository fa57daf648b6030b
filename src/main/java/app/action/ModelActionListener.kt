package app.action

import app.request.DialogAction

/**
 * Runs a like toggle on the model a [DialogAction.Like] carries (ModelActionHandler).
 */
interface ModelActionListener {
    fun handleModelAction(action: DialogAction.Like)
}
