package params

import com.pritalix.domain.model.comment.CommentSort
import request.ApiRequest

/**
 * A comment list request: the order of the comments.
 */
data class CommentUpdateParams(
    val sort: CommentSort
) : ApiRequest
