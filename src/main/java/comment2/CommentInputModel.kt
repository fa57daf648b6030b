/*
 * Holds comment input; every field defaults to empty text or null.
 */
package comment2

data class CommentInputModel(
    val text: String = "",
    val imageUri: String? = null,
    val mention: Mention? = null,
    val replyTarget: ReplyTarget? = null
)
