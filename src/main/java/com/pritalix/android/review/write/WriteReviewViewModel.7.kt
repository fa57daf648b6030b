package com.pritalix.android.review.write

import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.review.write.model.BeautyConcern
import com.pritalix.android.ui.ViewModel

class WriteReviewViewModel : ViewModel<WriteReviewViewModel.Event>() {

    data class AgreementState(
        val isTextAgreed: Boolean = false,
        val isPhotoAgreed: Boolean = false,
        val isPhotoAgreedOnIntro: Boolean = false,
        val hasShownPhotoAgreementRow: Boolean = false,
    ) {
        /**
         * Only the text and photo flags count here. The intro agreement and row-shown flags have
         * no effect.
         */
        fun isAllAgreed(): Boolean = isTextAgreed && isPhotoAgreed
    }

    companion object

    data class ConcernStepState(
        val selectedConcerns: List<BeautyConcern> = emptyList(),
        val additionalComment: String = "",
        val selectedReasons: Set<ReviewTag> = emptySet(),
        val isReasonNone: Boolean = false,
        val reasonComment: String = "",
        val isAdditionalCommentValidated: Boolean = false,
        val isReasonCommentValidated: Boolean = false,
    )

    data class ContentStepState(
        val selectedGoodPoints: Set<ReviewTag> = emptySet(),
        val isGoodPointNone: Boolean = false,
        val goodPointComment: String = "",
        val isGoodPointCommentValidated: Boolean = false,

        val selectedBadPoints: Set<ReviewTag> = emptySet(),
        val isBadPointNone: Boolean = false,
        val badPointComment: String = "",
        val isBadPointCommentValidated: Boolean = false,

        val experienceText: String = "",
        val isExperienceValidated: Boolean = false,
    ) {
        /**
         * Each side counts as answered once it has a selected tag or its "none" flag set. Comments
         * and their validation flags play no part. For example, one good point plus isBadPointNone
         * is complete.
         */
        val isSatisfactionCompleted: Boolean
            get() = (selectedGoodPoints.isNotEmpty() || isGoodPointNone) &&
                    (selectedBadPoints.isNotEmpty() || isBadPointNone)
    }

    sealed interface Event {
    }
}
