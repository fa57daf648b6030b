/*
 * Holds one review as Gson reads it from JSON, on top of the shared fields that CommentItem
 * supplies (id, type, text, counters, user, images, scheme and more). Two conversions turn it into
 * domain entities: toModel builds the lighter ReviewSummaryEntity for lists, and toDetailModel
 * builds the full ReviewEntity. Both read the same deserialized state, and neither changes it. The
 * nested HospitalReply and ReviewTag2 classes carry sub-objects that only the detail conversion
 * reads. ModelType lists the route strings for the review variants.
 */
package com.pritalix.remote.model.review

import com.pritalix.remote.model.event.EventResponse
import com.pritalix.remote.model.hospital.HospitalResponse
import com.pritalix.remote.model.hospital.SearchDoctorResponse
import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName
import app.remote.model.CommentItem
import app.remote.model.ContentItem
import app.model.doctor.WSearchDoctorResponse
import app.entity.ConcernEntity
import app.entity.DoctorSummaryEntity
import app.entity.EventSummaryEntity
import app.entity.HospitalReplyEntity
import app.entity.HospitalSummaryEntity
import app.entity.ImageSummaryEntity
import app.entity.ReviewDetailTagEntity
import app.entity.ReviewEntity
import app.entity.ReviewImageEntity
import app.entity.ReviewSummaryEntity
import app.entity.UserProfileEntity
import app.remote.WEventResponse
import app.mapper.DtoMapper
import review.response.ConcernResponse
import review.response.FloatResponse
import review.response.ProductOptionResponse

class ReviewResponse : CommentItem(), DtoMapper<ReviewSummaryEntity> {
    @SerializedName("surgery_date")
    private var surgeryDate: String? = null

    @SerializedName("hospital_name")
    private var hospitalName: String? = null

    @SerializedName("category_name")
    private var categoryName: String? = null

    @SerializedName("surgery_type")
    private var surgeryType: String? = null

    @SerializedName("surgery_name")
    private var surgeryName: String? = null

    @SerializedName("main_image")
    private var mainImage: ImageResponse? = null

    /**
     * Both conversions resolve blur the same way: is_image_blur wins when present, then
     * image_blur, then false. For example, a missing is_image_blur with image_blur true gives
     * true.
     */
    @SerializedName("image_blur")
    var imageBlur: Boolean? = null

    /**
     * For a property named isImageBlur, Kotlin names the setter setImageBlur, which would clash on
     * the JVM with the setter of imageBlur above. The JvmName on the setter keeps the two
     * signatures apart.
     */
    @SerializedName("is_image_blur")
    @set:JvmName("setIsImageBlur")
    var isImageBlur: Boolean? = null

    /**
     * This class has a no-arg constructor, so Gson runs these initializers, and a missing key
     * leaves false here and 0 in the numeric fields below.
     */
    @SerializedName("certificated_review_badge")
    private var certificatedReviewBadge = false

    @SerializedName("price")
    private var price = 0

    /**
     * toModel turns 0 into null, so "no discount" and a zero discount look the same to callers.
     * toDetailModel does not pass this value on.
     */
    @SerializedName("discount_price")
    private var discountPrice = 0

    /**
     * toDetailModel only uses this when the hospitals wrapper below yields no hospital.
     */
    @SerializedName("hospital")
    private var hospital: HospitalResponse? = null

    @SerializedName("event")
    private var event: WEventResponse? = null

    @SerializedName("search_doctor")
    private var searchDoctor: WSearchDoctorResponse? = null

    @SerializedName("concerns")
    private var concerns: List<ConcernResponse>? = null

    /**
     * Gson fills this from either "categories" or "category_depth2". subcategories below accepts
     * "subcategories" or "category_names" the same way.
     */
    @SerializedName(value = "categories", alternate = ["category_depth2"])
    private var categories: List<String>? = null

    @SerializedName(value = "category_ids")
    private var categoryIds: List<Int>? = null

    @SerializedName(value = "subcategories", alternate = ["category_names"])
    private var subcategories: List<String>? = null

    @SerializedName("hospitals")
    private var hospitals: HospitalResponse.HospitalResponseWrapper? = null

