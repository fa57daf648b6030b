/*
 * Declares what one EventAskMemo model must expose. It merges many display-block getter
 * interfaces, so a single object can feed the title, badge, rating, price, count, photo and
 * profile blocks. It adds accessors for the linked event, a doctor search, an optional hospital
 * and an untyped item list. Its five action factories default to lambdas that do nothing, so
 * implementers override only the actions their screen uses.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.compose.component.block.BlindPriceGettable
import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable
import com.ixverel.beautyplastic.compose.component.block.CommentCountGettable
import com.ixverel.beautyplastic.compose.component.block.ContentBlockGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable2
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountProvider
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.compose.component.block.InfoBlockGettable
import com.ixverel.beautyplastic.compose.component.block.LikeCountGettable
import com.ixverel.beautyplastic.compose.component.block.PhotoGettable
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.ScrapCountGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.PostUserProfileGettable
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctorGettable

/**
 * An implementer must satisfy every listed supertype. Where two supertypes inherit the same member
 * with different default bodies, Kotlin requires an explicit override.
 */
interface EventAskMemoModelGettable :
    ModelGettable,
    SingleBadgeGettable,
    RatingBarGettable,
    TitleGettable2,
    ContentBlockGettable,
    InfoBlockGettable,
    DescriptionGettable2,
    DiscountDisplayable,
    IdentityGettable,
    DateTimeGettable2,
    ThumbnailGettable,
    PostUserProfileGettable,
    CountGettable2,
    CountBlock,
    DiscountProvider,
    PhotoGettable,
    ViewCountGettable,
    ScrapCountGettable,
    LikeCountGettable,
    CommentCountGettable,
    ClickActionGettable,
    RatingGettable,
    BlindPriceGettable {

    /**
     * Abstract with no default body, so every implementer must supply the title string itself.
     */
    fun getTitle(): String

    /**
     * Non-null, so an implementation cannot leave the memo without an event.
     */
    val event: EventModelGettable

    /**
     * Non-null, unlike getHospital, so callers need no null check here.
     */
    fun getDoctorSearch(): SearchDoctorGettable

    /**
     * Nullable, so callers must handle a memo that has no hospital attached.
     */
    fun getHospital(): HospitalModelGettable?

    fun getItems(): List<*>

    /**
     * Each call builds a fresh empty lambda. Invoking the result on an implementer that does not
     * override it is a no-op rather than an error.
     */
    fun createTrackingAction(): () -> Unit = {
    }

    /**
     * Same no-op default as the tracking action. It matters only when an implementer overrides it.
     */
    fun createDefaultAction(): () -> Unit = {
    }

    /**
     * A no-op unless overridden, so close buttons wired to it do nothing by default.
     */
    fun createCloseAction(): () -> Unit = {
    }

    /**
     * A no-op default like the other factories here.
     */
    fun createDismissAction(): () -> Unit = {
    }

    /**
     * A no-op default like the other factories here.
     */
    fun createRecallAction(): () -> Unit = {
    }
}
