package app.action

import app.request.DialogAction
import rx.Observable

/**
 * Deletes content and free talks, and hands on the side effects of its confirm dialogs
 * (ContentDeleteHandler).
 */
interface ContentDeleteDelegate {
    fun handleRemoveAction(action: DialogAction.Delete, afterRemove: (Any) -> Unit)

    fun handleTalkAction(action: DialogAction.DeleteFreeTalk)

    fun observeResults(): Observable<Any>
}
