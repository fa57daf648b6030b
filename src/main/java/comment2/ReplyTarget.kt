package comment2

/**
 * The comment a reply being written answers; the reply is posted under [commentId].
 */
data class ReplyTarget(
    val commentId: String,
)
