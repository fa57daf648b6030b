/*
 * Gson TypeToken capturing ApiResponse<CommentResponse> so its generic argument survives erasure.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultToken : TypeToken<ApiResponse<CommentResponse>>()
