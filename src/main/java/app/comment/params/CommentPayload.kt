package app.comment.params

import review.CommentInput

/**
 * A comment as the domain layer holds it, made from the server's CommentEntity. Liking and
 * unliking take it as their input, so it is a CommentInput.
 */
data class CommentPayload(
    val id: String,
    val type: String,
    val scheme: String?,
    val text: String?,
    val createdAt: String?,
    val likeCount: Int,
    val isLiked: Boolean,
    val commentCount: Int,
    val isMine: Boolean,
    val isWriter: Boolean,
    val isBlind: Boolean,
    val isDeleted: Boolean,
    val isSecret: Boolean,
    val isAnonymous: Boolean,
    val isParent: Boolean,
    val parentId: Int?,
    val toName: String?,
    val isBest: Boolean,
    val bestBadge: Boolean,
    val blindMessage: String?,
    val userName: String?,
    val userImage: String?,
    val userScheme: String?,
    val imageUrl: String?,
    val imageSmallUrl: String?,
    val isBlocked: Boolean?,
    val isLinkable: Boolean,
    val isActionable: Boolean?,
    val isBlindPage: Boolean,
    val toTagName: String?,
    val isReportBlind: Boolean,
    val isParentBest: Boolean,
    val identityText: String?,
    val writerNumber: Int,
    val userId: String?,
) : CommentInput
