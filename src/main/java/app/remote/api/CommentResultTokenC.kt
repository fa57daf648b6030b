/*
 * Gson TypeToken subclass recording ApiResponse<CommentResponse> as its full parameterized type.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultTokenC : TypeToken<ApiResponse<CommentResponse>>()
