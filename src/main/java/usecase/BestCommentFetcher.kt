package usecase

import app.comments.CommentResult

/**
 * The best comments of a post, shown above its comment list.
 */
interface BestCommentFetcher {
    suspend fun fetchBestComments(postId: String?): CommentResult
}
