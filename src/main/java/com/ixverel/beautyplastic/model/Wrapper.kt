/*
 * Declares envelope types for JSON responses whose payload sits under a "data" key, each wrapping
 * one model or a list of models so Gson can map the body onto it. A caller picks the envelope that
 * matches an endpoint, lets Gson fill its annotated property, and then reads that property to
 * reach the content model. The envelopes share no state and need no call order. Nullable
 * properties come back null when the key is missing or null. One envelope reads "items" instead of
 * "data" and also inherits section-header fields.
 */
package com.ixverel.beautyplastic.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.AskSimple
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.Picture
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalInfo
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequest
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPG
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTreatment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentUser
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReviewVoteContent
import com.ixverel.beautyplastic.model.content.review.Keyword
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.Vote
import com.ixverel.beautyplastic.model.content.talk.VoteItem
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.Tag
import kotlinx.parcelize.Parcelize

/**
 * Groups the envelopes as nested and inner classes; Wrapper itself declares no members of its own,
 * so it serves only as a namespace.
 */
class Wrapper {
    /**
     * Because this is an inner class, Kotlin code can only construct it through a Wrapper
     * instance, as in Wrapper().ImageW(). The same holds for every other inner envelope here.
     */
    inner class ImageW {
        @SerializedName("data")
        var data: Image? = null
    }

    /**
     * Data classes like this one compare by their payload, so two envelopes holding equal lists
     * are equal, and they can be duplicated with copy().
     */
    data class WImageGridItems(
        @SerializedName("data")
        val data: List<ImageGridItem>?
    )

    inner class WVote {
        @SerializedName("data")
        var vote: Vote? = null
    }

    data class WDoctorAnswer(
        @SerializedName("data")
        val doctorAnswer: QnaDoctorAnswer
    )

    data class WQnaDoctorAnswers(
        @SerializedName("data")
        val qnaDoctorAnswers: List<QnaDoctorAnswer>
    )

    data class WDoctorAnswerList(
        @SerializedName("data")
        val Talk: Talk
    )

    data class WHospital(
        @SerializedName("data")
        var hospital: Hospital?
    )

    /**
     * Reads its payload from the "items" key rather than "data". Any fields declared on
     * SectionHeader are filled from the same JSON object alongside it.
     */
    inner class WImageSlide : SectionHeader() {
        @SerializedName("items")
        var imageSlide: ImageSlide? = null
    }

    inner class Pictures(
        @SerializedName("data")
        var pictureList: List<Picture>? = null
    )

    inner class VoteItems {
        @SerializedName("data")
        var voteItemList: List<VoteItem>? = null
    }

    inner class Categories {
        @SerializedName("data")
        var data: List<Category>? = null
    }

    @Parcelize
    data class WReviewCarousel(
        @SerializedName("data")
        val reviews: List<ReviewCarousel>?
    ) : Parcelable

    data class WComment(
        @SerializedName("data")
        val comment: Comment?
    )

    inner class Keywords {
        @SerializedName("data")
        var keywordList: List<Keyword>? = null
    }

    /**
     * Holds an ArrayList rather than a List, so a reader can add or remove hospital info entries
     * in place after parsing.
     */
    inner class Infos {
        @SerializedName("data")
        var hospitalInfoList: ArrayList<HospitalInfo>? = null
    }

    /**
     * Has the same shape as Comments; the two types keep best comments and ordinary comments apart
     * at the type level while parsing identical JSON.
     */
    inner class BestComments {
        @SerializedName("data")
        var commentList: List<Comment>? = null
    }

    inner class Comments {
        @SerializedName("data")
        var commentList: List<Comment>? = null
    }

    data class WSearchDoctor(
        @SerializedName("data")
        var searchDoctor: SearchDoctor?
    )

    data class SearchDoctors(
        @SerializedName("data")
        val searchDoctors: List<SearchDoctor>? = null
    )

    data class Images(
        @SerializedName("data")
        val data: List<Image>?
    )

    inner class Tags(
        @SerializedName("data")
        var tags: List<Tag>? = null
    )

    /**
     * Also parcelable, so an event list can travel between screens; a null eventList is written
     * and restored as null.
     */
    @Parcelize
    data class Events(
        @SerializedName("data")
        val eventList: List<Event>?
    ) : Parcelable


    data class WBrariZo(
        @SerializedName("data")
        val brariZoList: List<BrariZo>? = null
    )

    /**
     * The payload is typed as non-null, but Gson sets fields by reflection, so a response without
     * "data" can still leave it null. The same applies to the other envelopes with non-null
     * payloads, such as WIdentity and WPaymentPG.
     */
    data class WContentTags(
        @SerializedName("data")
        val contentTags: List<ContentTag>
    )

    data class WIdentity(
        @SerializedName("data")
        val identity: ColorTextProperty
    )


    data class WAskSimple(
        @SerializedName("data")
        val askSimple: AskSimple? = null
    )


    data class WPrepaymentVoteContentTags(
        @SerializedName("data")
        val tags: List<PrepaymentReviewVoteContent.PrepaymentVoteContentTag>?
    )

    data class WPrepaymentReviewVoteContent(
        @SerializedName("data")
        val contents: List<PrepaymentReviewVoteContent>?
    )

    data class WPrepaymentReviewVotesBrief(
        @SerializedName("data")
        val brief: List<PrepaymentReview.PrepaymentReviewVoteBrief>
    )

    data class WPrepaymentReviewVotes(
        @SerializedName("data")
        val votes: List<PrepaymentReview.PrepaymentReviewVote>
    )

    data class WPrepaymentEvent(
        @SerializedName("data")
        val prepaymentEvent: PrepaymentEvent?
    )

    /**
     * Declared var, so the request list can be replaced after parsing without copying the
     * envelope.
     */
    data class WHospitalRequest(
        @SerializedName("data")
        var hospitalRequests: List<HospitalRequest>
    )

    data class WPaymentUser(
        @SerializedName("data")
        val paymentUser: PaymentUser?
    )

    data class WPaymentTreatments(
        @SerializedName("data")
        val paymentTreatments: List<PaymentTreatment>?
    )

    data class WPaymentOptions(
        @SerializedName("data")
        val paymentOptions: List<PaymentOption>?
    )

    data class WPaymentPG(
        @SerializedName("data")
        var paymentPG: List<PaymentPG>
    )

    data class WUser(
        @SerializedName("data")
        val user: User? = null
    )

    data class WEvent(
        @SerializedName("data")
        val event: Event?
    )


    data class WDisplayAds(
        @SerializedName("data")
        private val items: List<DisplayAd>
    )

    data class WPrepaymentReviews(
        @SerializedName("data")
        val prepaymentReviews: List<PrepaymentReview>?
    )

    data class WPrepaymentReview(
        @SerializedName("data")
        val prepaymentReview: PrepaymentReview?
    )

    /**
     * Maps a "data" array of users: an empty array yields an empty list, while a missing key keeps
     * the default null.
     */
    inner class Users {
        @SerializedName("data")
        var userList: List<User>? = null
    }
}
