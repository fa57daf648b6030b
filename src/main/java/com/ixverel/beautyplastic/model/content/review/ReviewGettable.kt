/*
 * Read contract for review cells and the review detail, combining many block getter interfaces
 * with extra members. Each extra member has a neutral default: an empty list or string, zero,
 * false, null, a freshly built info object or a lambda that does nothing. An implementer overrides
 * only what its cell displays. Anything left alone comes back empty or ignores taps.
 */
package com.ixverel.beautyplastic.model.content.review

import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable2
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable
import com.ixverel.beautyplastic.compose.component.block.CommentCountGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable2
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountProvider
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.compose.component.block.ImageGridGettable
import com.ixverel.beautyplastic.compose.component.block.LikeCountGettable
import com.ixverel.beautyplastic.compose.component.block.ScrapCountGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailAdditionalInfo
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailEventOption
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailSurgeryInfo
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.PostUserProfileGettable
import com.ixverel.beautyplastic.model.content.etc.ConcernGettable
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.user.AskType

interface ReviewGettable :
        ModelGettable,
        BlindGettable2,
        RatingBarGettable,
        ConcernGettable,
        DateTimeGettable2,
        TitleGettable2,
        BlindGettable,
        ImageGridGettable,
        IdentityGettable,
        DescriptionGettable2,
        ViewCountGettable,
        PostUserProfileGettable,
        CountGettable2,
        CountBlock,
        LikeCountGettable,
        ScrapCountGettable,
        ClickActionGettable,
        CommentCountGettable,
        DiscountDisplayable,
        DiscountProvider, SingleBadgeGettable {
    /**
     * List defaults return an empty read-only list, never null, so callers can iterate without
     * checks.
     */
    fun getTags(): List<String> {
        return listOf()
    }

    fun isSponsored(): Boolean {
        return false
    }

    fun getSubCategories(): List<String> {
        return listOf()
    }

    fun getKeywords(): List<String> {
        return listOf()
    }

    /**
     * Builds a new default option object on each call rather than returning a shared one.
     */
    fun getStatusInfo(): ReviewDetailEventOption {
        return ReviewDetailEventOption()
    }

    fun GetPostUserProfileDateTime(): String {
        return ""
    }

    /**
     * Header and footer default to null, while most string members here default to an empty
     * string.
     */
    fun getHeader(): String? = null

    /**
     * Also built afresh per call, like getStatusInfo, getUserInfo and getInfoBox.
     */
    fun getBannerInfo(): ReviewDetailAdditionalInfo {
        return ReviewDetailAdditionalInfo()
    }

    fun GetReviewBanner(): String {
        return ""
    }

    fun getCount(): Int {
        return 0
    }

    fun getFooter(): String? = null

    fun getHashtags(): List<String> = listOf()

    fun getHospitalReply(): Review.HospitalReply? = null

    fun getReplyMessage(): String? = null

    fun getFavorite(): Boolean? = null

    /**
     * The default lambda does nothing. getOnCommentClick, getOnUserClick and getOnImageClick below
     * behave the same way.
     */
    fun getOnClickAction(): () -> Unit {
        return {}
    }

    fun isReported(): Boolean {
        return false
    }

    fun isPromoted(): Boolean {
        return false
    }

    fun getEventModel(): EventModelGettable? = null

    fun getAskType(): AskType? = null

    fun getSubject(): String = ""

    /**
     * Takes a section name and ignores it unless overridden.
     */
    fun setSection(objectSection: String): Unit {}

    /**
     * Separate from getScore below; both default to 0f and each can be overridden on its own.
     */
    fun getScoreValue(): Float = 0f

    fun getUserInfo(): ReviewDetailSurgeryInfo = ReviewDetailSurgeryInfo()

    fun getRankingValue(): Int? = null

    fun getLabel() : String = ""

    fun getSubLabel() : String? = null

    fun getBadgeCount() : Int? = null

    fun getImageList() : List<Image> = listOf()

    // What the review cells and the review detail read besides the blocks above.

    fun getLikeCountValue(): Int = 0

    fun getScrapCountValue(): Int = 0

    /** Logs a tap on the "more" button of the given section; nothing by default. */
    fun logMoreClick(objectSection: String) {}

    /** The score of the event, hospital or doctor the review is about. */
    fun getScore(): Float = 0f

    /**
     * Interface property with only a getter and no backing field; an implementer overrides the
     * getter to return true.
     */
    val isBlindFlag: Boolean
        get() = false

    fun getReplyText(): String? = null

    /** The event, hospital, doctor and doctor's hospital the review links to; entries may be null. */
    fun getEventModels(): List<Model?> = listOf()

    fun getEventOptionName(): ReviewDetailEventOption = ReviewDetailEventOption()

    /**
     * Nullable and null by default, unlike the two event prices below.
     */
    fun getTypePrice(): Int? = null

    fun getCategoryNames(): List<String> = listOf()

    fun getAppPayment(): Boolean? = null

    fun getPriceText(): String = ""

    fun getOnCommentClick(): () -> Unit = {}

    fun getOnUserClick(): () -> Unit = {}

    /**
     * The default ignores its Int argument.
     */
    fun getOnImageClick(): (Int) -> Unit = {}

    /**
     * Both event prices default to 0 rather than null, so an unset price reads the same as a zero
     * price.
     */
    fun getEventDiscountPrice(): Int = 0

    fun getEventPrice(): Int = 0

    fun getCategoryDepth1(): List<String> = listOf()

    fun getExtraTags(): List<String> = listOf()

    fun getKeywordText(): String? = null

    fun getImages(): List<ImageGridItem> = listOf()

    fun getDateText(): String? = null

    fun getSurgeryText(): String = ""

    fun isDescriptionVisible(): Boolean = false

    /** The doctor and hospital box under the review detail; hidden by default. */
    fun getInfoBox(): ReviewDetailAdditionalInfo = ReviewDetailAdditionalInfo()
}
