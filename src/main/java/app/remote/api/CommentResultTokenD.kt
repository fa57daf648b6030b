/*
 * Gson TypeToken holding ApiResponse<CommentResponse>, a wrapper around one comment response.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.google.gson.reflect.TypeToken

class CommentResultTokenD : TypeToken<ApiResponse<CommentResponse>>()
