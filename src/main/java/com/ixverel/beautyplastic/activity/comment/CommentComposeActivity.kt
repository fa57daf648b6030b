/*
 * Hosts the comment list screen in a Compose activity and builds its view model from the Comment
 * passed in the launching intent. createIntent stores that comment under the "comment" extra. The
 * factory's initializer later reads it back, parses its scheme as a URI, and derives the post
 * type, post id, highlighted comment id and secret-comment flag from the query. The screen's close
 * callback finishes the activity.
 */
package com.ixverel.beautyplastic.activity.comment

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.comment.CommentComposeViewModel
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import java.util.Locale
import kotlin.reflect.KClass

class CommentComposeActivity : BaseComposeActivity<CommentComposeViewModel>() {

    override fun viewModelClass(): KClass<CommentComposeViewModel> = CommentComposeViewModel::class

    /**
     * The initializer captures this activity so that createViewModel can read the comment from its
     * intent.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            addInitializer(CommentComposeViewModel::class) {
                createViewModel(this@CommentComposeActivity, this)
            }
        }.build()
    }

    @Composable
    override fun ComposeContent(arg: Int) {
        // Nothing is drawn while the base activity has no view model.
        val viewModel = this.viewModel ?: return
        CommentListScreen(viewModel) {
            finish()
        }
    }

    companion object {

        /**
         * A null comment is accepted, and createViewModel then works from an empty scheme.
         */
        fun createIntent(context: Context, comment: Comment?) : Intent {
            return Intent(context, CommentComposeActivity::class.java).apply {
                putExtra("comment", comment)
            }
        }

        private fun createViewModel(activity: CommentComposeActivity, extras: CreationExtras): CommentComposeViewModel {
            // The typed getParcelableExtra overload exists only from Android 13 (TIRAMISU); older
            // versions use the generic form.
            val comment = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getParcelableExtra("comment", Comment::class.java)
            }else {
                activity.intent.getParcelableExtra<Comment>("comment")
            }
            val scheme = comment?.scheme ?: ""
            val uri = scheme.parseUri()
            val postType = uri.getQueryParameter("post_type")
            // A post_id in the query takes priority. The comment's own id is used only when the
            // query has none, and an empty string is used when both are absent.
            val postId = uri.getQueryParameter("post_id") ?: comment?.id.orEmpty()
            val commentId = uri.getQueryParameter("comment_id").orEmpty()
            // Any casing of "true" enables secret comments, for example "TRUE". A missing or
            // different value gives false.
            val isSecretCommentable = uri.getQueryParameter("is_secret_commentable")?.lowercase(Locale.getDefault()) == "true"

            // Order matters here. post_type is checked before the scheme, so a scheme containing
            // "event_ask_memo" that also has post_type=talks becomes a TalkPost. Anything that
            // matches no branch becomes a CommentPost, and only TalkPost receives the
            // secret-comment flag.
            val postT = when {
                postType == "talks" -> {
                    PostType.TalkPost(postId, scheme, isSecretCommentable)
                }
                postType == "reviews" -> {
                    PostType.ReviewPost(postId, scheme)
                }
                scheme.contains("event_ask_memo") -> {
                    PostType.EventAskMemoPost(postId, scheme)
                }
                else -> {
                    PostType.CommentPost(postId, scheme)
                }
            }

            // CommentBinder is the only custom binder supplied. Comment taps route back to this
            // view model only if it implements the interfaces that CommentBinder checks for.
            return CommentComposeViewModel(
                postType = postT,
                highlightCommentId = commentId,
                customBinders = listOf(CommentBinder()),
            )
        }
    }
}
