/*
 * Models the actions a dialog can trigger on content or users. Each subclass carries its target
 * and, where needed, callbacks for success and for completion.
 */
package app.request

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User

/**
 * Both handlers default to no-ops. Subclasses that pass only one handler, such as Report and
 * Block, keep an empty endHandler.
 */
sealed class DialogAction(
    private val successHandler: () -> Unit = { },
    private val endHandler: () -> Unit = { }
) {
    data class Like(
        val model: Model?,
        val successHandler: () -> Unit,
        val endHandler: () -> Unit
    ) : DialogAction(successHandler, endHandler)

    data class Scrap(
        val model: Model?,
        val successHandler: () -> Unit,
        val endHandler: () -> Unit
    ) : DialogAction(successHandler, endHandler)

    data class Report(
        val model: Model?,
        val successHandler: () -> Unit
    ) : DialogAction(successHandler)

    // Passes no callbacks, so both base handlers stay no-ops, and reason may be null.
    data class Delete(
        val model: Model?,
        val reason: String?
    ) : DialogAction()

    // Reasons can come as ids, as free text, or both, and each may be null.
    data class DeleteFreeTalk(
        val model: Talk?,
        val reasonIds: List<Int>?,
        val reasonText: String?
    ) : DialogAction()

    data class Block(
        val user: User?,
        val successHandler: () -> Unit
    ) : DialogAction(successHandler)

    /**
     * 게시글 투표 선택
     */
    data class VoteSelect(
        val talk: Talk,
        val endHandler: () -> Unit
    ) : DialogAction(endHandler = endHandler)

    /**
     * 게시글 투표 종료
     */
    data class VoteTerminate(
        val talk: Talk,
        val endHandler: () -> Unit
    ) : DialogAction(endHandler = endHandler)

    /**
     * 채팅 신고
     */
    data class ReportMessage(
        val chatUser: User?,
        val messageIds: List<Int>?,
        val successHandler: () -> Unit,
        val endHandler: () -> Unit
    ) : DialogAction(successHandler, endHandler)
}
