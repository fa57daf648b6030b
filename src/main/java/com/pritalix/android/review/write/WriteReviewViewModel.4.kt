package com.pritalix.android.review.write

import android.net.Uri
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.data.util.toDefaultNumFormat
import com.pritalix.android.review.write.model.AskedReviewModel
import com.pritalix.android.review.write.model.BeautyConcern
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.ButtonProperty
import com.pritalix.android.ui.model.Title
import com.pritalix.android.ui.model.TopActionBar
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WriteReviewViewModel @Inject constructor(
    private val eventTrackerBridge: EventTrackerBridge,
    savedStateHandle: SavedStateHandle,
) : ViewModel<WriteReviewViewModel.Event>(savedStateHandle) {

    /** 이벤트 결제 리뷰의 쿠폰북 ID */
    private val couponBookId: String? = WriteReviewActivity.getCouponBookId(savedStateHandle)
    private lateinit var _askType: AskType
    /** 보상 획득 시 호출되는 SharedFlow */
    private lateinit var _pointEarnedEvent: MutableSharedFlow<PointEarnedEvent>
    lateinit var pointEarnedEvent: SharedFlow<PointEarnedEvent>
        private set
    private lateinit var _entryTooltipLabel: MutableStateFlow<String?>
    /** 진입 tooltip 라벨. 소비되면 null. */
    lateinit var entryTooltipLabel: StateFlow<String?>
        private set
    lateinit var isSensitive: StateFlow<Boolean>
        private set
    /** 진입 메타 로딩 중 여부 */
    private lateinit var _isMetaLoading: MutableStateFlow<Boolean>
    lateinit var isMetaLoading: StateFlow<Boolean>
        private set
    private lateinit var _currentStep: MutableStateFlow<WriteReviewStep>
    lateinit var currentStep: StateFlow<WriteReviewStep>
        private set
    /** RATING 스텝 선호 태그 */
    lateinit var tagsState: StateFlow<List<String>>
        private set
    /** RATING 스텝 별점 */
    lateinit var ratingStepState: StateFlow<Int>
        private set
    private lateinit var _concernStepState: MutableStateFlow<ConcernStepState>
    /** CONCERN 스텝 상태 */
    lateinit var concernStepState: StateFlow<ConcernStepState>
        private set
    /** CONCERN 스텝 유효성 */
    lateinit var isConcernValid: StateFlow<Boolean>
        private set
    private lateinit var _detailStepState: MutableStateFlow<DetailStepState>
    /** DETAIL 스텝 상태 */
    lateinit var detailStepState: StateFlow<DetailStepState>
        private set
    /** DETAIL 스텝 유효성 */
    lateinit var isDetailValid: StateFlow<Boolean>
        private set
    /** CONTENT 스텝 리뷰 본문 */
    lateinit var contentStepState: StateFlow<String>
        private set
    /** CONTENT 스텝 유효성 */
    lateinit var isContentValid: StateFlow<Boolean>
        private set
    private lateinit var _photosStepState: MutableStateFlow<PhotosStepState>
    /** PHOTOS 스텝 상태 */
    lateinit var photosStepState: StateFlow<PhotosStepState>
        private set
    private lateinit var _agreementVariation: MutableStateFlow<ReviewAgreementVariation?>
    /**
     * 약관 동의 블록의 variation.
     * 아직 결정되지 않았으면 null.
     */
    lateinit var agreementVariation: StateFlow<ReviewAgreementVariation?>
        private set
    private lateinit var _agreementState: MutableStateFlow<AgreementState>
    /** 약관 동의 상태 */
    lateinit var agreementState: StateFlow<AgreementState>
        private set
    /** 사진 동의 행 노출 여부 */
    lateinit var isPhotoAgreementRowVisible: StateFlow<Boolean>
        private set
    /** 다음 버튼 활성화 */
    lateinit var ratingCtaState: StateFlow<Boolean>
        private set
    /** PHOTOS 스텝 CTA 활성화 */
    lateinit var photosCtaState: StateFlow<Boolean>
        private set
    /** 누적 포인트 */
    lateinit var totalEarnedPoint: StateFlow<Int>
        private set
    /** Submit 가능 여부 */
    lateinit var submitState: StateFlow<Boolean>
        private set
    /** 진입 메타. 로드되기 전에는 null. */
    private var askedModel: AskedReviewModel? = null
    /** 진입 tooltip이 소비되었는지 여부 */
    private var isEntryTooltipConsumed: Boolean = false

    /** 메타와 variation이 모두 준비되면 로딩을 끝낸다 */
    private fun updateEntryLoading() {
        // Loading stays true until both the meta and the variation are non-null. A call with only
        // one of them present changes nothing.
        if (askedModel != null && _agreementVariation.value != null) {
            _isMetaLoading.value = false
        }
    }

    /** 현재 사진 상태를 기준으로 메인 이미지 URI를 결정한다 */
    private fun updateMainImageIfNeeded(state: PhotosStepState): PhotosStepState {
        // After images take priority over before images. If main is b1 from the before list and
        // after=[a1] exists, main moves to a1 and isMainFromBefore becomes false.
        return when {
            /** After 사진이 있으면 메인이 그 안에 없을 때 첫 번째를 메인으로 */
            state.afterImages.isNotEmpty() -> {
                val needsUpdate = state.mainImageUri == null ||
                    state.afterImages.none { it == state.mainImageUri }
                if (needsUpdate) state.copy(
                    mainImageUri = state.afterImages.first(),
                    isMainFromBefore = false,
                ) else state
            }
            /** Before 사진만 있으면 메인이 그 안에 없을 때 첫 번째를 메인으로 */
            state.beforeImages.isNotEmpty() -> {
                val needsUpdate = state.mainImageUri == null ||
                    state.beforeImages.none { it == state.mainImageUri }
                if (needsUpdate) state.copy(
                    mainImageUri = state.beforeImages.first(),
                    isMainFromBefore = true,
                ) else state
            }
            /** 사진이 없으면 null */
            else -> state.copy(mainImageUri = null, isMainFromBefore = false)
        }
    }

    /** 진입 tooltip을 소비 처리하고 라벨을 지운다 */
    fun consumeEntryTooltip() {
        // Setting the flag keeps the label from coming back once the user has seen it.
        isEntryTooltipConsumed = true
        _entryTooltipLabel.value = null
    }

    /**
     * 사진 추가 가능 개수.
     * 전체 상한은 [MAX_IMAGE_COUNT].
     */
    fun getAvailableImageCount(): Int {
        val totalUsed = _photosStepState.value.beforeImages.size + _photosStepState.value.afterImages.size
        // setAfterImages accepts any list, so the total can pass the cap. The maxOf clamps the
        // result to 0. Examples: 7 used gives 3, and 12 used gives 0.
        return maxOf(0, MAX_IMAGE_COUNT - totalUsed)
    }

    /** 현재 진입 ask type */
    fun getCurrentAskType(): AskType = _askType

    /** 별점 텍스트 매핑 */
    fun getRatingText(rating: Int): String = when (rating) {
        // Only ratings 1 to 5 have text; any other value gives an empty string.
        1 -> "아쉬워요"
        2 -> "그저 그래요"
        3 -> "보통이예요"
        4 -> "만족해요"
        5 -> "최고예요"
        else -> ""
    }

    /**
     * This is the inverse of isEventPaymentReview, read through a getter, so declaring it before
     * that property is fine.
     */
    val shouldShowPriceSection: Boolean
        get() = !isEventPaymentReview

    /** 한 스텝 뒤로 이동 */
    fun goToPreviousStep() {
        // RATING is the first step, so going back from it does nothing.
        when (_currentStep.value) {
            WriteReviewStep.RATING -> Unit
            WriteReviewStep.CONCERN -> _currentStep.value = WriteReviewStep.RATING
            WriteReviewStep.DETAIL -> _currentStep.value = WriteReviewStep.CONCERN
            WriteReviewStep.CONTENT -> _currentStep.value = WriteReviewStep.DETAIL
            WriteReviewStep.PHOTOS -> _currentStep.value = WriteReviewStep.CONTENT
        }
    }

    /** 이벤트 결제 리뷰인지 여부 */
    val isEventPaymentReview: Boolean
        get() {
            // A null id and an empty id both mean it is not an event payment review.
            return couponBookId != null && couponBookId.isNotEmpty()
        }
    val isTreatmentCategory: Boolean
        get() {
            // This is true for an event payment review even before askedModel is loaded.
            return askedModel?.categoryDepth1 == "1020000" || isEventPaymentReview
        }

    fun onAgreementSectionVisible() {
        // No impression or click is sent when there is no UBL target.
        val (ubl, page) = agreementUblTarget() ?: return
        /** PHOTOS 스텝의 variation A에서 사진이 없거나 이미 사진 동의를 했으면 impression 생략 */
        if (_currentStep.value == WriteReviewStep.PHOTOS &&
            _agreementVariation.value == ReviewAgreementVariation.A &&
            (!_photosStepState.value.hasPhotos || _agreementState.value.isPhotoAgreed)
        ) return

        // The RATING step reports the page under "object_section" and the other steps under
        // "section_name".
        val sectionKey = if (_currentStep.value == WriteReviewStep.RATING) "object_section" else "section_name"
        val extraInfo = GsonUtil.getDateConvertGson().toJson(
            mapOf(
                "impression" to listOf(
                    mapOf(sectionKey to page),
                ),
            ),
        )

        eventTrackerBridge.sendUblImpressionEvent(ubl, extraInfo)
    }

    fun onScrollToAgreementClick() {
        val (ubl, page) = agreementUblTarget() ?: return
        eventTrackerBridge.sendUblClickEvent(
            ubl,
            page,
            "button",
            "스크롤하여 약관 동의",
        )
    }

    /**
     * 빈 선택 항목이 있으면 혜택 안내 팝업을 노출하고, 없으면 바로 제출한다
     */
    fun onSubmitClick() {
        val unfilledFields = getUnfilledOptionalFields()
        /** 빈 필드 없으면 바로 제출 */
        if (unfilledFields.isEmpty()) {
            submitReview()
            return
        }

        // The sum includes the photo field's points, so the popup amount covers photos even though
        // photos never count as a section.
        val totalPoints = unfilledFields.sumOf { it.points }
        // Photos are split off because they get their own popup below. The sections popup is shown
        // whenever any non-photo field is empty, photos or not.
        val unfilledSections = unfilledFields.filter { it.fieldName != "photos" }
        val hasPhotos = unfilledFields.any { it.fieldName == "photos" }

        /** 사진 외 빈 항목이 있으면 혜택 안내 팝업 */
        if (unfilledSections.isNotEmpty()) {
            // This is the step of the first unfilled non-photo field in list order. The "작성하고
            // 혜택받기" button jumps straight to it.
            val firstSectionStep = unfilledSections.first().step

            val popup = BottomSheetModel(
                icon = TopActionBar(
                    BadgeData(
                        title = "혜택이 사라져요",
                        size = BadgeDefault.Size.LARGE,
                        gradient = Brush.c(
                            listOf(
                                Color(0xFFFFA1B9),
                                Color(0xFFFF2F76),
                                Color(0xFFF25EFF),
                            ),
                        ),
                    ),
                ),
                title = Title(
                    title = "조금 더 작성하면\n${totalPoints.toDefaultNumFormat()}원 받아요",
                ),
                buttons = listOf(
                    ButtonProperty(
                        label = "혜택없이 작성완료",
                        action = { submitReview() },
                    ),
                    ButtonProperty(
                        label = "작성하고 혜택받기",
                        action = {
                            _currentStep.value = firstSectionStep
                        },
                    ),
                ),
            )
            // Nothing is submitted here; submission happens only if the user picks "혜택없이 작성완료".
            showBottomDialog(SideEffect.BottomDialog.ComposeBottomPopup(popup))
            return
        }

        /** 빈 선택 항목이 사진뿐이면 사진 첨부 팝업 */
        if (hasPhotos) {
            showPhotoAttachmentPopup()
            return
        }

        submitReview()
    }

    /** 다음 스텝 진행 */
    fun proceedToNextStep() {
        // PHOTOS is the last step, so "next" goes through onSubmitClick and its unfilled-field
        // popups instead of submitting directly.
        when (_currentStep.value) {
            WriteReviewStep.RATING -> {
                _agreementState.update { it.copy(isPhotoAgreed = it.isPhotoAgreed) }
                latchPhotoAgreementRowIfNeeded()
                _currentStep.value = WriteReviewStep.CONCERN
            }
            WriteReviewStep.CONCERN -> {
                _currentStep.value = WriteReviewStep.DETAIL
            }
            WriteReviewStep.DETAIL -> {
                _currentStep.value = WriteReviewStep.CONTENT
            }
            WriteReviewStep.CONTENT -> {
                _currentStep.value = WriteReviewStep.PHOTOS
            }
            WriteReviewStep.PHOTOS -> {
                onSubmitClick()
            }
        }
    }

    fun removeAfterImage(uri: Uri) {
        // Matching is by encodedPath, not Uri equality, so every entry with the same path is
        // removed. The main image is then chosen again if it was removed.
        _photosStepState.update { state ->
            updateMainImageIfNeeded(
                state.copy(afterImages = state.afterImages.filter { it.encodedPath != uri.encodedPath }),
            )
        }
    }

    fun removeBeforeImage(uri: Uri) {
        _photosStepState.update { state ->
            updateMainImageIfNeeded(
                state.copy(beforeImages = state.beforeImages.filter { it.encodedPath != uri.encodedPath }),
            )
        }
    }

    /** 추가 시술 부위 선택 */
    fun selectAdditionalProcedureAreas(areas: List<ProcedureArea>) {
        _detailStepState.update { it.copy(additionalProcedureAreas = areas) }
        // Categories are checked only for a non-empty list; clearing the selection skips the
        // check.
        if (areas.isNotEmpty()) {
            checkReviewCategories(areas)
        }
    }

    fun selectConcerns(concerns: List<BeautyConcern>) {
        _concernStepState.update { it.copy(concerns = concerns) }
    }

    /** 의료진 선택 */
    fun selectDoctor(doctor: Doctor) {
        // Picking a doctor always clears the confirmation, even when it is the same doctor.
        _detailStepState.update { it.copy(selectedDoctor = doctor, isDoctorConfirmed = false) }
    }

    /** 단일 시술 부위 선택 */
    fun selectProcedureArea(area: ProcedureArea?) {
        _detailStepState.update { it.copy(procedureArea = area) }
        // A null area clears the selection without checking categories.
        if (area != null) {
            checkReviewCategories(listOf(area))
        }
    }

    /** 복수 시술 부위 선택 */
    fun selectProcedureAreas(areas: List<ProcedureArea>) {
        _detailStepState.update { it.copy(procedureAreas = areas) }
        if (areas.isNotEmpty()) {
            checkReviewCategories(areas)
        }
    }

    /** After 사진 설정 */
    fun setAfterImages(images: List<Uri>) {

        // Both lists are read before the update, so the reward fires only on the change from no
        // photos at all to at least one. Replacing the after list while before images exist earns
        // nothing. Example: before=[], after=[], set [a1, a2] gives one PointEarnedEvent(2000).
        val shouldGrantPoint = _photosStepState.value.beforeImages.isEmpty() &&
            _photosStepState.value.afterImages.isEmpty()
        _photosStepState.update { state ->
            updateMainImageIfNeeded(state.copy(afterImages = images))
        }
        // This is called after the update, so _photosStepState.value already holds the new lists
        // when it runs.
        latchPhotoAgreementRowIfNeeded()
        // This reads the state after the update. Passing an empty list on the first call leaves
        // hasAnyImage false, so no reward is sent.
        val hasAnyImage = _photosStepState.value.beforeImages.isNotEmpty() || _photosStepState.value.afterImages.isNotEmpty()
        if (shouldGrantPoint && hasAnyImage) {
            /** 첫 사진 적립 */
            viewModelScope.launch {
                _pointEarnedEvent.emit(PointEarnedEvent(2000))
            }
        }
    }

    companion object {

        /** 전체 사진 최대 개수 (Before + After 합산) */
        private const val MAX_IMAGE_COUNT = 10
    }
}
