package comment2

/**
 * The user a comment being written mentions, by id and by the name shown in the input.
 */
data class Mention(
    val userId: String,
    val name: String,
)
