package app.comment.params

/** What the user wrote in a comment: its text, an optional photo, whether it is secret and whom it mentions. */
data class CommentEditParams(
    val text: String,
    val imageUri: String?,
    val isSecret: Boolean,
    val mentionUserId: String?,
)
