package com.pritalix.android.review.write

import androidx.lifecycle.viewModelScope
import com.pritalix.android.ui.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WriteReviewViewModel : ViewModel<WriteReviewViewModel.Event>() {
    /**
     * These must be assigned before any method below runs; reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _ratingStepState: MutableStateFlow<RatingStepState>
    private lateinit var _pointEarnedEvent: MutableSharedFlow<PointEarnedEvent>
    private lateinit var _concernStepState: MutableStateFlow<ConcernStepState>
    private lateinit var _detailStepState: MutableStateFlow<DetailStepState>
    private lateinit var _contentStepState: MutableStateFlow<ContentStepState>
    private lateinit var _agreementState: MutableStateFlow<AgreementState>

    private lateinit var _askType: AskType

    /**
     * Turning "none" on also drops every selected reason, so "none" and a reason list never
     * coexist.
     */
    fun toggleReasonNone() {
        _concernStepState.update { state ->
            val newReasonNone = !state.isReasonNone
            // Turning "none" off with nothing selected clears the reason comment
            val shouldReset = !newReasonNone && state.selectedReasons.isEmpty()
            state.copy(
                selectedReasons = if (newReasonNone) emptyList() else state.selectedReasons,
                isReasonNone = newReasonNone,
                reasonComment = if (shouldReset) "" else state.reasonComment,
                isReasonCommentValidated = if (shouldReset) false else state.isReasonCommentValidated,
            )
        }
    }

    fun toggleTextAgreement() {
        _agreementState.update { it.copy(isTextAgreed = !it.isTextAgreed) }
        // Reads the state after the update, so the click log carries the new agreement value.
        sendAgreementClick("[필수] 민감정보(글) 수집 및 이용 동의", _agreementState.value.isTextAgreed)
    }

    fun updateAdditionalComment(comment: String) {
        // Input over the cap is ignored as a whole rather than truncated, so the previous text
        // stays. The same applies to the 200 and 2000 caps below.
        if (comment.length <= 500) {
            _concernStepState.update {
                it.copy(
                    additionalComment = comment,
                    isAdditionalCommentValidated = if (comment.length < 10) false else it.isAdditionalCommentValidated,
                )
            }
        }
    }

    fun updateBadPointComment(comment: String) {
        if (comment.length <= 200) {
            _contentStepState.update {
                it.copy(
                    badPointComment = comment,
                    isBadPointCommentValidated = if (comment.length < 10) false else it.isBadPointCommentValidated,
                )
            }
        }
    }

    fun updateExperience(text: String) {
        if (text.length <= 2000) {
            _contentStepState.update {
                it.copy(
                    experienceText = text,
                    isExperienceValidated = if (text.length < 10) false else it.isExperienceValidated,
                )
            }
        }
    }

    fun updateGoodPointComment(comment: String) {
        if (comment.length <= 200) {
            _contentStepState.update {
                it.copy(
                    goodPointComment = comment,
                    isGoodPointCommentValidated = if (comment.length < 10) false else it.isGoodPointCommentValidated,
                )
            }
        }
    }

    fun updateRating(rating: Int) {
        _ratingStepState.update { it.copy(rating = rating) }
    }

    /**
     * Unlike the other comment fields, this one has no length cap.
     */
    fun updateReasonComment(comment: String) {
        _concernStepState.update {
            it.copy(
                reasonComment = comment,
                isReasonCommentValidated = if (comment.length < 10) false else it.isReasonCommentValidated,
            )
        }
    }

    fun updateTotalPrice(price: String) {
        // Separators and units are stripped, e.g. "1,200,000원" becomes "1200000".
        val digitsOnly = price.filter { it.isDigit() }
        // Any edit resets the flag, so validatePrice has to run again.
        _detailStepState.update { it.copy(totalPrice = digitsOnly, isTotalPriceValidated = false) }
    }

    fun validateAdditionalComment() {
        val state = _concernStepState.value
        val wasValidated = state.isAdditionalCommentValidated
        val isValid = state.additionalComment.length >= 10
        // Only a change of the flag is written, and only a false-to-true change awards points.
        if (wasValidated != isValid) {
            _concernStepState.update { it.copy(isAdditionalCommentValidated = isValid) }
            val isFirstFillIn =
                !wasValidated && isValid
            if (isFirstFillIn) {
                // The 500-point event fires on every false-to-true change. Shortening below 10 and
                // validating again after reaching 10 emits it again.
                viewModelScope.launch {
                    _pointEarnedEvent.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    fun validateBadPointComment() {
        val state = _contentStepState.value
        val wasValidated = state.isBadPointCommentValidated
        val isValid = state.badPointComment.length >= 10
        if (wasValidated != isValid) {
            _contentStepState.update { it.copy(isBadPointCommentValidated = isValid) }
            val isFirstFillIn =
                !wasValidated && isValid
            if (isFirstFillIn) {
                viewModelScope.launch {
                    _pointEarnedEvent.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    fun validateExperience() {
        val state = _contentStepState.value
        val wasValidated = state.isExperienceValidated
        val isValid = state.experienceText.length >= 10
        if (wasValidated != isValid) {
            _contentStepState.update { it.copy(isExperienceValidated = isValid) }
            val isFirstFillIn =
                !wasValidated && isValid
            if (isFirstFillIn) {
                viewModelScope.launch {
                    _pointEarnedEvent.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    fun validateGoodPointComment() {
        val state = _contentStepState.value
        val wasValidated = state.isGoodPointCommentValidated
        val isValid = state.goodPointComment.length >= 10
        if (wasValidated != isValid) {
            _contentStepState.update { it.copy(isGoodPointCommentValidated = isValid) }
            val isFirstFillIn =
                !wasValidated && isValid
            if (isFirstFillIn) {
                viewModelScope.launch {
                    _pointEarnedEvent.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    fun validatePrice() {
        val currentPriceString = _detailStepState.value.totalPrice // 현재 가격 문자열 가져오기
        // An empty price returns before parsing, leaving the flag false.
        if (currentPriceString.isEmpty()) {
            _detailStepState.update { it.copy(isTotalPriceValidated = false) }
            return
        }

        // The text is digits only, so this is null only when it overflows Long, e.g. a 20-digit
        // input.
        val currentPrice = currentPriceString.toLongOrNull()
        if (currentPrice != null) {
            val cutPrice =
                autoCutting(currentPrice)

            val isInvalidPrice =
                (_askType == AskType.NORMAL && !checkEventPrice50Under(cutPrice)) ||
                    isMaximumPrice(cutPrice) ||
                    isContainPriceLimitArray(cutPrice) // true 이면 invalid, false는 valid

            // The cut value replaces the typed text, and the checks above judge that cut value
            // rather than the input.
            _detailStepState.update {
                it.copy(
                    totalPrice = cutPrice.toString(),
                    isTotalPriceValidated = isInvalidPrice,
                )
            }
        } else {
            _detailStepState.update { it.copy(isTotalPriceValidated = true) }
        }
    }

    fun validateReasonComment() {
        val state = _concernStepState.value
        val wasValidated = state.isReasonCommentValidated
        val isValid = state.reasonComment.length >= 10
        if (wasValidated != isValid) {
            _concernStepState.update { it.copy(isReasonCommentValidated = isValid) }
            val isFirstFillIn =
                !wasValidated && isValid
            if (isFirstFillIn) {
                viewModelScope.launch {
                    _pointEarnedEvent.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    /**
     * The comparison is strict, so exactly 90000000 passes this check.
     */
    private fun isMaximumPrice(totalPrice: Long) = totalPrice > 90000000L // 9000만원

}
