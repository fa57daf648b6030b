/*
 * Maps one post comment or reply from JSON, then flattens it through toModel into a CommentEntity
 * together with its author's name, image, scheme, identity text and id. Author data comes through
 * the user wrapper by way of toUserResponse, and if either the wrapper or its user is absent,
 * every author field in the entity is null. Nested replies, the category name and several flags
 * stay on the response and are not copied by toModel.
 */
package com.pritalix.remote.model.comment

import app.comment2.CommentEntity
import app.remote.model.ContentItem
import app.remote.wrapper.CommentsWrapper
import app.remote.wrapper.WUserWrapper
import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName
import app.mapper.DtoMapper

/** #게시물(글) 댓글 */
class CommentResponse : ContentItem(), DtoMapper<CommentEntity> {

    @SerializedName("created_at") var createdAt: String? = null
    @SerializedName("category_name") var categoryName: String? = null
    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("writer_number") var writerNumber = 0
    @SerializedName("to_tag_name") var toTagName: String? = null
    /**
     * toModel does not map these nested replies, so a caller must read this wrapper to get the
     * thread.
     */
    @SerializedName("comments") var comments: CommentsWrapper? = null   // 대댓글
    @SerializedName("user") var user: WUserWrapper? = null
    /**
     * likeCount, liked and blocked are private and reach callers only through toModel.
     */
    @SerializedName("like_count") private var likeCount = 0
    @SerializedName("is_liked") private var liked = false
    @SerializedName("is_blind") var blind: Boolean = false
    @SerializedName("blind_message") var blindMessage: String? = null
    @SerializedName("is_blind_page") var blindPage: Boolean = false
    @SerializedName("is_report_blind") var reportBlind: Boolean = false // 이용자 신고 블라인드
    @SerializedName("is_deleted_var") var deletedVar: Boolean = false
    /**
     * secret and actionable are nullable and are passed to the entity as they are. A missing key
     * gives null here, not the false default that the other flags use.
     */
    @SerializedName("is_secret") var secret: Boolean? = null
    @SerializedName("is_actionable") var actionable: Boolean? = null
    /**
     * restoreReservationAt, eventAskMemoComment, deletedVar, postScheme, info, notice, vote and
     * userComment are not named in toModel and stay only on this response.
     */
    @SerializedName("restore_reservation_at") var restoreReservationAt: String? = null // 댓글 '복구예정'일
    @SerializedName("is_event_ask_memo_comment") var eventAskMemoComment: Boolean = false
    @SerializedName("is_blocked") private var blocked: Boolean? = null // 이용자 차단 시

    @SerializedName("text") var text: String? = null
    @SerializedName("post_scheme") var postScheme: String? = null // 원본글scheme
    @SerializedName("to_name") var toName: String? = null
    @SerializedName("comment_count") var commentCount = 0
    @SerializedName("is_info") var info = false
    @SerializedName("is_best") var best = false
    @SerializedName("best_badge") var bestBadge = false
    /**
     * parent and parentId together tell a top-level comment from a reply. parentId keeps its 0
     * default when the key is missing and becomes null when the JSON holds null.
     */
    @SerializedName("is_parent") var parent = false // 최상위 여부(false면 답글)
    @SerializedName("is_parent_best") var parentBest = false // 부모댓글/최상위베스트 여부
    @SerializedName("is_deleted") var deleted = false
    @SerializedName("is_anonymous") var anonymous = false
    @SerializedName("is_writer") var writer = false
    @SerializedName("is_notice") var notice = false
    @SerializedName("is_vote") var vote = false // 투표용
    @SerializedName("is_linkable") var linkable = false
    @SerializedName("is_user_comment") var userComment = false

    /**
     * Only image and smallImage are copied from this object, and a missing image leaves both
     * entity URLs null.
     */
    @SerializedName("image") var image: ImageResponse? = null
    @SerializedName("is_mine") var mine = false
    @SerializedName("parent_id") var parentId: Int? = 0

    /**
     * Returns null when the user wrapper is absent or holds no user.
     */
    fun toUserResponse() = user?.user

    enum class ModelType(val type: String) {
        CELL("comment.cell"), // 유저 댓글
        CELL_BLIND("comment.cell.blind"); // 블라인드

        companion object
    }

    /**
     * Reads the user once and takes name, image, scheme and identity text from it, so each can be
     * null on its own; id, type and scheme are inherited members.
     */
    override fun toModel(): CommentEntity {
        val userResponse = toUserResponse()
        val nickname = userResponse?.name
        val profile = userResponse?.image
        val profileScheme = userResponse?.scheme
        // A null from getIdentity() makes identityText null.
        val identity = userResponse?.getIdentity()?.text

        return CommentEntity(
            id = id,
            type = type,
            scheme = scheme,
            text = text,
            createdAt = createdAt,
            likeCount = likeCount,
            isLiked = liked,
            commentCount = commentCount,
            isMine = mine,
            isWriter = writer,
            isBlind = blind,
            isDeleted = deleted,
            isSecret = secret,
            isAnonymous = anonymous,
            isParent = parent,
            parentId = parentId,
            toName = toName,
            isBest = best,
            bestBadge = bestBadge,
            blindMessage = blindMessage,
            userName = nickname,
            userImage = profile,
            userScheme = profileScheme,
            imageUrl = image?.image,
            imageSmallUrl = image?.smallImage,
            isBlocked = blocked,
            isLinkable = linkable,
            isActionable = actionable,
            isBlindPage = blindPage,
            toTagName = toTagName,
            isReportBlind = reportBlind,
            isParentBest = parentBest,
            identityText = identity,
            writerNumber = writerNumber,
            userId = userResponse?.id
        )
    }
}
