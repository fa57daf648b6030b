package com.pritalix.android.review.write

import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.ui.ViewModel

/**
 * The ViewModel base is typed by this class's own nested Event type.
 */
class WriteReviewViewModel : ViewModel<WriteReviewViewModel.Event>() {

    // An optional field left empty, with its step and the points it is worth.
    data class UnfilledOptionalField(val step: WriteReviewStep, val fieldName: String, val points: Int)
}
