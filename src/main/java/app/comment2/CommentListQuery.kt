package app.comment2

/**
 * The query of a comment list request: the list type asked for, which is also its sort order
 * unless one is given.
 */
data class CommentListQuery(
    val type: String? = null,
    val sort: String? = type,
)
