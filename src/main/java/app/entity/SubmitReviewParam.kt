/*
 * Holds review-submission input in entity form, where askType is kept as a plain nullable Int
 * code.
 */
package app.entity

/**
 * Price, date, text, concerns, subcategories and both image path lists are required; ids, comments
 * and reviewTags may be null.
 */
data class SubmitReviewParam(
    val price: String,
    val date: String,
    val text: String,
    val rating: Int,
    val doctorId: String?,
    val eventId: String?,
    val askId: String?,
    val askType: Int?,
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
    val isBeforeMainImage: Boolean,
)
