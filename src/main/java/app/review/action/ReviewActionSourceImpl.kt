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
     * Each getter builds a new flow with a fresh provide() result on every read, so two reads
     * never share an instance.
     */
    override val fourthFlow: ReviewFlowA<ReviewGettable>
        get() = ReviewFlowA(actionRepositoryProvider.provide())

    override val firstFlow: ReviewFlowC<ReviewGettable>
        get() = ReviewFlowC(actionRepositoryProvider.provide())

    override val secondFlow: ReviewFlowE<ReviewGettable>
        get() = ReviewFlowE(actionRepositoryProvider.provide())

    override val thirdFlow: ReviewFlowG<ReviewGettable>
        get() = ReviewFlowG(actionRepositoryProvider.provide())
}
