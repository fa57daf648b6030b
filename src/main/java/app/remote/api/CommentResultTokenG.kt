/*
 * Gson TypeToken capturing ApiResponse<CommentResponse>, same target type as CommentResultToken.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultTokenG : TypeToken<ApiResponse<CommentResponse>>()
