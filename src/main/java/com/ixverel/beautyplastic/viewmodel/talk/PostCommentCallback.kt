/*
 * Handles the server response after a comment or reply is posted. It sends a tracking event, shows
 * a toast, parses the new comment from the response's data object, and inserts it into the view
 * model's comment lists. A null commenting field means a top-level comment, which is placed by
 * sort order; otherwise the comment is a reply, placed after its siblings. After the lists are
 * written back, it looks up the new comment in dataList to set a scroll target, then calls
 * sendCommentDone and marks the talk as updated.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.comment.CommentOrder
import retrofit2.Response

class PostCommentCallback(
    private val onDone: (() -> Unit)?,
    private val viewModel: TalkDetailViewModel,
) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // onDone runs before any parsing, so it has already run even if the body later fails to
        // parse.
        onDone?.invoke()
        val message = Global.appContext.getString(
            if (viewModel.commenting != null) R.string.input_reply_end else R.string.input_comment_end
        )

        if (viewModel.commenting != null) {
            EventTracker.shared.sendTalkReply(viewModel.talk?.id, viewModel.talk?.categoryName)
        } else {
            EventTracker.shared.sendTalkComment(viewModel.talk?.id, viewModel.talk?.categoryName)
        }

        Global.appContext.showToast(message)

        // This parse is outside any try, so a body without an object under data throws out of
        // invoke after the toast has shown.
        val responseData = JsonParser.parseString(response.body()).asJsonObject["data"].asJsonObject
        val newComment = ModelMapper.map(responseData)

        (newComment as? Comment)?.isLinkable = true

        // These are mutable copies; the view model's lists are replaced only after all insertions
        // are done.
        val bests = viewModel.bestComments.toMutableList()
        val comments = viewModel.comments.toMutableList()

        if (viewModel.commenting == null) {
            // New top-level comment: placement depends on the current sort order
            if (viewModel.dataList.any { it is Comment }) {
                if (viewModel.commentOrder == CommentOrder.ASC) {
                    // If ascending order still has a further page to load, the new comment lies
                    // beyond the loaded items. The code therefore jumps to the latest comments and
                    // returns early, skipping the write-back, scroll and update steps below.
                    if (!viewModel.nextLink.isNullOrEmpty()) {
                        viewModel.clearPrevLink()
                        viewModel.goToLatestComment()
                        viewModel.sendCommentDone()
                        return
                    }
                    // This is the index just past the last Comment, or the list end if there is
                    // none. For example, [Comment, Comment, other] gives 2.
                    val lastCommentIndex =
                        comments.indexOfLast { it is Comment }.takeIf { it != -1 }
                            ?.let { it + 1 } ?: comments.size
                    viewModel.dataListToAdd.set(listOf(newComment))
                    comments.add(lastCommentIndex, newComment)
                } else if (viewModel.commentOrder == CommentOrder.DESC) {
                    // Goes before the first comment that is neither best nor under a best; with
                    // none, after the last comment.
                    val insertIndex = comments.indexOfFirst {
                        // For example, [best, reply under best, regular] gives 2, and [best, best]
                        // falls back to 2.
                        val comment = it as? Comment
                        comment != null && !comment.isBest && !comment.isParentBest
                    }.takeIf { it != -1 } ?: (comments.indexOfLast { it is Comment } + 1)
                    viewModel.dataListToAdd.set(listOf(newComment))
                    comments.add(insertIndex, newComment)
                }
            } else {
                // No comment is shown yet, so the comment header is built and published to
                // headersDataChanged along with the first comment.
                viewModel.dataListToAdd.set(listOf(newComment))
                viewModel.headersDataChanged.value = viewModel.makeSpaceDataList(
                    viewModel.createCommentHeader()
                ).filterNotNull()
                comments.addAll(arrayListOf(newComment))
            }
        } else {
            // Reply: insert after the last sibling in both the best and the regular comment lists
            try {
                // The last item sharing the target's parentId ends that thread, so the reply goes
                // right after it.
                val parentBestIndex =
                    bests.indexOfLast { (it as? Comment)?.parentId == viewModel.commenting?.parentId }
                // A second parse supplies the object for the best list, and only that object gets
                // isParentBest set here; newComment goes to the regular list.
                val replyToNewComment = ModelMapper.map(
                    JsonParser.parseString(response.body()).asJsonObject["data"].asJsonObject
                )

                (replyToNewComment as? Comment)?.isLinkable = true
                (replyToNewComment as? Comment)?.isParentBest = true

                // This is skipped when no best comment shares the parent, so such replies reach
                // only the regular list.
                if (parentBestIndex != -1) {
                    viewModel.dataListToAdd.set(listOf(replyToNewComment))
                    bests.add(parentBestIndex + 1, replyToNewComment)
                }

                val parentCommentIndex =
                    comments.indexOfLast { (it as? Comment)?.parentId == viewModel.commenting?.parentId }

                if (parentCommentIndex != -1) {
                    viewModel.dataListToAdd.set(listOf(newComment))
                    comments.add(parentCommentIndex + 1, newComment)
                }
            } catch (e: Exception) {
                // Any failure while placing a reply is only printed; the method still writes back
                // the lists and finishes.
                e.printStackTrace()
            }
        }

        viewModel.bestComments = bests
        viewModel.comments = comments

        // The value is copied to a local so the checks inside the lambda below all see one value.
        val commentingCopy = viewModel.commenting

        // For a reply, isParentBest must also equal whether the target was best or under a best
        // comment. A reply started in the best section therefore scrolls to the copy flagged
        // isParentBest.
        val scrollIndex = viewModel.dataList.indexOfFirst { model ->
            model is Comment && model.id == newComment.id
                    && if (commentingCopy == null) true else
                model.isParentBest == (commentingCopy.isBest || commentingCopy.isParentBest)
        }

        // A result of -1 means the comment is not in dataList, so the scroll target is left
        // unchanged.
        if (scrollIndex != -1) {
            viewModel.scrollIndexVariable.set(scrollIndex)
        }

        viewModel.sendCommentDone()
        ContentUpdateHelper.setUpdateVariable(viewModel.talk)
    }
}
