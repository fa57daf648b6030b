/*
 * Holds one comment exactly as the data layer receives it, with every one of its 35 fields
 * nullable and private, so other code reads it only through toModel, which overrides a member of
 * CommentRecord or Displayable. toModel turns the entity into a CommentPayload in one pass, with
 * no state kept between calls.
 */
package app.comment2

import app.common.model.Displayable
import app.comment.params.CommentPayload
import app.comment.record.CommentRecord

/**
 * data 계층의 댓글 엔티티.
 *   · toModel(): 도메인 모델로 변환 (null 값은 기본값으로 채움)
 */
data class CommentEntity(
    private val id: String?,
    private val type: String?,
    private val scheme: String?,
    private val text: String?,
    private val createdAt: String?,
    private val likeCount: Int?,
    private val isLiked: Boolean?,
    private val commentCount: Int?,
    private val isMine: Boolean?,
    private val isWriter: Boolean?,
    private val isBlind: Boolean?,
    private val isDeleted: Boolean?,
    private val isSecret: Boolean?,
    private val isAnonymous: Boolean?,
    private val isParent: Boolean?,
    private val parentId: Int?,
    private val toName: String?,
    private val isBest: Boolean?,
    private val bestBadge: Boolean?,
    private val blindMessage: String?,
    private val userName: String?,
    private val userImage: String?,
    private val userScheme: String?,
    private val imageUrl: String?,
    private val imageSmallUrl: String?,
    private val isBlocked: Boolean?,
    private val isLinkable: Boolean?,
    private val isActionable: Boolean?,
    private val isBlindPage: Boolean?,
    private val toTagName: String?,
    private val isReportBlind: Boolean?,
    private val isParentBest: Boolean?,
    private val identityText: String?,
    private val writerNumber: Int?,
    private val userId: String?,
) : CommentRecord, Displayable {

    /**
     * Fills nulls field by field rather than with one rule. id and type become empty strings.
     * likeCount, commentCount and writerNumber become 0. Most Boolean flags become false, but
     * isBlocked and isActionable pass through as null. Text, user, image, parentId and identity
     * fields keep their null. For example, likeCount = null and isBlocked = null give a payload
     * with likeCount 0 and isBlocked still null.
     */
    override fun toModel(): CommentPayload = CommentPayload(
        id = id ?: "",
        type = type ?: "",
        scheme = scheme,
        text = text,
        createdAt = createdAt,
        likeCount = likeCount ?: 0,
        isLiked = isLiked ?: false,
        commentCount = commentCount ?: 0,
        isMine = isMine ?: false,
        isWriter = isWriter ?: false,
        isBlind = isBlind ?: false,
        isDeleted = isDeleted ?: false,
        isSecret = isSecret ?: false,
        isAnonymous = isAnonymous ?: false,
        isParent = isParent ?: false,
        parentId = parentId,
        toName = toName,
        isBest = isBest ?: false,
        bestBadge = bestBadge ?: false,
        blindMessage = blindMessage,
        userName = userName,
        userImage = userImage,
        userScheme = userScheme,
        imageUrl = imageUrl,
        imageSmallUrl = imageSmallUrl,
        isBlocked = isBlocked,
        isLinkable = isLinkable ?: false,
        isActionable = isActionable,
        isBlindPage = isBlindPage ?: false,
        toTagName = toTagName,
        isReportBlind = isReportBlind ?: false,
        isParentBest = isParentBest ?: false,
        identityText = identityText,
        writerNumber = writerNumber ?: 0,
        userId = userId,
    )
}