    @SerializedName("float")
    private var floatInfo: FloatResponse? = null

    @SerializedName("is_modified")
    var isModified = false

    /**
     * Only toDetailModel reads date and surgery_time, as fallbacks after surgery_date.
     */
    @SerializedName("date")
    private var date: String? = null

    @SerializedName("surgery_time")
    private var surgeryTime: String? = null

    @SerializedName("ask_type")
    private var askType: Int? = null

    @SerializedName("review_tags")
    private var reviewTags: List<ReviewTag2>? = null

    @SerializedName("hospital_reply")
    private var hospitalReply: HospitalReply? = null

    @SerializedName("banner")
    private var banner: String? = null

    @SerializedName("event_option")
    private var eventOption: ProductOptionResponse? = null

    @SerializedName("rating")
    private var rating = 0

    /**
     * Unwraps the nested event. The result is null when the wrapper or its inner event is missing.
     * getSearchDoctor below works the same way.
     */
    fun getEvent(): EventResponse? {
        return event?.event
    }

    fun getSearchDoctor(): SearchDoctorResponse? {
        return searchDoctor?.searchDoctor
    }

    /**
     * Maps only the summary fields and leaves images null when no grid items arrived. Null grid
     * entries are dropped, so three entries with one null give two ImageSummaryEntity items. The
     * user name, image and scheme come from user.user and are null when either level is absent.
     */
    override fun toModel(): ReviewSummaryEntity {
        return ReviewSummaryEntity(
            id = id,
            type = type,
            rating = rating.toFloat(),
            surgeryDate = surgeryDate,
            hospitalName = hospitalName,
            categoryName = categoryName,
            text = text,
            mainImageUrl = mainImage?.image,
            isImageBlur = isImageBlur ?: imageBlur ?: false,
            certificatedReviewBadge = certificatedReviewBadge,
            price = price,
            discountPrice = discountPrice.takeIf { it != 0 },
            viewCount = viewCount,
            likeCount = likeCount,
            scrapCount = scrapCount,
            commentCount = commentCount,
            isLiked = isLiked,
            isScraped = isScraped,
            isBlindMine = isBlind,
            blindMessage = blindMessage,
            userName = user?.user?.name,
            userImage = user?.user?.image,
            userScheme = user?.user?.scheme,
            createdAt = createdAt,
            images = images?.gridItems?.mapNotNull { it?.let {
                ImageSummaryEntity(
                    id = it.id,
                    imageUrl = it.smallImage,
                    scheme = it.scheme,
                    surgeryType = it.surgeryType?.value
                )
            } },
            scheme = scheme
        )
    }

