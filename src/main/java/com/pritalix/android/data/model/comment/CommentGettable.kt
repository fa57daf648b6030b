/*
 * Gathers in one interface the fourteen capability interfaces it extends plus the comment's own
 * getters, so a single comment object can be passed wherever any one of those capabilities is
 * asked for. Its own members cover the comment's place in a thread, its text and author, and flags
 * for ownership and visibility.
 */
package com.pritalix.android.data.model.comment

import com.pritalix.android.data.CommentCountGettable
import com.pritalix.android.data.DeleteGettable
import com.pritalix.android.data.IdGettable
import com.pritalix.android.data.LikeCountGettable
import com.pritalix.android.data.LikeGettable
import com.pritalix.android.data.PostUserProfileGettable
import com.pritalix.android.data.ReplyGettable
import com.pritalix.android.data.ReportGettable
import com.pritalix.android.data.SchemeGettable
import com.pritalix.android.data.ServiceTypeGettable
import com.pritalix.android.data.TypeGettable
import com.pritalix.com.core.ui.component.block.BlindMineGettable
import com.pritalix.com.core.ui.component.block.DateTimeGettable
import com.pritalix.com.core.ui.component.block.ProfileImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable

/**
 * What a comment cell reads from a comment: the shared capability getters plus the thread,
 * author and visibility fields that only comments have.
 */
interface CommentGettable : IdGettable, SchemeGettable, ServiceTypeGettable, TypeGettable<CommentUiType>,
    CommentCountGettable, LikeCountGettable, LikeGettable, ReplyGettable, ReportGettable, DeleteGettable,
    SingleBadgeGettable, BlindMineGettable, DateTimeGettable, ProfileImageThumbnailGettable {
    /**
     * Nullable, so a comment may have no parent id, while GetIsParent must always answer.
     */
    fun GetParentId(): Int?
    fun GetToName(): String?
    fun GetIsParent(): Boolean
    fun GetIsBlind(): Boolean
    fun GetNickname(): String?
    fun GetIdentityText(): String
    /**
     * Description and thumbnail may be null, but the category name and identity text are declared
     * non-null, so implementations must return a string.
     */
    fun GetDescription(): String?
    fun GetImageThumbnail(): String?
    fun GetCategoryName(): String
    /**
     * The profile may be null, while its date-time text is declared non-null and must still be
     * given.
     */
    fun GetPostUserProfileGettable(): PostUserProfileGettable?
    fun GetPostUserProfileDateTime(): String
    /**
     * Each flag is a plain Boolean, so every implementation must answer it and none can be left
     * unknown.
     */
    fun GetIsMine(): Boolean
    fun GetIsDeleted(): Boolean
    fun GetIsSecret(): Boolean
    fun GetIsWriter(): Boolean
    fun GetIsAnonymous(): Boolean
}
