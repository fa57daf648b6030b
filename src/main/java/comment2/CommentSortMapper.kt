/*
 * Maps each presentation comment sort order to the domain sort of the same name.
 */
package comment2

import com.pritalix.domain.model.comment.CommentSort
import com.pritalix.presentation.model.comment.CommentSortModel

fun CommentSortModel.toDomain(): CommentSort = when (this) {
    CommentSortModel.ASC -> CommentSort.ASC
    CommentSortModel.DESC -> CommentSort.DESC
}
