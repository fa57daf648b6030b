/*
 * Gson TypeToken capturing ApiResponse<CommentResponse>, keeping the generic argument for
 * deserialization.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultTokenB : TypeToken<ApiResponse<CommentResponse>>()
