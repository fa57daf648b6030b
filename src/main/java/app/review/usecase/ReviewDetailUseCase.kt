package app.review.usecase

import com.pritalix.android.data.repository.review.ReviewRepository

/**
 * 저장소에서 리뷰 상세 데이터를 조회하는 UseCase
 */
class ReviewDetailUseCase(
    private val repository: ReviewRepository,
) {

    /**
     * No caching or error handling here; repository exceptions reach the caller.
     */
    suspend fun fetch() = repository.fetchReviewDetail()
}
