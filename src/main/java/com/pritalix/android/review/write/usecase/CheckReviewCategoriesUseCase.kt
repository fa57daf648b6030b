/*
 * Turns the repository's check of a list of category IDs into a Kotlin Result, so callers get
 * either a response or an ApiException.
 */
package com.pritalix.android.review.write.usecase

import com.pritalix.android.data.common.ApiException
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.repository.review.CheckCategoriesResponse
import com.pritalix.android.data.repository.review.ReviewRepository

class CheckReviewCategoriesUseCase(
    private val reviewRepository: ReviewRepository,
) {
    suspend operator fun invoke(
        categoryIds: List<String>
    ): Result<CheckCategoriesResponse> {
        return when (val response = reviewRepository.checkReviewCategories(categoryIds)) {
            is RepoResponse.Success -> {
                // A null payload still counts as success and is replaced by a response built from
                // false and two nulls.
                Result.success(response.data ?: CheckCategoriesResponse(false, null, null))
            }
            is RepoResponse.Failure -> {
                // An ApiException from the repository is passed through as is; any other failure
                // gets a new one with the repository message, or a fixed fallback when that
                // message is empty.
                val error = (response.throwable as? ApiException)
                    ?: ApiException(
                        response.message.ifEmpty { "카테고리 확인 중 오류가 발생했습니다." }
                    )
                Result.failure(error)
            }
        }
    }
}
