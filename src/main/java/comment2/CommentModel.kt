/*
 * Carries one comment's display data and the flags for its allowed actions, and exposes it as
 * content of type "comment" keyed by its id.
 */
package comment2

import comment.ContentSource
import common.ContentItem

/**
 * Only id is required; liking and replying default to allowed, reporting and deleting default to
 * not allowed, and isBlocked and isActionable stay null when not set.
 */
data class CommentModel(
    val id: String,
    val scheme: String?,
    val text: String?,
    val createdAt: String?,
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val commentCount: Int = 0,
    val isMine: Boolean = false,
    val isWriter: Boolean = false,
    val isBlind: Boolean = false,
    val isDeleted: Boolean = false,
    val isSecret: Boolean = false,
    val isAnonymous: Boolean = false,
    val isParent: Boolean = false,
    val parentId: Int? = null,
    val toName: String? = null,
    val isBest: Boolean = false,
    val bestBadge: Boolean = false,
    val blindMessage: String? = null,
    val userName: String? = null,
    val userImage: String? = null,
    val userScheme: String? = null,
    val identityText: String? = null,
    val imageUrl: String? = null,
    val imageThumbnail: String? = null,
    val categoryName: String? = null,
    val isLikable: Boolean = true,
    val isReplyable: Boolean = true,
    val isReportable: Boolean = false,
    val isDeletable: Boolean = false,
    val isBlocked: Boolean? = null,
    val isLinkable: Boolean = false,
    val isActionable: Boolean? = null,
    val isBlindPage: Boolean = false,
    val toTagName: String? = null,
    val isReportBlind: Boolean = false,
    val isParentBest: Boolean = false,
    val writerNumber: Int = 0,
    val userId: String? = null,
) : ContentItem, ContentSource {
    /**
     * Reuses the comment id, so two comments with the same id share one contentId.
     */
    override val contentId: String
        get() = id

    /**
     * Every instance reports "comment", whatever its other fields hold.
     */
    override val contentType: String
        get() = "comment"
}
