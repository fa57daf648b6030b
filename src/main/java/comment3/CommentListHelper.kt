/*
 * List helpers for a comment feed held as nullable models. They remove a comment while keeping
 * thread structure, choose insertion indexes for replies and for the sort order, and build an
 * optional previous-page button. removeComment returns a new list and can broadcast a parent's
 * removal through ContentDeletionHelper.
 */
package comment3

import androidx.core.content.ContextCompat
import app.resources3.R
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.PaginationLinks
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort

fun List<Model?>.removeComment(
    deleteComment: Model,
    commentDeletedCallback: ((Comment) -> Unit)?
): List<Model?> {
    val list = this.toMutableList()
    val index = list.indexOfFirst { it?.id == deleteComment.id }
    // If no element has that id, or the match is not a Comment, the receiver is returned unchanged
    // and the callback is not invoked.
    val item = list.getOrNull(index) as? Comment ?: return this
    
    commentDeletedCallback?.invoke(item)
    
    list.remove(item)
    
    // Lazy view over the list, so each check below sees its current contents
    val comments = list.asSequence().filterIsInstance<Comment>()
    // A remaining reply whose parentId matches the deleted id means a deleted placeholder copy is
    // put back at the original index, so the thread keeps its head.
    val deletedCommentParent = comments.any { it.isNotParentComment() && it.parentId.toString() == deleteComment.id }
    
    if (deletedCommentParent) {
        list.add(index, item.createDeletedCopy())
    } 
    
    val hasReplies = comments.any { it.isNotParentComment() && it.parentId == item.parentId }
    val parent = comments.find { it.isParent && it.id == item.parentId?.toString() }
    
    // A deleted parent is dropped once no reply sharing the removed comment's parentId remains,
    // and that removal is broadcast as a deletion.
    if (parent?.isDeleted == true && !hasReplies) {
        list.remove(parent)
        ContentDeletionHelper.setDeleteVariable(parent)
    } 
    
    return list.toList()
}

fun findParentIndex(
    comments: List<Model?>,
    parentId: Int?
): Int {
    if (parentId == null) return -1
    // This returns the slot after the last comment with this parentId. For example, matches at 3
    // and 5 give 6. It returns -1 for a null parentId or when nothing matches.
    val lastParentCommentIndex = comments.indexOfLast { (it as? Comment)?.parentId == parentId }
    return if (lastParentCommentIndex != -1) lastParentCommentIndex + 1 else -1
}

fun findPositionForSort(
    comments: List<Model?>,
    sort: CommentSort
): Int {
    // DESC inserts before the first comment, or at 0; ASC inserts after the last comment, or at
    // the end.
    return when (sort) {
        CommentSort.DESC -> {
            val firstCommentIndex = comments.indexOfFirst { it is Comment }
            if (firstCommentIndex != -1) firstCommentIndex else 0
        }
        CommentSort.ASC -> {
            val lastCommentIndex = comments.indexOfLast { it is Comment }
            if (lastCommentIndex != -1) lastCommentIndex + 1 else comments.size
        }
    }
}

fun createPreviousPageButton(paginationLinks: PaginationLinks): List<Model> {
    return if (paginationLinks.hasPrevious()) {
        val button: Model = ContentButton(
            style = R.style.previous_page_button,
            text = Global.getAppContext().getString(R.string.previous_page),
            leftDrawable = R.drawable.ic_previous_page
        )
        val modelType = ContentButton.ModelType.PREVIOUS_PAGE_BUTTON_CELL
        button.id = modelType.type
        button.type = modelType.type
        listOf(button)
    } else {
        emptyList()
    }
}
