package comment2

import app.comment.params.CommentPayload

/**
 * Copies the fields by the same name (the small image is the thumbnail), with no defaults or
 * conversion, so nulls and flags pass through unchanged. A field added to both types must be added
 * here too.
 */
fun CommentPayload.toDetail(): CommentModel {
    return CommentModel(
        id = id,
        scheme = scheme,
        text = text,
        createdAt = createdAt,
        likeCount = likeCount,
        isLiked = isLiked,
        commentCount = commentCount,
        isMine = isMine,
        isWriter = isWriter,
        isBlind = isBlind,
        isDeleted = isDeleted,
        isSecret = isSecret,
        isAnonymous = isAnonymous,
        isParent = isParent,
        parentId = parentId,
        toName = toName,
        isBest = isBest,
        isReportBlind = isReportBlind,
        userImage = userImage,
        blindMessage = blindMessage,
        userScheme = userScheme,
        userName = userName,
        identityText = identityText,
        imageUrl = imageUrl,
        imageThumbnail = imageSmallUrl,
        isBlocked = isBlocked,
        isLinkable = isLinkable,
        isActionable = isActionable,
        isBlindPage = isBlindPage,
        toTagName = toTagName,
        userId = userId,
    )
}
