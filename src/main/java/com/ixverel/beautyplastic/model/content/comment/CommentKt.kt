/*
 * Removes a comment from a mixed list and tidies the reply thread around it, working on a mutable
 * copy and returning a new list, so the receiver is left unchanged.
 */
package com.ixverel.beautyplastic.model.content.comment

import com.ixverel.beautyplastic.model.Model

/**
 * @param runDeleteViewHandler 삭제 댓글의 view에서 clickHandler remove등 처리작업이 필요할때
 */
fun List<Any>.deleteCommentBy(
    deleteComment: Model,
    runDeleteViewHandler: ((Comment) -> Unit)? = null
): List<Any> {

    return toMutableList().run list@{

        val index = indexOf(deleteComment)
        // If the model is absent, indexOf gives -1 and getOrNull yields null; that case, or a
        // non-Comment entry, returns the original list untouched.
        val deletedCommentCandidate = getOrNull(index) as? Comment ?: return this@deleteCommentBy
        val deletedComment = deletedCommentCandidate.also { runDeleteViewHandler?.invoke(it); remove(it) }
        asSequence().filterIsInstance<Comment>().let {

            // If replies whose parentId matches the deleted id remain, a deleted placeholder copy
            // goes back at the same index so those replies keep their head.
            if (it.any { comment -> comment.isNotParentComment() && "${comment.parentId}" == deleteComment.id }) {

                add(index, deletedComment.createDeletedCopy())
            }

            // The sequence is lazy, so it sees the list after the removal; when no reply shares
            // the deleted comment's parent and that parent is already deleted, the parent is
            // removed as well.
            val hasNoChildComments = it.none {  comment ->
                comment.isNotParentComment() && comment.parentId == deletedComment.parentId  // 나머지 댓글이 다 삭제된 댓글이면 부모 댓글까지 리스트에서 지워야함.
            }

            it.firstOrNull { parentCandidate ->
                parentCandidate.isParent && parentCandidate.id == deletedComment.parentId?.toString()

            }.run {

                if (this?.isDeleted == true && hasNoChildComments) {

                    remove(this)
                }
            }
        }

        return@list this.toList()
    }
}