    /**
     * Unlike toModel, this fills defaults so the entity has no null ids or lists: a missing id or
     * type becomes an empty string, and missing lists become empty lists. Nested entities are
     * built only when their source object exists. The user profile is the one exception, since it
     * is always built.
     */
    fun toDetailModel(): ReviewEntity {
        return ReviewEntity(
            id = id.orEmpty(),
            type = type.orEmpty(),
            scheme = scheme,
            text = text,
            rating = rating.toFloat(),
            price = price,
            isMine = isMine,
            isBlind = isBlind,
            isBlindPage = isBlindPage,
            isSecretCommentable = isSecretCommentable ?: false,
            certificatedReviewBadge = certificatedReviewBadge,
            categories = categories.orEmpty(),
            categoryIds = categoryIds ?: emptyList(),
            subcategories = subcategories.orEmpty(),
            concerns = concerns?.map { ConcernEntity(
                id = it.id.orEmpty(),
                name = it.name,
                parentId = it.parentId,
                scheme = it.scheme
            ) }.orEmpty(),
            hospital = (hospitals?.hospital?.takeIf { hospitals != null } ?: hospital)?.let {
                HospitalSummaryEntity(
                    id = it.id.orEmpty(),
                    name = it.name.orEmpty(),
                    region = it.region,
                    image = it.image,
                    scheme = it.scheme,
                    isLive = it.is_live,
                    ratingScore = it.getReviewScore(),
                    reviewCount = it.getReviewCount(),
                )
            },
            event = getEvent()?.let {
                EventSummaryEntity(
                    id = it.id.orEmpty(),
                    name = it.name,
                    scheme = it.scheme,
                    image = it.image,
                    price = it.price,
                    discountPrice = it.discountPrice,
                    isLive = it.live ?: false,
                    service = it.service,
                    ratingScore = it.starAvg.toFloat(),
                    reviewCount = it.reviewCount
                )
            },
            doctor = getSearchDoctor()?.let {
                DoctorSummaryEntity(
                    id = it.id.orEmpty(),
                    name = it.getName(),
                    position = it.getPosition(),
                    profilePhoto = it.getProfilePhoto(),
                    scheme = it.scheme,
                    hospitalName = it.getHospital()?.name,
                    hospitalScheme = it.getHospital()?.scheme,
                    ratingScore = it.getReviewScore(),
                    reviewCount = it.getReviewCount()
                )
            },
            user = UserProfileEntity(
                id = (user?.user as? ContentItem)?.id.orEmpty(),
                name = user?.user?.name,
                level = user?.user?.level ?: 0,
                image = user?.user?.image,
                scheme = (user?.user as? ContentItem)?.scheme,
                identity = user?.user?.getIdentity()?.text
            ),
            images = images?.gridItems?.mapNotNull { it?.let {
                ReviewImageEntity(
                    image = it.image,
                    smallImage = it.smallImage,
                    surgeryType = it.surgeryType?.value,
                    order = it.order,
                    isMain = it.isMain ?: false
                )
            } }.orEmpty(),
            floatScheme = floatInfo?.scheme,
            isModified = isModified,
            viewCount = viewCount,
            likeCount = likeCount,
            scrapCount = scrapCount,
            commentCount = commentCount,
            isLiked = isLiked,
            isScraped = isScraped,
            createdAt = createdAt,
            surgeryDate = surgeryDate ?: surgeryTime ?: date,
            isImageBlur = isImageBlur ?: imageBlur ?: false,
            recommendationScheme = recommendationScheme,
            askType = askType,
            reviewDetailTags = reviewTags?.map { ReviewDetailTagEntity(
                type = it.getType(),
                tags = it.getTags() ?: emptyList(),
                comment = it.getComment()
            ) }.orEmpty(),
            hospitalReply = hospitalReply?.getText()?.let {
                HospitalReplyEntity(
                    text = it,
                    createdAt = hospitalReply?.getCreatedAt()
                )
            },
            banner = banner,
            eventOption = eventOption?.toModel()
        )
    }

    /**
     * Each constant carries a dotted route string that names a list cell, detail section, blind
     * state or report variant of a review.
     */
    enum class ModelType(val route: String) {
        CELL("review.cell"),
        CELL_HOME("review.cell.home"),
        CELL_SMALL("review.cell.small"),
        CELL_FEED("review.cell.feed"),
        DETAIL("review.detail"),
        DETAIL_SURGERY("review.detail.surgery"),
        DETAIL_SEARCH_DOCTOR("review.detail.search_doctor"),
        DETAIL_HOSPITAL("review.detail.hospital"),
        DETAIL_EVENT_OPTION("review.detail.event_option"),
        DETAIL_ADDITIONAL("review.detail.additional"),
        BLIND("review.blind"),
        REPORT("review.report.blind");

        companion object
    }

    /**
     * Only deserialization sets these fields, and the getters expose them read-only.
     */
    class HospitalReply {
        @SerializedName("text")
        private var text: String? = null

        @SerializedName("created_at")
        private var createdAt: String? = null

        fun getCreatedAt(): String? {
            return createdAt
        }

        fun getText(): String? {
            return text
        }
    }

    /**
     * The type defaults to 0 when absent. Tags may be null, and toDetailModel replaces null tags
     * with an empty list.
     */
    class ReviewTag2 {
        @SerializedName("type")
        private var type = 0

        @SerializedName("tags")
        private var tags: List<String>? = null

        @SerializedName("comment")
        private var comment: String? = null

        fun getComment(): String? {
            return comment
        }

        fun getTags(): List<String>? {
            return tags
        }

        fun getType(): Int {
            return type
        }
    }
}
