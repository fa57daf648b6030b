package app.review.action

import com.pritalix.android.data.model.review.ReviewGettable
import reviewflow.ReviewFlowB
import reviewflow.ReviewFlowD
import reviewflow.ReviewFlowF
import reviewflow.ReviewFlowH

/**
 * 리뷰 액션 flow들을 제공하는 액션 출처 그룹입니다.
 */
interface ReviewActionSource {
    /**
     * The declared flow types are what callers see; the implementation overrides each with a
     * narrower type.
     */
    val fourthFlow: ReviewFlowB<ReviewGettable>
    val firstFlow: ReviewFlowD<ReviewGettable>
    val secondFlow: ReviewFlowF<ReviewGettable>
    val thirdFlow: ReviewFlowH<ReviewGettable>
}
