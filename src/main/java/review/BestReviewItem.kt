package review

import com.pritalix.domain.model.review.ReviewImage

/** 베스트 리뷰 아이템 */
data class BestReviewItem(
    val id: String,
    val scheme: String?,
    val userName: String?,
    val name: String?,
    val text: String?,
    val image: String?,
    val smallImage: String?,
    val surgeryTime: String?,
    val imageBlur: Boolean,
    val isImageBlur: Boolean,
    val images: List<ReviewImage>,
    val certificatedReviewBadge: Boolean,
    val rating: Int,
    val price: Int,
    val discountPrice: Int?,
    val createdAt: String?,
)
