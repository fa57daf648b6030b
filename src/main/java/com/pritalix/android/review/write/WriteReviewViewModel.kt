package com.pritalix.android.review.write

import app.review.action.ReviewActionSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.model.CouponBook
import com.pritalix.android.data.repository.review.SubmitReviewRequest
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation
import com.pritalix.android.review.write.model.AskedReviewModel
import com.pritalix.android.review.write.model.EventInfo
import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.review.write.usecase.CheckReviewCategoriesUseCase
import com.pritalix.android.review.write.usecase.GetAskInformationUseCase
import com.pritalix.android.review.write.usecase.GetReviewTagsUseCase
import com.pritalix.android.review.write.usecase.SubmitReviewUseCase
import com.pritalix.android.ui.ViewModel
import coupon.CouponReviewLoader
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

class WriteReviewViewModel(
    savedStateHandle: SavedStateHandle,
    actionUseCaseFactory: ReviewActionSource,
    private val eventTrackerBridge: EventTrackerBridge,
    private val getAskInformationUseCase: GetAskInformationUseCase,
    private val getReviewTagsUseCase: GetReviewTagsUseCase,
    private val submitReviewUseCase: SubmitReviewUseCase,
    private val getCouponBookUseCase: CouponReviewLoader,
    private val checkReviewCategoriesUseCase: CheckReviewCategoriesUseCase,
    private val reviewAgreementVariationBridge: ValueResolver
) : ViewModel<WriteReviewViewModel.Event>(actionUseCaseFactory) {

    private var askedModel: AskedReviewModel? = null

    private var couponBook: CouponBook? = null
    private var isEntryTooltipConsumed = false
    private val askId: String? = savedStateHandle[EXTRA_ASK_ID]
    private val couponBookId: String? = savedStateHandle[EXTRA_COUPON_BOOK_ID]
    private val hackleVariation: String? = savedStateHandle[EXTRA_HACKLE_VARIATION]
    var _askType: AskType = AskType.NORMAL
    private val _pointEarnedEvent = MutableSharedFlow<PointEarnedEventData>()

    val pointEarnedEvent: SharedFlow<PointEarnedEventData> = _pointEarnedEvent.asSharedFlow()
    private val _entryTooltipLabel = MutableStateFlow<String?>(null)
    val entryTooltipLabel: StateFlow<String?> = _entryTooltipLabel.asStateFlow()
    private val _isSensitive = MutableStateFlow(false)
    val isSensitive: StateFlow<Boolean> = _isSensitive.asStateFlow()
    private val _isMetaLoading = MutableStateFlow(true)
    val isMetaLoading: StateFlow<Boolean> = _isMetaLoading.asStateFlow()

    // UBL target and label of the agreement section shown for the current step and variation.
    private fun agreementUblTarget(): Pair<UblNavigation, String>? =
        when (_currentStep.value to _agreementVariation.value) {
            WriteReviewStep.RATING to ReviewAgreementVariation.A ->
                UblNavigation.WRITE_REVIEW_RATING_STAR to "작성 전 확인해주세요"

            WriteReviewStep.PHOTOS to ReviewAgreementVariation.A ->
                UblNavigation.WRITE_REVIEW_STEP_FOUR to "사진 첨부를 위해 필요한 동의예요"

            WriteReviewStep.PHOTOS to ReviewAgreementVariation.B ->
                UblNavigation.WRITE_REVIEW_STEP_FOUR to "이용자 동의"

            else -> null
        }

    private val _currentStep = MutableStateFlow(WriteReviewStep.RATING)
    private val currentStep: StateFlow<WriteReviewStep> = _currentStep.asStateFlow()
    private val _tagsState = MutableStateFlow(TagsState())
    private val tagsState: StateFlow<TagsState> = _tagsState.asStateFlow()
    private val _ratingStepState = MutableStateFlow(RatingStepState())
    private val ratingStepState: StateFlow<RatingStepState> = _ratingStepState.asStateFlow()
    /**
     * A rating of 0 means nothing is selected yet.
     */
    private val isRatingValid: StateFlow<Boolean> = ratingStepState
        .map { it.selectedRating > 0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val _concernStepState = MutableStateFlow(ConcernStepState())
    private val concernStepState: StateFlow<ConcernStepState> = _concernStepState.asStateFlow()
    private val isConcernValid: StateFlow<Boolean> = concernStepState
        .map { it.selectedConcerns.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val _detailStepState = MutableStateFlow(DetailStepState())
    private val detailStepState: StateFlow<DetailStepState> = _detailStepState.asStateFlow()
    /**
     * Only emissions of detailStepState rerun this map. _askType is a plain var, so changing it
     * alone leaves the stored validity stale until the detail state changes again.
     */
    private val isDetailValid: StateFlow<Boolean> = detailStepState
        .map { state ->
            if (_askType == AskType.NORMAL && !isEventPaymentReview) {
                state.procedureArea != null
            } else {
                state.procedureAreas.isNotEmpty()
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private var isDetailStepInitialized = false
    private val _contentStepState = MutableStateFlow(ContentStepState())
    private val contentStepState: StateFlow<ContentStepState> = _contentStepState.asStateFlow()
    private val isContentValid: StateFlow<Boolean> = contentStepState
        .map { it.experienceText.isNotBlank() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val _photosStepState = MutableStateFlow(PhotosStepState())
    private val photosStepState: StateFlow<PhotosStepState> = _photosStepState.asStateFlow()
    private val _agreementVariation = MutableStateFlow<ReviewAgreementVariation?>(null)
    private val agreementVariation: StateFlow<ReviewAgreementVariation?> = _agreementVariation.asStateFlow()
    private val _agreementState = MutableStateFlow(AgreementState())
    private val agreementState: StateFlow<AgreementState> = _agreementState.asStateFlow()
    /**
     * The row shows only when a variation is known, not everything is agreed, and at least one
     * photo exists.
     */
    val isPhotoAgreementRowVisible: StateFlow<Boolean> =
        combine(agreementVariation, agreementState, photosStepState) { variation, agreement, photos ->
            variation != null && !agreement.isAllAgreed &&
                    (photos.beforeImages.isNotEmpty() || photos.afterImages.isNotEmpty())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * Only variation A holds the rating CTA until everything is agreed. Variation B or an unknown
     * variation goes straight to ENABLED once a rating exists.
     */
    val ratingCtaState: StateFlow<AgreementCtaState> =
        combine(agreementVariation, agreementState, isRatingValid) { variation, agreement, isValid ->
            when {
                !isValid -> AgreementCtaState.DISABLED
                variation == ReviewAgreementVariation.A && !agreement.isAllAgreed ->
                    AgreementCtaState.SCROLL_TO_AGREEMENT
                else -> AgreementCtaState.ENABLED
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AgreementCtaState.DISABLED)
    /**
     * Variation is not read here. With no before or after photos the CTA is always enabled, and
     * with any photo it needs every agreement. It starts as SCROLL_TO_AGREEMENT until the first
     * combine emits.
     */
    val photosCtaState: StateFlow<AgreementCtaState> =
        combine(agreementState, photosStepState) { agreement, photos ->
            if (agreement.isAllAgreed || (photos.beforeImages.isEmpty() && photos.afterImages.isEmpty())) {
                AgreementCtaState.ENABLED
            } else {
                AgreementCtaState.SCROLL_TO_AGREEMENT
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AgreementCtaState.SCROLL_TO_AGREEMENT)
    /**
     * The detail step adds no points. The 5000 ms timeout keeps the sum alive across brief
     * resubscriptions, such as a configuration change.
     */
    private val totalEarnedPoint: StateFlow<Int> =
        combine(ratingStepState, concernStepState, contentStepState, photosStepState) { rating, concern, content, photos ->
            rating.earnedPoint + concern.earnedPoint + content.earnedPoint + photos.earnedPoint
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    private val _submitState = MutableStateFlow<SubmitState>(SubmitState.Idle)
    private val submitState: StateFlow<SubmitState> = _submitState.asStateFlow()

    /**
     * Kotlin runs initializers in textual order, so every flow declared above exists before these
     * fetches run. Moving this block above them would expose uninitialized properties.
     */
    init {
        fetchReviewTags()
        fetchCouponBook()
        fetchAgreementVariation()

        // A null or empty askId ends the screen, but the three fetches above have already started.
        if (askId.isNullOrEmpty()) {
            finishWithError()
        } else {
            fetchAskInformation(askId, couponBookId)
        }
    }

    sealed class Event {
        data class ShowError(val message: String) : Event()
        data class NavigateToHome(val category: String, val fromReviewWrite: Boolean = true) : Event()
        data class NavigateToDoctorSelect(val hospitalId: String, val hospitalName: String, val ratingAverage: Float?, val reviewCount: Int?) : Event()
        data class NavigateToProcedureSearch(val hospitalId: String?) : Event()
        data object FinishAsSuccess : Event()
        data object Finish : Event()
        data object NavigateToLogin : Event()
        data class NavigateToMyEvents(val showFinishedEvents: Boolean) : Event()
        data class NavigateToMyEventEdit(val eventId: String, val status: String) : Event()
        data object NavigateToWriteReview : Event()
        data class NavigateToMyCoupons(val tabText: String) : Event()
        data class LaunchLink(val url: String) : Event()
        data class AspectRatioChanged(val aspectRatio: Float) : Event()
        sealed class FcfsDialogEvent : Event() {
            data object LoginRequired : FcfsDialogEvent()
            data object VerificationRequired : FcfsDialogEvent()
            data object BlackConsumer : FcfsDialogEvent()
            data object AlreadyDraw : FcfsDialogEvent()
            data object SoldEnd : FcfsDialogEvent()
            data class DrawSuccess(val isWonFreeProduct: Boolean) : FcfsDialogEvent()
        }
        sealed class Exposure : Event() {
            data object TransitionArea : Exposure()
            data object AfterPhotoSection : Exposure()
        }
    }

    // Rounds the price down to a multiple of 100.
    private fun autoCutting(price: Long): Long = (price / 100) * 100

    /**
     * Missing text fields become empty strings. The ids, price and category fields keep their
     * nullability.
     */
    private fun applyEventInfo(model: AskedReviewModel) {
        val rawPoint = model.eventFcfsReviewPoint
        val eventInfo = EventInfo(
            id = model.eventId ?: "",
            name = model.name ?: "",
            image = model.image ?: "",
            region = model.region ?: "",
            hospitalName = model.hospitalName ?: "",
            hospitalId = model.hospitalId,
            price = model.price,
            procedureArea = createProcedureAreaFromAskedModel(model),
            mainCategoryId = model.mainCategoryId,
            midCategoryId = model.midCategoryId,
            subCategoryId = model.subCategoryId,
            categoryName = model.categoryName,
            eventOptionName = model.eventOptionName,
            eventFcfsReviewPoint = rawPoint,
            reviewWriteTooltip = model.reviewWriteTooltip
                ?: if ((rawPoint ?: 0) > 0) "이벤트 첫 후기" else null
        )

        _ratingStepState.update { it.copy(eventInfo = eventInfo) }
        // Once the entry tooltip is consumed, later model loads must not bring it back. It is
        // shown only for a positive FCFS point, even if a tooltip text exists.
        if (!isEntryTooltipConsumed) {
            _entryTooltipLabel.value = eventInfo.reviewWriteTooltip
                .takeIf { (eventInfo.eventFcfsReviewPoint ?: 0) > 0 }
        }
        initializeDetailStepData(eventInfo)
    }

    private fun buildSubmitRequest(): SubmitReviewRequest {
        val rating = _ratingStepState.value
        val concern = _concernStepState.value
        val detail = _detailStepState.value
        val content = _contentStepState.value
        val photos = _photosStepState.value

        // Order is reasons, then good points, then bad points. Duplicate ids across the lists are
        // kept.
        val tags = buildList {
            addAll(concern.selectedReasons.map { it.id })
            addAll(content.selectedGoodPoints.map { it.id })
            addAll(content.selectedBadPoints.map { it.id })
        }

        // Must use the same NORMAL and non-event-payment test as isDetailValid. That path
        // validates the single procedureArea, and the other path validates procedureAreas.
        val thirdCategoryId = if (_askType == AskType.NORMAL && !isEventPaymentReview) {
            detail.procedureArea?.categoryItem?.id?.toIntOrNull()
        } else null

        val areas = if (_askType == AskType.NORMAL && !isEventPaymentReview) {
            listOfNotNull(detail.procedureArea) + detail.additionalProcedureAreas
        } else detail.procedureAreas

        // Dedupe by id so a category reached from several areas is sent once. Depth 2 goes to
        // subCategoryIds, 3 to midCategoryIds and 4 to thirdCategoryIds. Items of any other depth
        // are dropped.
        val categoryItems = areas.map { it.categoryItem }.distinctBy { it.id }
        val subCategoryIds = categoryItems.filter { it.depth == 2 }.map { it.id }
        val midCategoryIds = categoryItems.filter { it.depth == 3 }.map { it.id }
        val thirdCategoryIds = categoryItems.filter { it.depth == 4 }.map { it.id }

        val itemName = rating.eventInfo?.id
        // The id from saved state is preferred. The asked model's id is only a fallback.
        val rawAskId = askId ?: askedModel?.askId
        val askType = _askType.value
        val rawDoctorId = when (_askType) {
            AskType.DOCTOR -> askedModel?.doctorId
            else -> detail.doctor?.id?.takeIf { it != "-1" }
        }
        // Keep digits only, so a formatted "1,200,000원" becomes "1200000". An empty or digit-free
        // price gives "".
        val rawPrice = detail.totalPrice.filter { it.isDigit() }
        // An unset procedure date is sent as a fixed placeholder label rather than null.
        val rawReviewAnswerTm = detail.procedureDate ?: "선택안함"
        val rawRating = rating.selectedRating
        val rawContent = content.experienceText
        val rawPathIds = concern.selectedConcerns.map { it.id }
        val rawSingleChoice = concern.additionalComment
        val rawGoodPoint = content.goodPointComment
        val rawBadPoint = content.badPointComment
        val rawReasonOfVisit = concern.reasonComment
        val rawCouponBookId = couponBookId
        val rawCouponBookName = couponBook?.name
        val rawHackleVariation = hackleVariation
        // A null FCFS point counts as 0, so the flag is true only for a positive point.
        val rawFcfsReview = (rating.eventInfo?.eventFcfsReviewPoint ?: 0) > 0
        val rawBeforeImages = photos.beforeImages
        val rawAfterImages = photos.afterImages
        val rawMainImage = photos.mainImageUri
        val rawIsBeforeMainImage = photos.isBeforeMainImage

        return SubmitReviewRequest(
            itemName = itemName,
            askId = rawAskId,
            askType = askType,
            doctorId = rawDoctorId,
            rawPrice = rawPrice,
            reviewAnswerTm = rawReviewAnswerTm,
            rawRating = rawRating,
            rawContent = rawContent,
            rawPathIds = rawPathIds,
            thirdCategoryId = thirdCategoryId,
            subCategoryIds = subCategoryIds,
            midCategoryIds = midCategoryIds,
            thirdCategoryIds = thirdCategoryIds,
            tagIds = tags,
            rawSingleChoice = rawSingleChoice,
            rawGoodPoint = rawGoodPoint,
            rawBadPoint = rawBadPoint,
            rawReasonOfVisit = rawReasonOfVisit,
            rawCouponBookId = rawCouponBookId,
            rawCouponBookName = rawCouponBookName,
            rawHackleVariation = rawHackleVariation,
            rawFcfsReview = rawFcfsReview,
            rawBeforeImages = rawBeforeImages,
            rawAfterImages = rawAfterImages,
            rawMainImage = rawMainImage,
            rawIsBeforeMainImage = rawIsBeforeMainImage,
        )
    }

    companion object {
        /**
         * These keys must match the extras the caller puts into the saved state, or the values
         * read as null.
         */
        const val EXTRA_ASK_ID = "askId"
        const val EXTRA_COUPON_BOOK_ID = "coupon_book_id"
        const val EXTRA_HACKLE_VARIATION = "hackle_variation"
        const val MAX_IMAGE_COUNT = 10
        private const val FCFS_STATUS_FAILED = 0
        private const val FCFS_STATUS_SUCCESS = 1
    }
}
