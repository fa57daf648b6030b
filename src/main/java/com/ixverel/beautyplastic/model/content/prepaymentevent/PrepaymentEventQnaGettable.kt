/*
 * Combines the block Gettable interfaces that the Q&A UI reads, so one object can be passed to
 * every block, and adds the Q&A-specific accessors. PrepaymentEventQna implements it with
 * empty-string and false fallbacks and calls some of the inherited defaults explicitly.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.NicknameGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.BlockInfoGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonActionGettable
import com.ixverel.beautyplastic.compose.component.block.CountGettable2
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.InfoBlockGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleProvider
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.user.User

/**
 * Model + Gettables
 **/
interface PrepaymentEventQnaGettable : ModelGettable, NicknameGettable, TitleGettable2, SingleBadgeGettable,
    DateTimeGettable2, DescriptionGettable2, CountGettable2, TitleProvider,
    BlockInfoGettable, InfoBlockGettable, ButtonActionGettable {
    /**
     * Non-null, so implementations must pick a fallback for a missing count.
     */
    fun getLikeCountValue(): Int

    fun getImageUrl() : String

    fun getUserInfo() : User?

    fun getPrepaymentEventInfo(): PrepaymentEvent?

    fun getAnswerDateText() : String?

    fun getMoreAction() : (() -> Unit)?

    fun isWrittenByMe() : Boolean

    /**
     * Implementations decide what counts as an answer; PrepaymentEventQna requires both answer
     * text and date.
     */
    fun hasAnswerContent() : Boolean

    /**
     * Tells callers whether the compact cell layout applies to this entry.
     */
    fun isSimpleType() : Boolean
}
