/*
 * Gathers the inputs for submitting a review as one immutable value. Price and date are kept as
 * strings and rating as an integer, and the doctor, event, ask and coupon book links are optional.
 */
package review

import com.pritalix.domain.model.review.AskType

/**
 * Both image path lists are non-null but may be empty; mainImagePath may be null.
 */
data class SubmitReviewParam(
    val price: String,
    val date: String,
    val text: String,
    val rating: Int,
    val doctorId: String?,
    val eventId: String?,
    val askId: String?,
    val askType: AskType?,
    val concerns: List<String>,
    val subcategories: List<String>,
    val couponBookId: String?,
    val couponBookName: String?,

    val reviewTags: List<String>?,
    val concernComment: String?,
    val prosComment: String?,
    val consComment: String?,
    val selectedReasonComment: String?,

    val beforeImagePaths: List<String>,
    val afterImagePaths: List<String>,
    val mainImagePath: String?,
    val isBeforeMainImage: Boolean
)
