/*
 * Runs a five-step review form (RATING, CONCERN, DETAIL, CONTENT, PHOTOS) and submits it through
 * SubmitReviewUseCase. Each step keeps its input in its own MutableStateFlow, exposed read-only
 * and derived into readiness and point flows. handleIntent routes each ReviewWriteAction to a
 * private handler that rewrites one step state with copy. Comment validators flip a flag at 10
 * characters and emit a 500-point event the first time it passes. onSubmitClick checks the
 * optional fields and either shows a bottom-sheet popup or calls submitReview, which snapshots
 * every step state into a SubmitReviewParam and reports the outcome as a ScreenEvent.
 */
package com.pritalix.presentation.viewmodel.review.write

import androidx.lifecycle.viewModelScope
import app.formfield.FormField
import app.result.Result2
import bottomsheet.BottomSheetPresentationModel
import bottomsheet.ButtonProperty
import bottomsheet.TextContent
import bottomsheet.TopActionBarModel
import common.ViewModelDelegates
import com.pritalix.domain.model.review.PriceValidationResult
import com.pritalix.android.review.write.model.EventInfo
import com.pritalix.presentation.base.BaseViewModel
import com.pritalix.presentation.delegate.UiEffect
import com.pritalix.presentation.model.review.write.DoctorModel
import com.pritalix.presentation.model.review.write.ProcedureAreaModel
import com.pritalix.presentation.model.review.write.ReviewTagModel
import com.pritalix.presentation.model.review.write.WriteReviewStep
import coupon.GetCouponBookUseCase
import events.PointEarnedEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import review.SubmitReviewParam
import review.usecase.CheckReviewCategoriesUseCase
import review.usecase.GetAskFormMetaUseCase
import review.usecase.GetReviewTagsUseCase
import review.usecase.SubmitReviewUseCase
import review.usecase.PriceValidator
import java.util.Calendar

/**
 * 리뷰 작성 뷰모델
 */
