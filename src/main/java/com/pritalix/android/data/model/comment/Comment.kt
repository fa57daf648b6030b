/*
 * Holds one comment as an immutable data class that crosses Android component boundaries through a
 * hand-written Parcelable. It also exposes the comment to UI code through getters that turn raw
 * flags into display text, thumbnails and permission answers. Writing and reading share one fixed
 * field order: writeToParcel emits each value in sequence and CREATOR.createFromParcel reads them
 * back in the same sequence, so the two must change together. Nullable values travel as a 0/1
 * presence int followed by the value. The getters combine isDeleted, isBlocked, isBlind,
 * isActionable and isEventAskMemoComment to decide what is shown and which actions are allowed,
 * and update merges counters and blind state from a newer copy.
 */
package com.pritalix.android.data.model.comment

import android.os.Parcel
import android.os.Parcelable

import com.pritalix.android.data.AppServiceType
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.Model
import com.pritalix.android.data.ModelUpdatable
import com.pritalix.android.data.PostUserProfileGettable
import com.pritalix.android.data.common.UserWrapper
import com.pritalix.android.data.image.Image
import com.pritalix.com.core.ui.component.block.BadgeData
import kotlinx.parcelize.parcelableCreator

/**
 * appServiceType is the only var and defaults to SURGERY. The parcel carries its enum name, so the
 * reader's valueOf with a non-null assertion relies on that name being written and matching a
 * constant.
 */
