/*
 * Pairs a numeric type with an untyped tag list and optional comment.
 */
package review

data class ReviewDetailTag(
    val type: Int,
    val tags: List<*>,
    val comment: String?
)
