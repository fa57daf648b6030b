/*
 * Updates a DataListViewModel's list after a deletion. A comment that still has replies is swapped
 * in place for a deleted placeholder, and comment headers and filters are dropped once no comments
 * remain; reviews are only removed.
 */
@file:JvmName("DeleteDelegateKt")

package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.filter.CommentFilter
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

fun DataListViewModel.afterRemoveModel(model: Model) {
    // Comment
    if (model is Comment) {
        // Read before removal so the placeholder goes back at the same index.
        val commentIndex = dataList.indexOf(model)

        removeModel(model)

        // A reply has this comment's id as its parentId text; the id check excludes the comment
        // itself.
        val hasReplies = dataList.any {
            it is Comment &&
            it.parentId.toString() == model.id &&
            it.id != model.id
        }

        if (hasReplies) {
            insertModel(
                commentIndex,
                Comment().apply {
                    this.id = model.id
                    this.parentId = model.parentId
                    this.type = "comment.cell"
                    this.isDeleted = true
                    this.isBest = model.isBest
                    this.isParentBest = model.isParentBest
                    this.isParent = model.isParent
                }
            )
        }

        // Example: removing the only comment, with no replies, leaves zero comments, so the header
        // and filter are removed too.
        val hasLeftComments = dataList.filterIsInstance<Comment>().isNotEmpty()
        if (!hasLeftComments) {
            dataList.removeAll { data ->
                data is CommentSectionHeader || data is CommentFilter
            }
        }
        dataChanged.set(true)
        return
    }

    // Review
    if (model is Review) {
        removeModel(model)
        return
    }
}
