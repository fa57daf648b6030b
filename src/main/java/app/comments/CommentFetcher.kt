package app.comments

import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort

/**
 * One page of a post's comments: the current page from the link (or the post's comments path when
 * there is none), or the page a Previous/Next direction links to, in the given sort order.
 */
interface CommentFetcher {
    suspend fun fetchComments(
        contentId: String?,
        link: String?,
        sort: CommentSort,
        pageDirection: ListModelMapper.PageDirection
    ): CommentResult
}
