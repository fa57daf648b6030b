package com.pritalix.presentation.model.review.write

/**
 * 리뷰 및 톡 작성 단계
 *
 * @property RATING 별점 평가 단계
 * @property CONCERN 고민 부위 선택 단계
 * @property DETAIL 세부 시술 정보 입력 단계
 * @property CONTENT 리뷰 내용 작성 단계
 * @property PHOTOS 사진 첨부 단계
 */
enum class WriteReviewStep {
    RATING,
    CONCERN,
    DETAIL,
    CONTENT,
    PHOTOS
}