data class Comment(val id: String? = null, val type: String? = null, val scheme: String? = null, val postScheme: String? = null, var appServiceType: AppServiceType = AppServiceType.SURGERY, val text: String? = null, val toName: String? = null, val commentCount: Int = 0, val parentId: Int? = null, val isInfo: Boolean = false, val isBest: Boolean = false, val bestBadge: Boolean = false, val isParent: Boolean = false, val isParentBest: Boolean = false, val isDeleted: Boolean = false, val isAnonymous: Boolean = false, val isWriter: Boolean = false, val isNotice: Boolean = false, val isVote: Boolean = false, val isLinkable: Boolean = false, val isUserComment: Boolean = false, val image: Image? = null, val isMine: Boolean = false, val createdAt: String? = null, val categoryName: String? = null, val writerNumber: Int = 0, val toTagName: String? = null, val user: UserWrapper? = null, val likeCount: Int = 0, val isLiked: Boolean = false, val isBlind: Boolean = false, val blindMessage: String? = null, val isBlindPage: Boolean = false, val isReportBlind: Boolean = false, val isSecret: Boolean? = null, val isActionable: Boolean? = null, val restoreReservationAt: String? = null, val isEventAskMemoComment: Boolean = false, val isBlocked: Boolean? = null) : Model, Parcelable, ModelUpdatable, CommentGettable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(parcel: Parcel): Comment {
                // Reads in exactly the order writeToParcel writes, and booleans come back as any
                // nonzero int. For a nullable Boolean such as isSecret the first int is the
                // presence flag, so the pair 1,0 yields false and a lone 0 yields null. Image and
                // UserWrapper are rebuilt with their own parcelize creators only after a presence
                // flag of 1.
                return Comment(id=parcel.readString(), type=parcel.readString(), scheme=parcel.readString(), postScheme=parcel.readString(), appServiceType=AppServiceType.valueOf(parcel.readString()!!), text=parcel.readString(), toName=parcel.readString(), commentCount=parcel.readInt(), parentId=if (parcel.readInt() == 0) null else parcel.readInt(), isInfo=parcel.readInt() != 0, isBest=parcel.readInt() != 0, bestBadge=parcel.readInt() != 0, isParent=parcel.readInt() != 0, isParentBest=parcel.readInt() != 0, isDeleted=parcel.readInt() != 0, isAnonymous=parcel.readInt() != 0, isWriter=parcel.readInt() != 0, isNotice=parcel.readInt() != 0, isVote=parcel.readInt() != 0, isLinkable=parcel.readInt() != 0, isUserComment=parcel.readInt() != 0, image=if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel), isMine=parcel.readInt() != 0, createdAt=parcel.readString(), categoryName=parcel.readString(), writerNumber=parcel.readInt(), toTagName=parcel.readString(), user=if (parcel.readInt() == 0) null else parcelableCreator<UserWrapper>().createFromParcel(parcel), likeCount=parcel.readInt(), isLiked=parcel.readInt() != 0, isBlind=parcel.readInt() != 0, blindMessage=parcel.readString(), isBlindPage=parcel.readInt() != 0, isReportBlind=parcel.readInt() != 0, isSecret=if (parcel.readInt() == 0) null else parcel.readInt() != 0, isActionable=if (parcel.readInt() == 0) null else parcel.readInt() != 0, restoreReservationAt=parcel.readString(), isEventAskMemoComment=parcel.readInt() != 0, isBlocked=if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }
            override fun newArray(size: Int): Array<Comment?> {
                // Returns an array of nulls for the platform to fill.
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each also block appends one value. Inserting, removing or reordering a write here needs
        // the same change in createFromParcel, or every later field is read from the wrong
        // position.
        return parcel.writeString(id).also{ parcel.writeString(type) }.also{ parcel.writeString(scheme) }.also{ parcel.writeString(postScheme) }.also{ parcel.writeString(appServiceType.name) }.also{ parcel.writeString(text) }.also{ parcel.writeString(toName) }.also{ parcel.writeInt(commentCount) }.also{
            if(parentId == null) {
                parcel.writeInt(0)
            }
            else {
                // Presence flag then value; e.g. parentId 7 writes 1 then 7, while null writes a
                // single 0.
                parcel.writeInt(0x1)
                parcel.writeInt(parentId)
            }
        }.also{ parcel.writeInt(if(isInfo)0x1 else 0x0) }.also{ parcel.writeInt(if(isBest)0x1 else 0x0) }.also{ parcel.writeInt(if(bestBadge)0x1 else 0x0) }.also{ parcel.writeInt(if(isParent)0x1 else 0x0) }.also{ parcel.writeInt(if(isParentBest)0x1 else 0x0) }.also{ parcel.writeInt(if(isDeleted)0x1 else 0x0) }.also{ parcel.writeInt(if(isAnonymous)0x1 else 0x0) }.also{ parcel.writeInt(if(isWriter)0x1 else 0x0) }.also{ parcel.writeInt(if(isNotice)0x1 else 0x0) }.also{ parcel.writeInt(if(isVote)0x1 else 0x0) }.also{ parcel.writeInt(if(isLinkable)0x1 else 0x0) }.also{ parcel.writeInt(if(isUserComment)0x1 else 0x0) }.also{
            if(image == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(0x1)
                // Nested objects write themselves inline with the same flags, so their bytes sit
                // between the isUserComment and isMine ints.
                image.writeToParcel(parcel, flags)
            }
        }.also{ parcel.writeInt(if(isMine)0x1 else 0x0) }.also{ parcel.writeString(createdAt) }.also{ parcel.writeString(categoryName) }.also{ parcel.writeInt(writerNumber) }.also{ parcel.writeString(toTagName) }.also{
            if(user == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(0x1)
                user.writeToParcel(parcel, flags)
            }
        }.also{ parcel.writeInt(likeCount) }.also{ parcel.writeInt(if(isLiked)0x1 else 0x0) }.also{ parcel.writeInt(if(isBlind)0x1 else 0x0) }.also{ parcel.writeString(blindMessage) }.also{ parcel.writeInt(if(isBlindPage)0x1 else 0x0) }.also{ parcel.writeInt(if(isReportBlind)0x1 else 0x0) }.also{
            if(isSecret == null) {
                parcel.writeInt(0)
            }
            else {
                // A nullable Boolean takes two ints, presence then value, which keeps null
                // distinct from false.
                parcel.writeInt(0x1)
                parcel.writeInt(if(isSecret)0x1 else 0x0)
            }
        }.also{
            if(isActionable == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(0x1)
                parcel.writeInt(if(isActionable)0x1 else 0x0)
            }
        }.also{ parcel.writeString(restoreReservationAt) }.also{ parcel.writeInt(if(isEventAskMemoComment)0x1 else 0x0) }.also{
            if(isBlocked == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(0x1)
                parcel.writeInt(if(isBlocked)0x1 else 0x0)
            }
        }
    }

    override fun GetParentId(): Int? = parentId

    /**
     * A null toName becomes an empty string, so this never returns null despite its nullable type.
     */
    override fun GetToName(): String? = toName ?: ""
    override fun GetCommentCount() = commentCount

    override fun GetIsParent() = isParent

    override fun GetIsBlind() = isBlind

    /**
     * Anonymous user comments hide the name. Otherwise the name comes from the nested user data
     * and is empty when any link in that chain is null.
     */
    override fun GetNickname(): String? {
        return if (isUserComment && isAnonymous) {
            ""
        } else {
            user?.data?.name ?: ""
        }
    }

    /**
     * Walks user, its data, wIdentity and its data; any null link yields an empty string.
     */
    override fun GetIdentityText() = user?.data?.wIdentity?.data?.text ?: ""

    override fun GetDescription(): String? {
        return if (isDeleted) {
            text ?: "삭제된 댓글입니다"
        } else if (isBlocked == true) {
            text ?: "차단된 사용자의 댓글입니다"
        } else if (isBlind) {
            text ?: "블라인드 처리된 댓글입니다"
        } else if (isUserComment) {
            text ?: ""
        } else {
            if (toName.isNullOrEmpty() || isActionable != true) {
                text ?: ""
            } else {
                "@$toName $text"
            }
        }
    }

    override fun GetScheme() = scheme
    override fun GetProfileImageThumbnail() = user?.data?.image ?: ""

    override fun GetImageThumbnail(): String? {
        // Hidden unless the comment is explicitly not secret or the viewer may act on it
        return if (isSecret != false && isActionable != true) {
            ""
        } else {
            // Prefers the small image URL, then the full one, then empty.
            image?.smallImage ?: image?.image ?: ""
        }
    }

    override fun GetDateTime() = createdAt ?: ""
    override fun GetCategoryName() = categoryName ?: ""
    override fun GetModelId() = id

    override fun GetModelServiceType() = appServiceType

    override fun GetPostUserProfileGettable(): PostUserProfileGettable? = user?.data
    override fun GetPostUserProfileDateTime() = createdAt ?: ""

    override fun GetIsMine() = isMine
    override fun GetIsDeleted() = isDeleted
    /**
     * Null isSecret is reported as not secret here, while GetImageThumbnail treats null as hidden
     * unless the comment is actionable.
     */
    override fun GetIsSecret() = isSecret ?: false
    override fun GetIsBlindMine() = isBlind && isMine

    override fun GetIsWriter() = isWriter
    override fun GetIsAnonymous() = isAnonymous

    /**
     * Denied for the viewer's own blinded comments, for isActionable explicitly false, and for
     * event memo comments. A null isActionable still allows replies, and GetModelLikable applies
     * the same condition.
     */
    override fun GetReplyable() = !(isBlind && isMine || isActionable == false || isEventAskMemoComment)

    /**
     * Stricter than GetReplyable, because the viewer's own comments are never reportable.
     */
    override fun GetReportable() = !(isBlind && isMine) && isActionable != false && !isEventAskMemoComment && !isMine

    /**
     * Requires isActionable to be explicitly true, so null denies deletion while it still allows
     * replies and reports.
     */
    override fun GetDeletable() = isMine && isActionable == true && !isEventAskMemoComment

    /**
     * Same test as GetSingleBadge: either best flag counts, but never for event memo comments.
     */
    fun GetIsBest() = !isEventAskMemoComment && (isBest || bestBadge)

    override fun GetSingleBadge(): BadgeData {
        return if (!isEventAskMemoComment && (isBest || bestBadge)) {
            BadgeData("BEST")
        } else {
            BadgeData("")
        }
    }

    override fun GetBlindText() = blindMessage ?: ""

    override fun GetLikeCount() = likeCount

    override fun GetModelLiked() = isLiked

    override fun GetModelLikable() = !(isBlind && isMine || isActionable == false || isEventAskMemoComment)

    /**
     * A null type is passed on as an empty string.
     */
    override fun GetModelType() = CommentUiType.of(type.orEmpty())

    /**
     * Compares the Int parentId as text against the String id. For example, id "12" with parentId
     * 12 is a root comment, and with isParent false it is not a reply. A null parentId becomes
     * "null", so isRootComment is false for any other id.
     */
    fun isReplyComment(): Boolean = !isParent && parentId.toString() != id

    fun isRootComment(): Boolean = id == parentId.toString()

    // Takes only the counters, deletion and blind state from the newer copy
    override fun update(item: Gettable): Gettable {
        (item as? Comment)?.let { comment ->
            return copy(commentCount = comment.commentCount, isDeleted = comment.isDeleted, likeCount = comment.likeCount, isLiked = comment.isLiked, isBlind = comment.isBlind, blindMessage = comment.blindMessage, isBlindPage = comment.isBlindPage, isReportBlind = comment.isReportBlind)
        }
        // Items that are not a Comment leave this instance unchanged.
        return this
    }

    /**
     * Requires both the inherited ModelUpdatable check and equal ids. When other is not a Comment,
     * its id is compared as null.
     */
    override fun isSameAs(other: Gettable): Boolean {
        if (super<ModelUpdatable>.isSameAs(other)) {
            if (id == (other as? Comment)?.id) {
                return true
            }
        }
        return false
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }
}
