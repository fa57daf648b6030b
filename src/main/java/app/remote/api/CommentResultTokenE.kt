/*
 * Gson TypeToken capturing ApiResponse<CommentResponse> so Gson can build the wrapper.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultTokenE : TypeToken<ApiResponse<CommentResponse>>()
