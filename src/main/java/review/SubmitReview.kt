/*
 * Holds a nullable review id and scheme alongside a non-null integer point reward.
 */
package review


data class SubmitReview(
    val reviewId: String?,
    val scheme: String?,
    val pointReward: Int
) : CommentInput
