/*
 * Holds immutable state for a comment list screen: content type, paged best and regular comments,
 * sort order, loading and error, and the input draft; the companion helpers derive new states by
 * copy.
 */
package com.pritalix.presentation.viewmodel.comment

import comment2.CommentInputModel
import comment2.CommentModel
import com.pritalix.presentation.model.comment.CommentContentTypeModel
import com.pritalix.presentation.model.comment.CommentSortModel

data class CommentListUiState(
    val contentType: CommentContentTypeModel = CommentContentTypeModel.REVIEW,
    val pageContent: PageContent = PageContent(),
    val sort: CommentSortModel = CommentSortModel.ASC,

    val isLoading: Boolean = false,
    val error: String? = null,

    val input: CommentInputModel = CommentInputModel()
) {
    /**
     * Declared as extensions inside the companion, so callers need the companion in scope or an
     * import of each helper.
     */
    companion object {
        /**
         * Clears any earlier error when loading starts, so a stale message is not shown during a
         * retry.
         */
        fun CommentListUiState.withLoading() = copy(isLoading = true, error = null)

        /**
         * withLoading then withError yields isLoading false with the message set.
         */
        fun CommentListUiState.withError(message: String) =
            copy(isLoading = false, error = message)
    }

    data class PageContent(
        val bestComments: List<CommentModel> = emptyList(),
        val comments: List<CommentModel> = emptyList(),

        val hasNextPage: Boolean = false,
        val hasPreviousPage: Boolean = false,
    )
}
