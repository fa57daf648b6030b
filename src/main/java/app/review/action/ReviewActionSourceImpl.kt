/*
 * Builds a new review action use case on every property read, passing the result of a fresh
 * actionRepositoryProvider.provide() call, so nothing is cached between reads.
 */
package app.review.action

import com.pritalix.android.data.model.review.ReviewGettable
import repository.ActionRepositoryProvider
import reviewflow.ReviewFlowA
import reviewflow.ReviewFlowC
import reviewflow.ReviewFlowE
import reviewflow.ReviewFlowG

class ReviewActionSourceImpl(
    private val actionRepositoryProvider: ActionRepositoryProvider,
) : ReviewActionSource {
    /**
     * Kotlin accepts this override only because ReviewFlowA is a subtype of the interface's
     * declared like type.
     */
    override val likeReviewUseCase: ReviewFlowA<ReviewGettable>
        get() = ReviewFlowA(actionRepositoryProvider.provide())

    override val unlikeReviewUseCase: ReviewFlowC<ReviewGettable>
        get() = ReviewFlowC(actionRepositoryProvider.provide())

    override val scrapReviewUseCase: ReviewFlowE<ReviewGettable>
        get() = ReviewFlowE(actionRepositoryProvider.provide())

    override val unscrapReviewUseCase: ReviewFlowG<ReviewGettable>
        get() = ReviewFlowG(actionRepositoryProvider.provide())
}
