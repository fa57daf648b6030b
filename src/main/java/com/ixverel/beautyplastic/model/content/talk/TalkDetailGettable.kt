/*
 * Collects the many read contracts that a talk detail screen needs, such as profile, counts,
 * likes, photos, votes and badges, and adds detail-only members. Defaults return empty or no-op
 * values, so an implementer only has to supply badgeData, bodyText, attachments and the inherited
 * abstract members.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable
import com.ixverel.beautyplastic.compose.component.block.CommentCountGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable
import com.ixverel.beautyplastic.compose.component.block.LikeCountGettable
import com.ixverel.beautyplastic.compose.component.block.ModelLikeGettable
import com.ixverel.beautyplastic.compose.component.block.PhotoGettable
import com.ixverel.beautyplastic.compose.component.block.ScrapCountGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.PostUserProfileGettable

interface TalkDetailGettable :
    PostUserProfileGettable, BlindGettable, ModelGettable, ViewCountGettable, CountGettable,
    CountBlock, LikeCountGettable, ClickActionGettable, ScrapCountGettable, CommentCountGettable,
    TitleGettable, PhotoGettable, VoteGettable, BadgeListGettable, ModelLikeGettable {
    /**
     * The default empty string shows no date unless an implementer overrides it.
     */
    fun GetPostUserProfileDateTime(): String {
        return ""
    }

    /**
     * Both default handlers do nothing, so taps and selections are ignored unless overridden.
     */
    val clickAction: () -> Unit
        get() = { }

    /**
     * Defaults to not owned by the current user.
     */
    fun GetIsMine(): Boolean {
        return false
    }

    val badgeData: BadgeData

    val bodyText: String

    val attachments: MutableList<Any?>

    /**
     * Defaults to no tags and unpinned.
     */
    val tags: List<Any?>
        get() = emptyList()

    val isPinned: Boolean
        get() = false

    val selectionHandler: (Int) -> Unit
        get() = { }
}
