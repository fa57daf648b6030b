/*
 * Models a comment fetch outcome: a success with an untyped payload, or an error wrapping a
 * Throwable.
 */
package app.comments

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import retrofit2.Response

interface CommentResult {
    data class SuccessResult(val data: Any?) : CommentResult {
        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    data class ErrorResult(private val throwable: Throwable): CommentResult {

        override fun toString(): String {
            return "Error(throwable=$throwable)"
        }

        companion object {
            /**
             * Runs the shared error handling first, then uses the error body text as the message,
             * which is null when there is no error body.
             */
            fun fromResponse(response: Response<*>): ErrorResult {
                NetworkErrorHandler.handleResponseError(response)
                return ErrorResult(Throwable(response.errorBody()?.string()))
            }
        }
    }
}
