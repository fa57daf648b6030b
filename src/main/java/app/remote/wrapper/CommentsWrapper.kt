/*
 * Gson envelope whose "data" field holds the comment list, null when absent.
 */
package app.remote.wrapper

import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.annotations.SerializedName

data class CommentsWrapper(@SerializedName("data") @JvmField val commentList: List<CommentResponse>? = null)
