/*
 * Gson TypeToken recording ApiResponse<CommentResponse> through its generic superclass at runtime.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultTokenF : TypeToken<ApiResponse<CommentResponse>>()
