package app.comment2

/**
 * 서버로 보내는 댓글 작성 요청.
 */
data class PostCommentRequest(
    val text: String,
    val imageUri: String?,
    val isSecret: Boolean,
    val mentionUserId: String?,
)
