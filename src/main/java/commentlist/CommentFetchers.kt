package commentlist

import app.comments.ArticleCommentFetcher
import app.comments.BestCommentLoader
import app.comments.CommentFetcher
import app.comments.CommentPageLoader
import app.comments.EventAskMemoCommentFetcher
import app.comments.ReviewCommentFetcher
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import usecase.BestCommentFetcher

/**
 * The fetcher that pages through the comments of this kind of post: talks, reviews and event ask
 * memos by their own comments paths, and a comment's thread by the comments path.
 */
fun createCommentFetcher(postType: PostType): CommentFetcher = when (postType) {
    is PostType.TalkPost -> CommentPageLoader()
    is PostType.ReviewPost -> ReviewCommentFetcher()
    is PostType.EventAskMemoPost -> EventAskMemoCommentFetcher()
    is PostType.CommentPost -> ArticleCommentFetcher()
}

/**
 * Every kind of post can show its best comments first; they are read by the post's id.
 */
fun createBestCommentFetcher(postType: PostType): BestCommentFetcher? = BestCommentLoader()
