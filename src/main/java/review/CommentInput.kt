package review

/**
 * A content model that can be liked, scrapped or commented on (a review, a review summary, a
 * submitted review, a review image); the repositories find its id by its concrete type.
 */
interface CommentInput
