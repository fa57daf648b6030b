package com.pritalix.android.review.write

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.ui.ViewModel
import datepicker.showDatePicker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

class WriteReviewViewModel : ViewModel<WriteReviewViewModel.Event>() {

    /**
     * All these flows are lateinit, so calling any method before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _currentStep: MutableStateFlow<WriteReviewStep>
    private lateinit var _concernStepState: MutableStateFlow<ConcernStepState>
    private lateinit var _detailStepState: MutableStateFlow<DetailStepState>
    private lateinit var _contentStepState: MutableStateFlow<ContentStepState>
    private lateinit var _photosStepState: MutableStateFlow<PhotosStepState>
    private lateinit var _agreementState: MutableStateFlow<AgreementState>
    private lateinit var _pointEarnedEvent: MutableSharedFlow<PointEarnedEvent>
    fun setBeforeImages(images: List<Uri>) {
        // Read before the update so the bonus fires only on the change from no photos at all to at
        // least one.
        val wasEmpty =
            _photosStepState.value.beforeImages.isEmpty() &&
                    _photosStepState.value.afterImages.isEmpty()
        // Retries until no other writer changed the state between the read and the write;
        // compareAndSet compares with equals.
        while (true) {
            val current = _photosStepState.value
            val updated = current.copy(beforeImages = images)
            if (_photosStepState.compareAndSet(current, updateMainImageIfNeeded(updated))) break
        }
        // Runs after the update so it sees the new before-images.
        latchPhotoAgreementRowIfNeeded()
        val hasPhotos = _photosStepState.value.beforeImages.isNotEmpty() ||
                _photosStepState.value.afterImages.isNotEmpty()
        // Points are awarded when the first photo is added
        if (wasEmpty && hasPhotos) {
            // emit may suspend on a SharedFlow, so it runs in a coroutine; this function itself
            // does not suspend.
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(2000)) }
        }
    }

    fun setMainImage(uri: Uri, isBefore: Boolean) {
        while (true) {
            val current = _photosStepState.value
            // Moves the uri to the front and drops other copies of it. Example: [a, b, c] with b
            // gives [b, a, c]. A uri not yet in the list is added in front, so the list grows.
            val updated = if (isBefore) {
                current.copy(
                    beforeImages = listOf(uri) + current.beforeImages.filter { it != uri },
                    mainImage = uri,
                    isMainBefore = true,
                )
            } else {
                current.copy(
                    afterImages = listOf(uri) + current.afterImages.filter { it != uri },
                    mainImage = uri,
                    isMainBefore = false,
                )
            }
            if (_photosStepState.compareAndSet(current, updated)) break
        }
    }

    fun showProcedureDatePicker() {
        showDatePicker(
            _detailStepState.value.procedureDate,
            Calendar.getInstance().timeInMillis,
        ) { date -> onProcedureDateSelected(date) }
    }

    fun toggleAdditionalProcedure() {
        while (true) {
            val current = _detailStepState.value
            val toggled = !current.hasAdditionalProcedure
            val updated = current.copy(
                hasAdditionalProcedure = toggled,
                additionalProcedureAreas = if (toggled) current.additionalProcedureAreas else emptyList(),
            )
            if (_detailStepState.compareAndSet(current, updated)) break
        }
    }

    fun toggleAllAgreement() {
        while (true) {
            val current = _agreementState.value
            val newValue = !current.isAllAgreed
            val updated = current.copy(
                isAllAgreed = newValue,
                isPhotoAgreed = newValue,
            )
            if (_agreementState.compareAndSet(current, updated)) break
        }
        // Reads the state after the loop so the click is reported with the value that was stored.
        sendAgreementClick("모두 동의하기", _agreementState.value.isAllAgreed)
    }

    fun toggleBadPoint(point: ReviewTag) {
        val previousSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        val currentSet = _contentStepState.value.selectedBadPoints
        val currentNone = _contentStepState.value.isBadPointNone
        // At most 5 tags can be selected
        val newSet = when {
            // Tapping a selected tag removes it. With five already selected, a new tag is ignored
            // and the set is unchanged.
            currentSet.contains(point) -> currentSet - point
            currentSet.size < 5 -> currentSet + point
            else -> currentSet
        }
        while (true) {
            val current = _contentStepState.value
            val updated = current.copy(
                selectedBadPoints = newSet,
                badPointComment = if (newSet.isEmpty() && !currentNone) "" else current.badPointComment,
                isBadPointCommentValidated = if (newSet.isEmpty() && !currentNone) false else current.isBadPointCommentValidated,
            )
            if (_contentStepState.compareAndSet(current, updated)) break
        }
        val newSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        // Points are awarded on each change of isSatisfactionCompleted from false to true, not
        // when it stays true.
        if (!previousSatisfactionCompleted && newSatisfactionCompleted) {
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(500)) }
        }
    }

    fun toggleBadPointNone() {
        val previousSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        while (true) {
            val current = _contentStepState.value
            val newValue = !current.isBadPointNone
            val updated = current.copy(
                isBadPointNone = newValue,
                selectedBadPoints = if (newValue) emptySet() else current.selectedBadPoints,
                badPointComment = if (!newValue && current.selectedBadPoints.isEmpty()) "" else current.badPointComment,
                isBadPointCommentValidated = if (!newValue && current.selectedBadPoints.isEmpty()) false else current.isBadPointCommentValidated,
            )
            if (_contentStepState.compareAndSet(current, updated)) break
        }
        val newSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        if (!previousSatisfactionCompleted && newSatisfactionCompleted) {
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(500)) }
        }
    }

    fun toggleDoctorUnknown() {
        while (true) {
            val current = _detailStepState.value
            val newValue = !current.doctorUnknown
            val updated = current.copy(
                doctorUnknown = newValue,
                doctor = if (newValue) null else current.doctor,
            )
            if (_detailStepState.compareAndSet(current, updated)) break
        }
    }

    fun toggleGoodPoint(point: ReviewTag) {
        val previousSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        val currentSet = _contentStepState.value.selectedGoodPoints
        val currentNone = _contentStepState.value.isGoodPointNone
        // At most 5 tags can be selected
        val newSet = when {
            currentSet.contains(point) -> currentSet - point
            currentSet.size < 5 -> currentSet + point
            else -> currentSet
        }
        while (true) {
            val current = _contentStepState.value
            val updated = current.copy(
                selectedGoodPoints = newSet,
                goodPointComment = if (newSet.isEmpty() && !currentNone) "" else current.goodPointComment,
                isGoodPointCommentValidated = if (newSet.isEmpty() && !currentNone) false else current.isGoodPointCommentValidated,
            )
            if (_contentStepState.compareAndSet(current, updated)) break
        }
        val newSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        if (!previousSatisfactionCompleted && newSatisfactionCompleted) {
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(500)) }
        }
    }

    fun toggleGoodPointNone() {
        val previousSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        while (true) {
            val current = _contentStepState.value
            val newValue = !current.isGoodPointNone
            val updated = current.copy(
                isGoodPointNone = newValue,
                selectedGoodPoints = if (newValue) emptySet() else current.selectedGoodPoints,
                goodPointComment = if (!newValue && current.selectedGoodPoints.isEmpty()) "" else current.goodPointComment,
                isGoodPointCommentValidated = if (!newValue && current.selectedGoodPoints.isEmpty()) false else current.isGoodPointCommentValidated,
            )
            if (_contentStepState.compareAndSet(current, updated)) break
        }
        val newSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        if (!previousSatisfactionCompleted && newSatisfactionCompleted) {
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(500)) }
        }
    }

    fun togglePhotoAgreement() {
        while (true) {
            val current = _agreementState.value
            val updated = current.copy(isPhotoAgreed = !current.isPhotoAgreed)
            if (_agreementState.compareAndSet(current, updated)) break
        }
        // The label reported depends on whether the user is on the photos step with photos added.
        val name = if (_currentStep.value == WriteReviewStep.PHOTOS && _photosStepState.value.hasPhotos) {
            "[필수] 민감정보(사진) 수집 및 이용 동의"
        } else {
            "[선택] 민감정보(사진) 수집 및 이용 동의"
        }
        sendAgreementClick(name, _agreementState.value.isPhotoAgreed)
    }

    fun toggleProcedureDateUnknown() {
        while (true) {
            val current = _detailStepState.value
            val newValue = !current.procedureDateUnknown
            val updated = current.copy(
                procedureDateUnknown = newValue,
                procedureDate = if (newValue) null else current.procedureDate,
            )
            if (_detailStepState.compareAndSet(current, updated)) break
        }
    }

    fun toggleReason(reason: ReviewTag) {
        val currentSet = _concernStepState.value.selectedReasons
        // At most 5 tags can be selected
        val newSet = when {
            currentSet.contains(reason) -> currentSet - reason
            // A sixth reason is ignored. Removing the last one clears the comment unless "none" is
            // chosen.
            currentSet.size < 5 -> currentSet + reason
            else -> currentSet
        }
        while (true) {
            val current = _concernStepState.value
            val updated = current.copy(
                selectedReasons = newSet,
                reasonComment = if (newSet.isEmpty() && !current.isReasonNone) "" else current.reasonComment,
                isReasonCommentValidated = if (newSet.isEmpty() && !current.isReasonNone) false else current.isReasonCommentValidated,
            )
            if (_concernStepState.compareAndSet(current, updated)) break
        }
    }

}
