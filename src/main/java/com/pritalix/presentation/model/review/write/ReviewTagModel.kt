package com.pritalix.presentation.model.review.write

/**
 * 리뷰 태그 모델 (치료이유, 좋았던점, 아쉬운점)
 *
 * @property id 태그 ID (리뷰 작성 요청의 reviewTags로 전송)
 * @property name 태그 이름
 */
data class ReviewTagModel(
    val id: String,
    val name: String,
)
