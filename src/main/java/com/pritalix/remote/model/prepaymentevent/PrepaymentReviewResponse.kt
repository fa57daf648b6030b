/*
 * Models one review of a prepayment event as Gson parses it: reviewer tags, like and blind state,
 * score and rating, votes, doctors, text, images and the reviewer. Tag lists, votes, doctors and
 * the user each arrive inside a one-field wrapper class, so the JSON nests an object that holds
 * the list or user under its own key. Each wrapper, and Rating2, bases equals and hashCode on
 * exactly the fields it declares, with null hashing to 0. ModelType ties the model to four type
 * strings.
 */
package com.pritalix.remote.model.prepaymentevent

import app.remote.model.ContentItem
import com.pritalix.remote.model.hospital.SearchDoctorResponse
import com.pritalix.remote.model.image.ImageGridResponse
import com.pritalix.remote.model.user.UserResponse
import com.google.gson.annotations.SerializedName
import wallet.BlindInfoResponse

internal class PrepaymentReviewResponse : ContentItem() {

    /**
     * Nested shape "skin_type": {"content_tags": [...]}. The same ContentTags wrapper serves
     * skin_problem, gender and age_group.
     */
    @SerializedName("skin_type")
    private val skinType: ContentTags? = null

    @SerializedName("skin_problem")
    private val skinProblem: ContentTags? = null

    @SerializedName("gender")
    private val gender: ContentTags? = null

    @SerializedName("age_group")
    private val ageGroup: ContentTags? = null

    @SerializedName("is_liked")
    private val isLiked: Boolean? = null

    @SerializedName("like_count")
    private val likeCount: Int? = null

    @SerializedName("created_at")
    private val createdAt: String? = null

    @SerializedName("category_name")
    private val categoryName: String? = null

    @SerializedName("event_thumbnail_image")
    private val eventThumbnailImage: String? = null

    @SerializedName("blind_info")
    private val blindInfo: BlindInfoResponse? = null

    /**
     * Non-null with default false. Gson keeps false when the key is missing or null, since it does
     * not write null into a primitive field.
     */
    @SerializedName("is_selected")
    val isSelected: Boolean = false

    @SerializedName("is_single_coupon")
    val isSingleCoupon: Boolean? = null

    @SerializedName("is_mine")
    private val isMine: Boolean? = null

    @SerializedName("is_blind")
    private val isBlind: Boolean? = null


    @SerializedName("number")
    private val number: Int? = null

    @SerializedName("score")
    private val score: Int? = null

    /**
     * Rating2 carries its own coupon_name and used_at, separate from couponName and usedAt on this
     * class, so the JSON can fill either pair independently.
     */
    @SerializedName("rating")
    private val rating: Rating2? = null

    @SerializedName("coupon_name")
    private val couponName: String? = null

    //투표
    @SerializedName("votes")
    private val votes: Votes? = null

    /**
     * Read from {"votes_brief": {"brief": [...]}}. Its inner key differs from votes, which nests
     * as {"votes": {"votes": [...]}}.
     */
    @SerializedName("votes_brief")
    private val votesBrief: VotesBrief? = null

    //의사
    @SerializedName("doctors")
    private val doctors: SearchDoctors? = null

    //text
    @SerializedName("text")
    private val text: String? = null

    //이미지목록
    @SerializedName("images")
    private val images: ImageGridResponse? = null

    @SerializedName("used_at")
    private val usedAt: String? = null

    //유저
    @SerializedName("user")
    private val user: ReviewUser? = null

    //투표 리뷰
    @SerializedName("vote_title")
    private val voteTitle: String? = null

    @SerializedName("vote_texts")
    private val voteTexts: List<String>? = null

    @SerializedName("user_name")
    private val userName: String? = null

    //쿠폰북명칭
    @SerializedName("coupon_book_name")
    private val couponBookName: String? = null


    @SerializedName("first_write_at")
    private val firstWriteAt: String? = null


    /**
     * Four type strings. CELL_BEST uses the prepayment_event_best_review prefix rather than
     * prepayment_event_review.
     */
    enum class ModelType(val type: String) {
        CELL("prepayment_event_review.cell"),
        CELL_SMALL("prepayment_event_review.cell.small"),
        CELL_BEST("prepayment_event_best_review.cell"),
        DETAIL("prepayment_event_review.detail");

        companion object
    }

    class Rating2 : ContentItem() {
        @SerializedName("coupon_name")
        val couponName: String? = null

        @SerializedName("used_at")
        val usedAt: String? = null

        @SerializedName("prepayment_event_view_count")
        val prepaymentEventViewCount: Int? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Rating2) return false
            if (couponName != other.couponName) return false
            if (usedAt != other.usedAt) return false
            if (prepaymentEventViewCount != other.prepaymentEventViewCount) return false
            return true
        }

        /**
         * Example: with couponName and usedAt null and a view count of 5, the result goes 0, then
         * 0*31+0 = 0, then 0*31+5 = 5.
         */
        override fun hashCode(): Int {
            var result = couponName?.hashCode() ?: 0
            result = result * 31 + (usedAt?.hashCode() ?: 0)
            result = result * 31 + (prepaymentEventViewCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "PrepaymentReviewRatingResponse(couponName=$couponName, usedAt=$usedAt, prepaymentEventViewCount=" +
                "$prepaymentEventViewCount)"
    }

    /**
     * Elements are typed Any, so Gson builds generic values: JSON objects become maps, numbers
     * become Double and strings stay String. Equality then compares those structures.
     */
    class ContentTags {
        @SerializedName("content_tags")
        val contentTags: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentTags) return false
            return contentTags == other.contentTags
        }

        override fun hashCode(): Int = contentTags?.hashCode() ?: 0

        override fun toString(): String = "WContentTags(contentTags=$contentTags)"
    }

    class Votes {
        @SerializedName("votes")
        val votes: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Votes) return false
            return votes == other.votes
        }

        override fun hashCode(): Int = votes?.hashCode() ?: 0

        override fun toString(): String = "WPrepaymentReviewVotes(votes=$votes)"
    }

    class VotesBrief {
        @SerializedName("brief")
        val brief: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VotesBrief) return false
            return brief == other.brief
        }

        override fun hashCode(): Int = brief?.hashCode() ?: 0

        override fun toString(): String = "WPrepaymentReviewVotesBrief(brief=$brief)"
    }

    /**
     * Expects the nesting {"user": {"user": {...}}}. A flat user object leaves user null.
     */
    class ReviewUser {
        @SerializedName("user")
        val user: UserResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReviewUser) return false
            return user == other.user
        }

        override fun hashCode(): Int = user?.hashCode() ?: 0

        override fun toString(): String = "WReviewUser(user=$user)"
    }

    /**
     * Wraps {"search_doctors": [...]} under the doctors key, and the list holds
     * SearchDoctorResponse items.
     */
    class SearchDoctors {
        @SerializedName("search_doctors")
        val searchDoctors: List<SearchDoctorResponse>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchDoctors) return false
            return searchDoctors == other.searchDoctors
        }

        override fun hashCode(): Int = searchDoctors?.hashCode() ?: 0

        override fun toString(): String = "WSearchDoctors(searchDoctors=$searchDoctors)"
    }

}