class WriteReviewViewModel(
    delegates: ViewModelDelegates,
    private val getAskFormMetaUseCase: GetAskFormMetaUseCase,
    private val getReviewTagsUseCase: GetReviewTagsUseCase,
    private val submitReviewUseCase: SubmitReviewUseCase,
    private val getCouponBookUseCase: GetCouponBookUseCase,
    private val checkReviewCategoriesUseCase: CheckReviewCategoriesUseCase,
    private val validateReviewPriceUseCase: PriceValidator
) : BaseViewModel<ReviewWriteAction>(delegates) {
    private var hospitalName: String = ""
    /**
     * Sent unchanged as askId in the submit request.
     */
    private var procedureId: String? = null  // 문의 ID
    /**
     * A non-null, non-empty value makes this an event-payment review. That hides the price
     * section, makes buildReviewRequest take subcategories from procedureAreas, and is sent as
     * couponBookId.
     */
    private var eventPaymentId: String? = null  // 이벤트 결제 ID
    /**
     * Drives three things: the subcategory source (only NORMAL uses procedureArea plus additional
     * areas), whether doctorId is sent (never for DOCTOR), and the price validation rule via
     * toAskType.
     */
    private var askType: WriteReviewAskType = WriteReviewAskType.NORMAL

    /**
     * Carries PointEarnedEvent(500) each time a comment first passes validation or the content
     * step becomes complete. With no replay, an event emitted while nothing collects is lost.
     */
    private val _satisfactionPoints = MutableSharedFlow<PointEarnedEvent>()
    val satisfactionPoints: SharedFlow<PointEarnedEvent> = _satisfactionPoints.asSharedFlow()

    private val _isReady = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = _isReady.asStateFlow()

    /**
     * 현재 단계 상태
     */
    private val _stepState = MutableStateFlow(WriteReviewStep.RATING)
    /**
     * Changed by proceedToNextStep, goToPreviousStep and updateStep, the last one being used by
     * the submit popup to jump back to an unfilled step.
     */
    val stepFlow: StateFlow<WriteReviewStep> = _stepState.asStateFlow()

    /**
     * 화면 이벤트 (완료 시 이동, 에러 표시 등 1회성 이벤트)
     */
    private val _events = MutableSharedFlow<ScreenEvent>()
    /**
     * Has no replay, so a one-time event emitted while the screen is not collecting is not
     * delivered later.
     */
    val events: SharedFlow<ScreenEvent> = _events.asSharedFlow()

    /**
     * 로드된 태그 상태
     */
    private val _tagsState = MutableStateFlow(TagsState())
    val tagsStateFlow: StateFlow<TagsState> = _tagsState.asStateFlow()

    /**
     * 평점 선택 단계 상태
     */
    private val _ratingState = MutableStateFlow(RatingStepState())
    /**
     * selectedRating 0 means no rating chosen; the value is sent as-is as rating in the submit
     * request.
     */
    val ratingStateFlow: StateFlow<RatingStepState> = _ratingState.asStateFlow()

    /**
     * 평점 단계 입력 완료 여부
     */
    private val ratingPoints: StateFlow<Boolean> = ratingStateFlow.map { it.selectedRating > 0 }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val _concernState = MutableStateFlow(ConcernStepState())
    val concernStateFlow: StateFlow<ConcernStepState> = _concernState.asStateFlow()
    /**
     * True only when at least one concern is selected and either a reason is selected or "reason
     * none" is on. For example, one concern with no reason and isReasonNone false gives false.
     */
    private val concernReady: StateFlow<Boolean> = concernStateFlow.map { it.selectedConcerns.isNotEmpty() && (it.selectedReasons.isNotEmpty() || it.isReasonNone) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val _detailState = MutableStateFlow(DetailStepState())
    val detailStateFlow: StateFlow<DetailStepState> = _detailState.asStateFlow()
    /**
     * True when a date is set or marked unknown, and, if the price section is shown, the price is
     * non-empty with no error. shouldShowPriceSection is read inside map, so it is re-checked only
     * when the detail state emits.
     */
    private val detailSummary: StateFlow<Boolean> = detailStateFlow.map { (it.procedureDate != null || it.procedureDateUnknown) && (!shouldShowPriceSection || (it.totalPrice.isNotEmpty() && !it.priceError)) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val _contentState = MutableStateFlow(ContentStepState())
    val contentStateFlow: StateFlow<ContentStepState> = _contentState.asStateFlow()
    /**
     * Needs both the good/bad point choices (isStepComplete) and a validated experience text of at
     * least 10 characters.
     */
    private val contentReady: StateFlow<Boolean> = contentStateFlow.map { it.isStepComplete() && it.isExperienceValidated }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val _photosState = MutableStateFlow(PhotosStepState())
    val photosStateFlow: StateFlow<PhotosStepState> = _photosState.asStateFlow()

    /**
     * 화면 활성화 상태
     */
    private val isEnabled: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()

    /**
     * 총 적립 예상 포인트
     */
    private val totalEarnedPoint: StateFlow<Int> = combine(concernStateFlow, contentStateFlow, photosStateFlow) { concern, content, photos ->
        var point = 0
        // Sums seven independent flags: six 500-point items plus 2000 for photos, 5000 at most.
        // For example, a validated reason comment, a complete content step and one after photo
        // give 500 + 500 + 2000 = 3000.
        if (concern.isAdditionalCommentValidated) point += 500
        if (concern.isReasonCommentValidated) point += 500
        if (content.isStepComplete()) point += 500
        if (content.isGoodPointCommentValidated) point += 500
        if (content.isBadPointCommentValidated) point += 500
        if (content.isExperienceValidated) point += 500
        // hasPhoto looks only at the before and after lists; mainImagePath alone does not count.
        if (photos.hasPhoto) point += 2000
        point
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /** 제출 상태 */
    private val _submitState = MutableStateFlow<WriteReviewSubmitState>(WriteReviewSubmitState.Initial)
    /**
     * Becomes Loading when submitReview starts and Idle once the use case returns, on both success
     * and failure.
     */
    val submitStateFlow: StateFlow<WriteReviewSubmitState> = _submitState.asStateFlow()

    /**
     * A getter, so it follows eventPaymentId each time it is read.
     */
    val shouldShowPriceSection: Boolean
        get() = !isEventPaymentReview()

    /** 문의 유형 (일반/의사/병원) */
    fun getAskTypeOf(): WriteReviewAskType = askType

    /**
     * Null and empty IDs both count as a normal review.
     */
    fun isEventPaymentReview(): Boolean {
        return !eventPaymentId.isNullOrEmpty()
    }

    /**
     * Each action maps to exactly one handler. Handlers update state synchronously; only event
     * emission and submission launch coroutines.
     */
    override fun handleIntent(intent: ReviewWriteAction) {
        when (intent) {
            ReviewWriteAction.ValidateAdditionalComment -> validateAdditionalComment()
            ReviewWriteAction.ToggleReasonNone -> toggleReasonNone()
            ReviewWriteAction.ValidateReasonComment -> validateReasonComment()
            ReviewWriteAction.ToggleAdditionalProcedure -> toggleAdditionalProcedure()
            ReviewWriteAction.ShowProcedureDatePicker -> showProcedureDatePicker()
            ReviewWriteAction.ToggleProcedureDateUnknown -> toggleProcedureDateUnknown()
            ReviewWriteAction.ToggleDoctorUnknown -> toggleDoctorUnknown()
            ReviewWriteAction.ValidatePrice -> validatePrice()
            ReviewWriteAction.ToggleGoodPointNone -> toggleGoodPointNone()
            ReviewWriteAction.ValidateGoodPointComment -> validateGoodPointComment()
            ReviewWriteAction.ToggleBadPointNone -> toggleBadPointNone()
            ReviewWriteAction.ValidateBadPointComment -> validateBadPointComment()
            ReviewWriteAction.ValidateExperience -> validateExperience()
            // ClickSubmit and GoToNextStep on PHOTOS both end in the same onSubmitClick check.
            ReviewWriteAction.ClickSubmit -> onSubmitClick()
            ReviewWriteAction.GoToNextStep -> proceedToNextStep()
            ReviewWriteAction.GoToPreviousStep -> goToPreviousStep()
        }
    }

    //region 리뷰 작성 요청 생성
    /**
     * 폼 상태로 리뷰 작성 요청 생성
     */
    private fun buildReviewRequest(): SubmitReviewParam {
        // Each step state is read once, so every field of one request comes from the same five
        // snapshots.
        val ratingSnapshot = _ratingState.value
        val concernSnapshot = _concernState.value
        val detailSnapshot = _detailState.value
        val contentSnapshot = _contentState.value
        val photosSnapshot = _photosState.value

        // 치료이유 + 좋았던점 + 아쉬운점
        val reviewTags = buildList {
            // Tag IDs are kept in group order: reasons first, then good points, then bad points.
            addAll(concernSnapshot.selectedReasons.map { it.id })
            addAll(contentSnapshot.selectedGoodPoints.map { it.id })
            addAll(contentSnapshot.selectedBadPoints.map { it.id })
        }

        // For a NORMAL non-event review, the primary area's third-category ID comes first, and is
        // skipped when the area or the ID is null, followed by each additional area. Otherwise
        // procedureAreas is used alone.
        val subcategories = if (askType == WriteReviewAskType.NORMAL && !isEventPaymentReview()) {
            buildList {
                detailSnapshot.procedureArea?.thirdCategory?.id?.let { add(it) }
                addAll(detailSnapshot.additionalProcedureAreas.map { it.thirdCategory.id })
            }
        } else {
            detailSnapshot.procedureAreas.map { it.thirdCategory.id }
        }

        // The price keeps only digits, so "1,200,000" becomes "1200000" and an empty price stays
        // empty. A missing date is sent as the fixed text shown.
        return SubmitReviewParam(
            price = detailSnapshot.totalPrice.filter { it.isDigit() }, // 숫자만 추출 (콤마 제거)
            date = detailSnapshot.procedureDate ?: "선택안함",
            text = contentSnapshot.experienceText,
            rating = ratingSnapshot.selectedRating,
            doctorId = if (askType == WriteReviewAskType.DOCTOR) {
                null
            } else {
                // takeIf on a null ID also yields null, so a missing doctor and the ID "-1" both
                // send null.
                detailSnapshot.doctor?.id.takeIf { it != "-1" }
            }, // DOCTOR 타입은 doctorId 없음, -1은 제외
            eventId = null,
            askId = procedureId,
            askType = askType.toAskType(),
            concerns = concernSnapshot.selectedConcerns.map { it.id },
            subcategories = subcategories,
            couponBookId = eventPaymentId,
            couponBookName = null,
            reviewTags = reviewTags,
            concernComment = concernSnapshot.additionalComment,
            prosComment = contentSnapshot.goodPointComment,
            consComment = contentSnapshot.badPointComment,
            selectedReasonComment = concernSnapshot.reasonComment,
            beforeImagePaths = photosSnapshot.beforeImages,
            afterImagePaths = photosSnapshot.afterImages,
            mainImagePath = photosSnapshot.mainImagePath,
            isBeforeMainImage = photosSnapshot.isBeforeMainImage
        )
    }
    //endregion

    //region 입력 핸들러
    /**
     * 이벤트 발행 (비동기)
     */
    private fun emitEvent(event: ScreenEvent) {
        // Wraps the suspending emit so that non-suspending callers, such as popup button
        // callbacks, can raise a ScreenEvent.
        viewModelScope.launch {
            _events.emit(event)
        }
    }

    /**
     * 콘텐츠 단계가 미완료에서 완료로 바뀐 경우에만 만족도 포인트 이벤트 발행
     */
    private fun emitSatisfactionPointIfTransitioned(wasIncomplete: Boolean) {
        // The caller must capture wasIncomplete before updating _contentState. For example, bad
        // points already chosen, good points empty: turning "good none" on moves from incomplete
        // to complete and emits 500; turning it on again would not.
        val isNowComplete = _contentState.value.isStepComplete()
        if (wasIncomplete && isNowComplete) {
            viewModelScope.launch {
                _satisfactionPoints.emit(PointEarnedEvent(500))
            }
        }
    }

    /**
     * 다음 단계로 이동
     */
    private fun proceedToNextStep() {
        // Moves one step forward. On PHOTOS it runs the submit check instead of changing the step.
        when (_stepState.value) {
            WriteReviewStep.RATING -> _stepState.value = WriteReviewStep.CONCERN
            WriteReviewStep.CONCERN -> _stepState.value = WriteReviewStep.DETAIL
            WriteReviewStep.DETAIL -> _stepState.value = WriteReviewStep.CONTENT
            WriteReviewStep.CONTENT -> _stepState.value = WriteReviewStep.PHOTOS
            WriteReviewStep.PHOTOS -> onSubmitClick()
        }
    }

    /**
     * 이전 단계로 이동
     */
    private fun goToPreviousStep() {
        // Moves one step back. RATING stays put.
        when (_stepState.value) {
            WriteReviewStep.RATING -> { /* 첫 번째 단계에서는 아무 동작 안함 */
            }

            WriteReviewStep.CONCERN -> _stepState.value = WriteReviewStep.RATING
            WriteReviewStep.DETAIL -> _stepState.value = WriteReviewStep.CONCERN
            WriteReviewStep.CONTENT -> _stepState.value = WriteReviewStep.DETAIL
            WriteReviewStep.PHOTOS -> _stepState.value = WriteReviewStep.CONTENT
        }
    }

    /**
     * 제출 버튼 클릭
     * - 선택 항목 미작성(고민사항/치료이유/좋았던점/아쉬운점) 시 혜택 안내 팝업 노출
     * - 사진 미첨부만 있는 경우 사진첨부 유도 팝업 노출
     * - 모든 항목 작성 완료 시 바로 제출
     */
    private fun onSubmitClick() {
        // 입력 상태 파악해서 부족한 항목 찾기
        val unfilledFields = getUnfilledOptionalFields()

        // 모든 항목 작성 완료
        if (unfilledFields.isEmpty()) {
            // No optional field is missing, so submission starts without a popup.
            submitReview()
            return
        }

        // 사진을 포함한 미작성 항목 전체의 포인트 합계
        val totalPoints = unfilledFields.sumOf { it.points }
        // Photos are told apart by the "photos" field name, which must match the name used in
        // getUnfilledOptionalFields.
        val textFields = unfilledFields.filter { it.fieldName != "photos" }
        val hasUnfilledPhoto = unfilledFields.any { it.fieldName == "photos" }

        when {
            // 텍스트 미작성 항목이 있는 경우
            textFields.isNotEmpty() -> {
                // The list is built in the order concern, concern, content, content, photos, so
                // the jump target is CONCERN whenever a concern comment is short. For example,
                // with only the good point comment short and no photo, the total is 500 + 2000 =
                // 2500, shown as "2,500P", and the jump goes to CONTENT.
                val firstUnfilledStep = textFields.first().step
                handleEvent(
                    UiEffect.Popup.BottomPopup(
                        BottomSheetPresentationModel(
                            topActionBar = TopActionBarModel(
                                badgeText = "혜택이 사라져요"
                            ),
                            title = TextContent(text = "조금 더 작성하면\n${formatPoint(totalPoints)}P 받을 수 있어요"),
                            buttons = listOf(
                                ButtonProperty(text = "혜택없이 작성완료") {
                                    // Submits with the optional fields left as they are.
                                    submitReview()
                                },
                                ButtonProperty(text = "작성하고 혜택받기") {
                                    // Sends the user back to the first step that has a short
                                    // comment, without submitting.
                                    updateStep(firstUnfilledStep)
                                }
                            )
                        )
                    )
                )
            }

            // 사진 미첨부만 있는 경우
            hasUnfilledPhoto -> {
                // Reached when every text comment has at least 10 characters and only photos are
                // missing.
                showPhotoAttachmentPopup()
            }

            else -> {
                submitReview()
            }
        }
    }

    /**
     * 작성되지 않은 선택적 필드 수집
     */
    private fun getUnfilledOptionalFields(): List<UnfilledOptionalField> {
        // Judges each comment by its raw length below 10, not by the validated flags. A comment of
        // 10 or more characters whose flag has not been set yet still counts as filled here.
        return mutableListOf<UnfilledOptionalField>().apply {
            // 고민사항 추가작성
            if (_concernState.value.additionalComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONCERN, "additionalComment", 500))
            }
            // 치료 이유 추가작성
            if (_concernState.value.reasonComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONCERN, "reasonComment", 500))
            }
            // 좋았던점 추가작성
            if (_contentState.value.goodPointComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONTENT, "goodPointComment", 500))
            }
            // 아쉬운점 추가작성
            if (_contentState.value.badPointComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONTENT, "badPointComment", 500))
            }
            // 사진 첨부
            if (!hasAnyPhoto()) {
                add(UnfilledOptionalField(WriteReviewStep.PHOTOS, "photos", 2000))
            }
        }
    }

    /**
     * 전/후 사진 중 하나라도 첨부했는지 확인
     */
    private fun hasAnyPhoto(): Boolean {
        // Same rule as PhotosStepState.hasPhoto.
        return _photosState.value.beforeImages.isNotEmpty() ||
                _photosState.value.afterImages.isNotEmpty()
    }

    /**
     * 작성되지 않은 선택적 필드
     */
    data class UnfilledOptionalField(
        val step: WriteReviewStep,
        val fieldName: String,
        val points: Int
    )

    /**
     * 포인트 포맷팅 (3자리 콤마)
     */
    private fun formatPoint(point: Int): String {
        /**
         * "%,d" groups digits using the default locale, e.g. 2500 becomes "2,500" where the
         * separator is a comma.
         */
        return String.format("%,d", point)
    }

    /**
     * 사진 첨부 팝업 표시
     */
    private fun showPhotoAttachmentPopup() {
        // The title's 2,000 matches the points that getUnfilledOptionalFields assigns to photos.
        handleEvent(
            UiEffect.Popup.BottomPopup(
                BottomSheetPresentationModel(
                    topActionBar = TopActionBarModel(
                        badgeText = "혜택이 사라져요"
                    ),
                    title = TextContent(text = "사진 첨부하면\n2,000P 받을 수 있어요"),
                    buttons = listOf(
                        ButtonProperty(text = "혜택없이 작성완료") { submitReview() },
                        ButtonProperty(text = "작성하고 혜택받기") { }
                    )
                )
            )
        )
    }

    /**
     * 시술 날짜 선택 다이얼로그 표시 (오늘까지 선택 가능)
     */
    private fun showProcedureDatePicker() {
        // Passes the current date (null if none is picked) and the current time in milliseconds to
        // the date picker request.
        val procedureDate = _detailState.value.procedureDate
        val timeInMillis = Calendar.getInstance().timeInMillis
        bindViewModel(
            UiEffect.DialogRequest(
                "WriteReview.ProcedureDate",
                FormField.DatePicker(procedureDate, timeInMillis)
            )
        )
    }

    /**
     * 단계 업데이트
     */
    private fun updateStep(step: WriteReviewStep) {
        _stepState.value = step
    }

    private fun toggleAdditionalProcedure() {
        // Turning the flag on keeps any existing additional areas. Turning it off empties them, so
        // buildReviewRequest sends none.
        _detailState.update { state ->
            state.copy(
                hasAdditionalProcedure = !state.hasAdditionalProcedure,
                additionalProcedureAreas = if (!state.hasAdditionalProcedure) state.additionalProcedureAreas else emptyList()
            )
        }
    }

    private fun toggleProcedureDateUnknown() {
        // Marking the date unknown clears it. Unmarking leaves it null, so the date has to be
        // picked again.
        _detailState.update { state ->
            state.copy(
                procedureDate = if (!state.procedureDateUnknown) null else state.procedureDate,
                procedureDateUnknown = !state.procedureDateUnknown
            )
        }
    }

    private fun toggleDoctorUnknown() {
        // Same rule as the date: marking the doctor unknown clears it, and unmarking does not
        // bring it back.
        _detailState.update { state ->
            state.copy(
                doctor = if (!state.doctorUnknown) null else state.doctor,
                doctorUnknown = !state.doctorUnknown
            )
        }
    }

    private fun toggleReasonNone() {
        // Turning "none" on clears the selected reasons but keeps the comment. Turning it off
        // clears the comment and its validated flag only when no reason is selected.
        _concernState.update { state ->
            val isNone = state.isReasonNone
            val clearComment = isNone && state.selectedReasons.isEmpty()
            state.copy(
                selectedReasons = if (!isNone) emptySet() else state.selectedReasons,
                isReasonNone = !isNone,
                reasonComment = if (clearComment) "" else state.reasonComment,
                isReasonCommentValidated = if (clearComment) false else state.isReasonCommentValidated
            )
        }
    }

    private fun toggleGoodPointNone() {
        // Captured before the update so emitSatisfactionPointIfTransitioned can detect the
        // incomplete-to-complete change.
        val wasIncomplete = !_contentState.value.isStepComplete()
        _contentState.update { state ->
            val isNone = state.isGoodPointNone
            val clearComment = isNone && state.selectedGoodPoints.isEmpty()
            state.copy(
                selectedGoodPoints = if (!isNone) emptySet() else state.selectedGoodPoints,
                isGoodPointNone = !isNone,
                goodPointComment = if (clearComment) "" else state.goodPointComment,
                isGoodPointCommentValidated = if (clearComment) false else state.isGoodPointCommentValidated
            )
        }
        emitSatisfactionPointIfTransitioned(wasIncomplete)
    }

    private fun toggleBadPointNone() {
        // Same pattern as toggleGoodPointNone, applied to the bad points.
        val wasIncomplete = !_contentState.value.isStepComplete()
        _contentState.update { state ->
            val isNone = state.isBadPointNone
            val clearComment = isNone && state.selectedBadPoints.isEmpty()
            state.copy(
                selectedBadPoints = if (!isNone) emptySet() else state.selectedBadPoints,
                isBadPointNone = !isNone,
                badPointComment = if (clearComment) "" else state.badPointComment,
                isBadPointCommentValidated = if (clearComment) false else state.isBadPointCommentValidated
            )
        }
        emitSatisfactionPointIfTransitioned(wasIncomplete)
    }

    // 각 코멘트는 10자 이상이면 검증 완료, 처음 완료될 때 만족도 포인트 이벤트 발행
    private fun validateAdditionalComment() {
        // The state is written only when the flag would change. The 500-point event fires only on
        // false to true: growing from 9 to 10 characters emits, while dropping back to 9 just
        // clears the flag. length counts UTF-16 chars.
        val state = _concernState.value
        val wasValidated = state.isAdditionalCommentValidated
        val isValid = state.additionalComment.length >= 10
        if (wasValidated != isValid) {
            _concernState.update { it.copy(isAdditionalCommentValidated = isValid) }
            if (!wasValidated && isValid) {
                viewModelScope.launch {
                    _satisfactionPoints.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    /**
     * Same 10-character rule and one-time event as validateAdditionalComment, for the reason
     * comment.
     */
    private fun validateReasonComment() {
        val state = _concernState.value
        val wasValidated = state.isReasonCommentValidated
        val isValid = state.reasonComment.length >= 10
        if (wasValidated != isValid) {
            _concernState.update { it.copy(isReasonCommentValidated = isValid) }
            if (!wasValidated && isValid) {
                viewModelScope.launch {
                    _satisfactionPoints.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    /**
     * Same rule for the good point comment. Its flag adds 500 to totalEarnedPoint.
     */
    private fun validateGoodPointComment() {
        val state = _contentState.value
        val wasValidated = state.isGoodPointCommentValidated
        val isValid = state.goodPointComment.length >= 10
        if (wasValidated != isValid) {
            _contentState.update { it.copy(isGoodPointCommentValidated = isValid) }
            if (!wasValidated && isValid) {
                viewModelScope.launch {
                    _satisfactionPoints.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    /**
     * Same rule for the bad point comment.
     */
    private fun validateBadPointComment() {
        val state = _contentState.value
        val wasValidated = state.isBadPointCommentValidated
        val isValid = state.badPointComment.length >= 10
        if (wasValidated != isValid) {
            _contentState.update { it.copy(isBadPointCommentValidated = isValid) }
            if (!wasValidated && isValid) {
                viewModelScope.launch {
                    _satisfactionPoints.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    /**
     * Same rule for the experience text. This flag also gates contentReady.
     */
    private fun validateExperience() {
        val state = _contentState.value
        val wasValidated = state.isExperienceValidated
        val isValid = state.experienceText.length >= 10
        if (wasValidated != isValid) {
            _contentState.update { it.copy(isExperienceValidated = isValid) }
            if (!wasValidated && isValid) {
                viewModelScope.launch {
                    _satisfactionPoints.emit(PointEarnedEvent(500))
                }
            }
        }
    }

    /**
     * The use case gets the raw price text, the ask type, null and the event flag. Valid and
     * Invalid both replace totalPrice with adjustedPrice.toString(), which drops any commas, and
     * differ only in priceError. Empty sets the error but keeps the text. Unchecked leaves the
     * state unchanged.
     */
    private fun validatePrice() {
        val result = validateReviewPriceUseCase.validatePrice(
            _detailState.value.totalPrice,
            askType.toAskType(),
            null,
            isEventPaymentReview()
        )
        _detailState.update { state ->
            when (result) {
                is PriceValidationResult.Valid -> state.copy(totalPrice = result.adjustedPrice.toString(), priceError = false)
                PriceValidationResult.Empty -> state.copy(priceError = true)
                PriceValidationResult.Unchecked -> state
                is PriceValidationResult.Invalid -> state.copy(totalPrice = result.adjustedPrice.toString(), priceError = true)
            }
        }
    }

    /**
     * 리뷰 제출
     */
    private fun submitReview() {
        // The request is built inside the coroutine, after Loading is set, from whatever the step
        // states hold at that moment.
        viewModelScope.launch {
            _submitState.value = WriteReviewSubmitState.Loading

            val request = buildReviewRequest()

            // ★ API 호출
            val result = submitReviewUseCase(request)

            _submitState.value = WriteReviewSubmitState.Idle

            when (result) {
                is Result2.Failure -> {
                    // A blank server message falls back to the default failure text.
                    val errorMessage = result.message.ifEmpty { "리뷰 작성에 실패했습니다." }
                    emitEvent(ScreenEvent.ShowError(errorMessage))
                }

                is Result2.Success -> {
                    // Called directly because this already runs in a coroutine. The point popup
                    // below is requested only after this emit returns.
                    _events.emit(
                        ScreenEvent.SubmitSuccess(
                            reviewId = result.data.reviewId,
                            scheme = result.data.scheme,
                            pointReward = result.data.pointReward
                        )
                    )

                    // 포인트가 적립된 경우 완료 팝업
                    if (result.data.pointReward > 0) {
                        // With a positive reward, the popup decides how the screen ends: view the
                        // review via its scheme, go use points, or dismiss, which sends Finish.
                        handleEvent(
                            UiEffect.Popup.BottomPopup(
                                BottomSheetPresentationModel(
                                    topActionBar = TopActionBarModel(
                                        badgeText = "시술후기 작성 완료"
                                    ),
                                    title = TextContent(
                                        text = "후기를 작성하고\n${formatPoint(result.data.pointReward)}P 적립받았어요"
                                    ),
                                    buttons = listOf(
                                        ButtonProperty(text = "작성한 후기 확인하기") {
                                            emitEvent(ScreenEvent.FinishWithScheme(result.data.scheme))
                                        }
                                    ),
                                    bottomPassButton = ButtonProperty(text = "포인트 사용하러 가기") {
                                        emitEvent(ScreenEvent.FinishWithScheme("babi://v7/detail/event/treatments?category_id=prepayment_event"))
                                    },
                                    dismissListener = {
                                        emitEvent(ScreenEvent.Finish)
                                    }
                                )
                            )
                        )
                    } else {
                        // With no reward, the screen navigates to the scheme only when one exists,
                        // then sends FinishWithScheme even if the scheme is null.
                        result.data.scheme?.let { navigate(it) }
                        emitEvent(ScreenEvent.FinishWithScheme(result.data.scheme))
                    }
                }
            }
        }
    }

    //endregion

    companion object {}

    /**
     * The validated flags are stored next to the comment text, not derived from it, so a flag can
     * lag behind an edited comment until its validate action runs.
     */
    data class ConcernStepState(
        val selectedConcerns: List<ReviewTagModel> = emptyList(),
        val additionalComment: String = "",
        val selectedReasons: Set<ReviewTagModel> = emptySet(),
        val isReasonNone: Boolean = false,
        val reasonComment: String = "",
        val isAdditionalCommentValidated: Boolean = false,
        val isReasonCommentValidated: Boolean = false
    )

    /**
     * For each group, the toggles keep the selected set and the "none" flag apart: turning "none"
     * on empties the set.
     */
    data class ContentStepState(
        val selectedGoodPoints: Set<ReviewTagModel> = emptySet(),
        val isGoodPointNone: Boolean = false,
        val goodPointComment: String = "",
        val isGoodPointCommentValidated: Boolean = false,
        val selectedBadPoints: Set<ReviewTagModel> = emptySet(),
        val isBadPointNone: Boolean = false,
        val badPointComment: String = "",
        val isBadPointCommentValidated: Boolean = false,
        val experienceText: String = "",
        val isExperienceValidated: Boolean = false
    ) {
        /**
         * 좋았던점과 아쉬운점을 각각 선택했거나 "없음"으로 표시했는지 여부
         */
        fun isStepComplete(): Boolean {
            // For example, one good point selected and "bad none" on gives true; an empty good set
            // with "good none" off gives false, whatever the bad side holds.
            return (selectedGoodPoints.isNotEmpty() || isGoodPointNone) &&
                    (selectedBadPoints.isNotEmpty() || isBadPointNone)
        }
    }

    /**
     * procedureAreas is the subcategory source for non-NORMAL or event-payment reviews.
     * procedureArea and additionalProcedureAreas are used otherwise.
     */
    data class DetailStepState(
        val procedureArea: ProcedureAreaModel? = null,
        val hasAdditionalProcedure: Boolean = false,
        val additionalProcedureAreas: List<ProcedureAreaModel> = emptyList(),
        val procedureDate: String? = null,
        val procedureDateUnknown: Boolean = false,
        val doctor: DoctorModel? = null,
        val doctorUnknown: Boolean = false,
        val totalPrice: String = "",
        val priceError: Boolean = false,
        val procedureAreas: List<ProcedureAreaModel> = emptyList()
    )

    /**
     * One-time screen outcomes delivered through events: completion, navigation by scheme, and
     * error messages.
     */
    sealed interface ScreenEvent {
        object Finish : ScreenEvent

        data class FinishWithScheme(val scheme: String?) : ScreenEvent

        data class ShowError(val message: String) : ScreenEvent

        data class SubmitSuccess(
            val reviewId: String?,
            val scheme: String?,
            val pointReward: Int
        ) : ScreenEvent
    }

    /**
     * Image paths are passed as they are into the request's beforeImagePaths and afterImagePaths.
     */
    data class PhotosStepState(
        val beforeImages: List<String> = emptyList(),
        val afterImages: List<String> = emptyList(),
        val mainImagePath: String? = null,
        val isBeforeMainImage: Boolean = false
    ) {
        /**
         * True with at least one before or after image. It adds 2000 to totalEarnedPoint.
         */
        val hasPhoto: Boolean
            get() = beforeImages.isNotEmpty() || afterImages.isNotEmpty()
    }

    /**
     * selectedRating 0 means no rating chosen.
     */
    data class RatingStepState(
        val eventInfo: EventInfo? = null,
        val selectedRating: Int = 0
    )

    data class TagsState(
        val hospitalReasons: List<ReviewTagModel> = emptyList(),
        val goodPoints: List<ReviewTagModel> = emptyList(),
        val badPoints: List<ReviewTagModel> = emptyList()
    )
}
