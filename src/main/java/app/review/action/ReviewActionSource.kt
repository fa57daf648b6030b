/*
 * Declares the like, unlike, scrap and unscrap review use cases, each typed over ReviewGettable,
 * which callers read from a single source.
 */
package app.review.action

import com.pritalix.android.data.model.review.ReviewGettable
import usecase.LikeUseCase as ReviewFlowB
import usecase.ScrapUseCase as ReviewFlowF
import usecase.UnlikeUseCase as ReviewFlowD
import usecase.UnscrapUseCase as ReviewFlowH

/**
 * 리뷰 액션 flow들을 제공하는 액션 출처 그룹입니다.
 */
interface ReviewActionSource {
    val likeReviewUseCase: ReviewFlowB<ReviewGettable>
    val unlikeReviewUseCase: ReviewFlowD<ReviewGettable>
    val scrapReviewUseCase: ReviewFlowF<ReviewGettable>
    val unscrapReviewUseCase: ReviewFlowH<ReviewGettable>
}
