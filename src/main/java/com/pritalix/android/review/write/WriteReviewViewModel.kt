/*
 * Drives a five-step review form (rating, concern, detail, content, photos) for one ask, whose id
 * comes from the saved state. Init starts separate loads of review tags, the coupon book, the
 * agreement variation and the ask information, and the entry loading flag clears once both the ask
 * model and the variation are present. Each step keeps its own MutableStateFlow holding an
 * immutable state copy, and derived StateFlows combine those states into validity, call-to-action
 * and point totals. Public toggle, select and update methods change those states, and a field's
 * first completion emits a point event. onSubmitClick decides whether to show a benefit popup for
 * empty optional fields. submitReview then turns every step state into one SubmitReviewRequest and
 * either shows a reward sheet or finishes with the returned scheme.
 */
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
import android.util.Log
import com.pritalix.android.data.common.ApiException
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.NetworkPopup
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import android.net.Uri
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.pritalix.android.data.repository.review.SubmitReviewResponse
import com.pritalix.android.data.user_tracking.babitracker.CreateReviewTrackingData
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.data.util.toDefaultNumFormat
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.ButtonProperty
import com.pritalix.android.ui.model.Title
import com.pritalix.android.ui.model.TopActionBar
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import lottie.LottieResources
import reward.RewardEvents
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.review.write.model.BeautyConcern
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.pritalix.android.data.model.ReviewTag
import java.util.Calendar
import com.pritalix.android.ui.ViewEvent

/**
 * Receives the ask id, coupon book id and variation key through the SavedStateHandle, along with
 * the use cases, trackers and variation bridge it calls. Every event(...) call in this class
 * passes a subtype of the nested Event class that the base class is parameterized with.
 */
class WriteReviewViewModel(
    savedStateHandle: SavedStateHandle,
    actionUseCaseFactory: ReviewActionSource,
    private val eventTrackerBridge: EventTrackerBridge,
    private val getAskInformationUseCase: GetAskInformationUseCase,
    private val getReviewTagsUseCase: GetReviewTagsUseCase,
    private val submitReviewUseCase: SubmitReviewUseCase,
    private val getCouponBookUseCase: CouponReviewLoader,
    private val checkReviewCategoriesUseCase: CheckReviewCategoriesUseCase,
    private val reviewAgreementVariationBridge: ReviewAgreementVariationBridge
) : ViewModel<WriteReviewViewModel.Event>(actionUseCaseFactory) {

    /**
     * Null until fetchAskInformation succeeds. updateEntryLoading keeps the loading flag on while
     * it is null, and for DOCTOR asks the doctorId read at submit and tracking time comes from
     * here.
     */
    private var askedModel: AskedReviewModel? = null

    /**
     * Filled asynchronously by fetchCouponBook, and only when a coupon book id was passed. Until
     * that load finishes, the request and the tracking payload carry a null coupon book name.
     */
    private var couponBook: CouponBook? = null
    /**
     * Set by consumeEntryTooltip so that a later applyEventInfo does not bring the entry tooltip
     * label back.
     */
    private var isEntryTooltipConsumed = false
    /**
     * Read once at construction. A null or empty value makes init finish with an error instead of
     * loading the ask.
     */
    private val askId: String? = savedStateHandle[EXTRA_ASK_ID]
    private val couponBookId: String? = savedStateHandle[EXTRA_COUPON_BOOK_ID]
    private val hackleVariation: String? = savedStateHandle[EXTRA_HACKLE_VARIATION]
    /**
     * Starts as NORMAL and is replaced by the fetched model's askType before applyEventInfo runs.
     * Validation and submit pair it with isEventPaymentReview: only a NORMAL ask without a coupon
     * book uses the single procedureArea field.
     */
    var _askType: AskType = AskType.NORMAL
    val currentAskType: AskType
        get() = _askType
    /**
     * Receives a PointEarnedEvent each time a field first becomes complete: 2000 for the first
     * photo and 500 for each text or tag field. emit suspends, so every emit is launched in
     * viewModelScope. With no replay and no collector, an event is dropped.
     */
    private val _pointEarnedEvent = MutableSharedFlow<PointEarnedEvent>()

    val pointEarnedEvent: SharedFlow<PointEarnedEvent> = _pointEarnedEvent.asSharedFlow()
    /**
     * Null whenever no entry tooltip should show. applyEventInfo sets it and consumeEntryTooltip
     * clears it.
     */
    private val _entryTooltipLabel = MutableStateFlow<String?>(null)
    val entryTooltipLabel: StateFlow<String?> = _entryTooltipLabel.asStateFlow()
    /**
     * Set from each category check response. It keeps its last value when a check fails or when
     * the areas are cleared.
     */
    private val _isSensitive = MutableStateFlow(false)
    val isSensitive: StateFlow<Boolean> = _isSensitive.asStateFlow()
    /**
     * Starts true. It turns false either when both the ask model and the agreement variation are
     * loaded, or when finishWithError runs.
     */
    private val _isMetaLoading = MutableStateFlow(true)
    val isMetaLoading: StateFlow<Boolean> = _isMetaLoading.asStateFlow()

    // UBL target and label of the agreement section shown for the current step and variation.
    private fun agreementUblTarget(): Pair<UblNavigation, String>? =
        when (_currentStep.value to _agreementVariation.value) {
            // Pairs the current step with the variation. Only the rating step under A and the
            // photos step under A or B have an agreement section to log. Every other pair yields
            // null, so callers send nothing.
            WriteReviewStep.RATING to ReviewAgreementVariation.A ->
                UblNavigation.WRITE_REVIEW_RATING_STAR to "작성 전 확인해주세요"

            WriteReviewStep.PHOTOS to ReviewAgreementVariation.A ->
                UblNavigation.WRITE_REVIEW_STEP_FOUR to "사진 첨부를 위해 필요한 동의예요"

            WriteReviewStep.PHOTOS to ReviewAgreementVariation.B ->
                UblNavigation.WRITE_REVIEW_STEP_FOUR to "이용자 동의"

            else -> null
        }

    /**
     * Initial step is RATING. It is moved by proceedToNextStep, goToPreviousStep, navigateToStep
     * and the benefit popup's fill-in button.
     */
    private val _currentStep = MutableStateFlow(WriteReviewStep.RATING)
    val currentStep: StateFlow<WriteReviewStep> = _currentStep.asStateFlow()
    private val _tagsState = MutableStateFlow(TagsState())
    val tagsState: StateFlow<TagsState> = _tagsState.asStateFlow()
    private val _ratingStepState = MutableStateFlow(RatingStepState())
    val ratingStepState: StateFlow<RatingStepState> = _ratingStepState.asStateFlow()
    /**
     * True once any star is picked. With WhileSubscribed the value is only recomputed while
     * something collects it, which ratingCtaState does through combine.
     */
    private val isRatingValid: StateFlow<Boolean> = ratingStepState
        .map { it.selectedRating > 0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val _concernStepState = MutableStateFlow(ConcernStepState())
    val concernStepState: StateFlow<ConcernStepState> = _concernStepState.asStateFlow()
    /**
     * Valid when at least one concern is selected.
     */
    val isConcernValid: StateFlow<Boolean> = concernStepState
        .map { it.selectedConcerns.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val _detailStepState = MutableStateFlow(DetailStepState())
    val detailStepState: StateFlow<DetailStepState> = _detailStepState.asStateFlow()
    /**
     * Re-evaluated only when detailStepState emits, reading _askType and isEventPaymentReview at
     * that moment. NORMAL asks without a coupon book need the single procedureArea; all others
     * need a non-empty procedureAreas list.
     */
    val isDetailValid: StateFlow<Boolean> = detailStepState
        .map { state ->
            if (_askType == AskType.NORMAL && !isEventPaymentReview) {
                state.procedureArea != null
            } else {
                state.procedureAreas.isNotEmpty()
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * Makes initializeDetailStepData apply its prefilled area and price only once, so a second
     * call leaves the user's edits in place.
     */
    private var isDetailStepInitialized = false
    private val _contentStepState = MutableStateFlow(ContentStepState())
    val contentStepState: StateFlow<ContentStepState> = _contentStepState.asStateFlow()
    /**
     * Validity only needs non-blank experience text. The 10-character rule lives in
     * validateExperience and drives points, not this flag.
     */
    val isContentValid: StateFlow<Boolean> = contentStepState
        .map { it.experienceText.isNotBlank() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val _photosStepState = MutableStateFlow(PhotosStepState())
    val photosStepState: StateFlow<PhotosStepState> = _photosStepState.asStateFlow()
    /**
     * Null until fetchAgreementVariation completes. Failures fall back to A, so any load that is
     * not cancelled makes it non-null.
     */
    private val _agreementVariation = MutableStateFlow<ReviewAgreementVariation?>(null)
    val agreementVariation: StateFlow<ReviewAgreementVariation?> = _agreementVariation.asStateFlow()
    private val _agreementState = MutableStateFlow(AgreementState())
    val agreementState: StateFlow<AgreementState> = _agreementState.asStateFlow()
    /**
     * Shows the photo agreement row only once a variation is known, while text and photo agreement
     * are not both given, and when at least one before or after image exists.
     */
    val isPhotoAgreementRowVisible: StateFlow<Boolean> =
        combine(agreementVariation, agreementState, photosStepState) { variation, agreement, photos ->
            variation != null && !agreement.isAllAgreed() &&
                    (photos.beforeImages.isNotEmpty() || photos.afterImages.isNotEmpty())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * Order matters. Without a rating the button is always disabled. With a rating, variation A
     * lacking both agreements routes the tap to scrolling, while B or a still-null variation stays
     * active. Example: rating 4, variation A and only text agreed give SCROLL_TO_AGREEMENT.
     */
    val ratingCtaState: StateFlow<AgreementCtaState> =
        combine(agreementVariation, agreementState, isRatingValid) { variation, agreement, isValid ->
            when {
                !isValid -> AgreementCtaState.DISABLED
                variation == ReviewAgreementVariation.A && !agreement.isAllAgreed() ->
                    AgreementCtaState.SCROLL_TO_AGREEMENT
                else -> AgreementCtaState.ACTIVE
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AgreementCtaState.DISABLED)
    /**
     * Unlike the rating button, this ignores the variation. No photos, or both agreements, give
     * ACTIVE; otherwise the result is SCROLL_TO_AGREEMENT. Example: one after image with only text
     * agreed scrolls to the agreement.
     */
    val photosCtaState: StateFlow<AgreementCtaState> =
        combine(agreementState, photosStepState) { agreement, photos ->
            if (agreement.isAllAgreed() || (photos.beforeImages.isEmpty() && photos.afterImages.isEmpty())) {
                AgreementCtaState.ACTIVE
            } else {
                AgreementCtaState.SCROLL_TO_AGREEMENT
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AgreementCtaState.SCROLL_TO_AGREEMENT)
    /**
     * Recomputed through totalEarnedPoint whenever any of the four step states emits. The 5000 ms
     * WhileSubscribed window keeps it running briefly after the last collector leaves.
     */
    val totalEarnedPoint: StateFlow<Int> =
        combine(ratingStepState, concernStepState, contentStepState, photosStepState) { rating, concern, content, photos ->
            totalEarnedPoint(rating, concern, content, photos)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    /**
     * Idle until a submit starts. submitReview sets Loading before building the request and End on
     * both success and failure, and never sets Idle again.
     */
    private val _submitState = MutableStateFlow<SubmitState>(SubmitState.Idle)
    val submitState: StateFlow<SubmitState> = _submitState.asStateFlow()

    /**
     * The three fetches launch before the ask id check, so tags, coupon book and variation still
     * load even when the screen is about to finish with an error.
     */
    init {
        fetchReviewTags()
        fetchCouponBook()
        fetchAgreementVariation()

        // isNullOrEmpty also smart-casts askId to non-null for the fetchAskInformation call.
        if (askId.isNullOrEmpty()) {
            finishWithError()
        } else {
            fetchAskInformation(askId, couponBookId)
        }
    }

    /**
     * Events sent through event(...). FcfsDialogEvent and Exposure group related cases so a
     * handler can match the sealed subtype as a whole.
     */
    sealed class Event : ViewEvent {
        data class ShowError(val message: String) : Event()
        data class FinishWithError(val message: String) : Event()
        data class FinishWithScheme(val scheme: String?) : Event()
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
     * Turns the fetched model into EventInfo, stores it in the rating state, decides the entry
     * tooltip and prefills the detail step. Null strings for id, name, image, region and hospital
     * name become empty strings.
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
            initialCategory = createProcedureAreaFromAskedModel(model),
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
        // The label is set only while the tooltip is unconsumed and the first-review point is
        // above zero. Example: point 0 with a server tooltip gives null; point 3000 with no server
        // tooltip gives the fixed fallback label.
        if (!isEntryTooltipConsumed) {
            _entryTooltipLabel.value = eventInfo.reviewWriteTooltip
                .takeIf { (eventInfo.eventFcfsReviewPoint ?: 0) > 0 }
        }
        // Runs after the caller has assigned _askType, because the prefill branches on the ask
        // type.
        initializeDetailStepData(eventInfo)
    }

    /**
     * Reads each step state's current value once, when called inside the submit coroutine, and
     * maps those snapshots onto the request fields.
     */
    private fun buildSubmitRequest(): SubmitReviewRequest {
        val rating = _ratingStepState.value
        val concern = _concernStepState.value
        val detail = _detailStepState.value
        val content = _contentStepState.value
        val photos = _photosStepState.value

        // Tags from three selections merge into one id list in a fixed order: visit reasons, then
        // good points, then bad points.
        val tags = buildList {
            addAll(concern.selectedReasons.map { it.id })
            addAll(content.selectedGoodPoints.map { it.id })
            addAll(content.selectedBadPoints.map { it.id })
        }

        // mainCategory is sent only on the single-area path. Its id must parse as an Int;
        // otherwise null is sent.
        val thirdCategoryId = if (_askType == AskType.NORMAL && !isEventPaymentReview) {
            detail.procedureArea?.thirdCategory?.id?.toIntOrNull()
        } else null

        // The single-area path sends the primary area plus any additional areas; the multi-area
        // path sends procedureAreas as they are.
        val areas = if (_askType == AskType.NORMAL && !isEventPaymentReview) {
            listOfNotNull(detail.procedureArea) + detail.additionalProcedureAreas
        } else detail.procedureAreas

        // Areas shrink to their third category, are de-duplicated by id, then bucketed by depth.
        // Example: third categories with depths 4, 3 and 4 and ids x, y, x give categoryDepth3 [y]
        // and categoryDepth4 [x]. Items of any other depth are dropped.
        val categoryItems = areas.map { it.thirdCategory }.distinctBy { it.id }
        val subCategoryIds = categoryItems.filter { it.depth == 2 }.map { it.id }
        val midCategoryIds = categoryItems.filter { it.depth == 3 }.map { it.id }
        val thirdCategoryIds = categoryItems.filter { it.depth == 4 }.map { it.id }

        val itemName = rating.eventInfo?.id
        // The saved-state id wins; the model's askId is only a fallback.
        val rawAskId = askId ?: askedModel?.askId
        val askType = _askType.value
        // DOCTOR asks take the doctor id from the fetched model. Other types use the chosen
        // doctor, dropping one whose id is "-1".
        val rawDoctorId = when (_askType) {
            AskType.DOCTOR -> askedModel?.doctorId
            else -> detail.doctor?.id?.takeIf { it != "-1" }
        }
        // Price is sent as digits only, so an empty field sends an empty string.
        val rawPrice = detail.totalPrice.filter { it.isDigit() }
        // With no procedure date, a fixed placeholder label is sent instead of null.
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
        // The flag depends only on the event's first-review point being positive. The bonus
        // actually granted comes later from the response status.
        val rawFcfsReview = (rating.eventInfo?.eventFcfsReviewPoint ?: 0) > 0
        val rawBeforeImages = photos.beforeImages
        val rawAfterImages = photos.afterImages
        val rawMainImage = photos.mainImageUri
        val rawIsBeforeMainImage = photos.isBeforeMainImage

        return SubmitReviewRequest(
            eventId = itemName,
            askId = rawAskId,
            askType = askType,
            doctorId = rawDoctorId,
            price = rawPrice,
            date = rawReviewAnswerTm,
            rating = rawRating,
            text = rawContent,
            concerns = rawPathIds,
            mainCategory = thirdCategoryId,
            categoryDepth2 = subCategoryIds,
            categoryDepth3 = midCategoryIds,
            categoryDepth4 = thirdCategoryIds,
            reviewTags = tags,
            concernComment = rawSingleChoice,
            prosComment = rawGoodPoint,
            consComment = rawBadPoint,
            selectedReasonComment = rawReasonOfVisit,
            couponBookId = rawCouponBookId,
            couponBookName = rawCouponBookName,
            hackleVariation = rawHackleVariation,
            isTargetFcfsReviewReward = rawFcfsReview,
            beforeImages = rawBeforeImages,
            afterImages = rawAfterImages,
            mainImageUri = rawMainImage,
            isBeforeMainImage = rawIsBeforeMainImage,
        )
    }

    /**
     * Keys that the field initializers read from SavedStateHandle, plus the overall photo cap used
     * by getAvailableImageCount.
     */
    companion object {
        const val EXTRA_ASK_ID = "askId"
        const val EXTRA_COUPON_BOOK_ID = "coupon_book_id"
        const val EXTRA_HACKLE_VARIATION = "hackle_variation"
        const val MAX_IMAGE_COUNT = 10
        /**
         * These match the eventFcfsReviewStatus literals that submitReview compares against: 1
         * grants the first-review bonus and 0 does not.
         */
        private const val FCFS_STATUS_FAILED = 0
        private const val FCFS_STATUS_SUCCESS = 1
    }

    /**
     * True when the price is at least half the event price, or when no event price is known.
     * Example: event price 100000 accepts 50000 and rejects 49900. validatePrice counts false as
     * an error only for NORMAL asks.
     */
    private fun checkEventPrice50Under(price: Long): Boolean {
        val eventInfo = _ratingStepState.value.eventInfo
        val eventPrice = eventInfo?.price
        return if (eventPrice != null) price >= eventPrice / 2 else true
    }

    /**
     * Sends the first, second and third category ids of every area, three per area in order, with
     * duplicates kept. The result sets the sensitivity flag and may show a server popup. An
     * ApiException failure shows a server alert; other failures change nothing.
     */
    private fun checkReviewCategories(areas: List<ProcedureArea>) {
        // 카테고리 ID 수집 (각 영역의 1차, 2차, 3차 카테고리 ID)
        val mergedIds = areas.flatMap { area ->
            listOf(
                area.firstCategory.id.toString(),
                area.secondCategory.id.toString(),
                area.thirdCategory.id.toString()
            )
        }

        // 카테고리 ID가 없으면 조기 반환 (빈 배열로 API 호출 방지)
        if (mergedIds.isEmpty()) {
            return
        }

        // Each call launches its own request, so rapid selections may complete in any order, and
        // the last response to arrive sets isSensitive.
        viewModelScope.launch {
            checkReviewCategoriesUseCase(mergedIds)
                .onSuccess { response ->
                    _isSensitive.value = response.isSensitive

                    // 팝업 정보가 있으면 모달 표시
                    if (response.message != null || response.popupTitle != null) {
                        showDialog(
                            SideEffect.Dialog.ServerAlert(
                                response.message,
                                NetworkPopup(response.popupTitle, null, null, null)
                            )
                        )
                    }
                }.onFailure { error ->
                    if (error is ApiException) {
                        showDialog(
                            SideEffect.Dialog.ServerAlert(
                                error.message,
                                NetworkPopup(error.popupTitle, null, null, null)
                            )
                        )
                    }
                }
        }
    }

    /**
     * API로 받은 카테고리 정보를 ProcedureArea 객체로 변환
     * AskedReviewModel에서 categoryDepth2/3/4를 추출하여
     * firstCategory, secondCategory, thirdCategory를 구성
     */
    private fun createProcedureAreaFromAskedModel(askedModel: AskedReviewModel): ProcedureArea? {
        // Example: categoryDepth2 null with mainCategoryId "10", categoryDepth3 "20", and
        // categoryDepth4 and subCategoryId both null give category id "20" at level 3, first "10",
        // second "20". Fallbacks apply only to null, so a blank depth value is not replaced by its
        // alternate field.
        val categoryName = askedModel.categoryName
        // 각 depth 값이 없으면 대체 필드를 사용
        val depth2Id = askedModel.categoryDepth2 ?: askedModel.mainCategoryId
        val depth3Id = askedModel.categoryDepth3 ?: askedModel.midCategoryId
        val depth4Id = askedModel.categoryDepth4 ?: askedModel.subCategoryId

        // 레벨 2부터 시작: depth2 → depth3 → depth4
        val categoryId =
            when {
                depth4Id != null && depth4Id.isNotBlank() -> depth4Id // 레벨 4가 있으면 레벨 4
                depth3Id != null && depth3Id.isNotBlank() -> depth3Id // 레벨 3이 있으면 레벨 3
                else -> depth2Id // 레벨 2만 있으면 레벨 2
            }

        // level은 채워진 가장 깊은 depth 기준으로 계산
        val level =
            when {
                depth4Id != null && depth4Id.isNotBlank() -> 4 // 레벨 4가 있으면 4
                depth3Id != null && depth3Id.isNotBlank() -> 3 // 레벨 3이 있으면 3
                else -> 2 // 레벨 2만 있으면 2
            }

        // 레벨별로 1차, 2차 카테고리 구성
        // depth2가 1차이므로 항상 firstCategory는 depth2
        val firstCategoryId = depth2Id
        val secondCategoryId =
            when (level) {
                // At level 4, depth3 may still be null, and second then falls back to depth2. At
                // level 3, depth3 is already known to be non-blank.
                4 -> depth3Id ?: depth2Id // 레벨 4: depth3을 secondCategory
                3 -> depth3Id ?: depth2Id // 레벨 3: depth3을 secondCategory
                else -> depth2Id // 레벨 2: depth2를 secondCategory
            }

        // Returns null unless the top id, the chosen deepest id and the category name are all
        // non-blank. The detail step then gets no initial category and starts empty.
        if (firstCategoryId.isNullOrBlank() || categoryId.isNullOrBlank() || categoryName.isNullOrBlank()) {
            return null
        }

        // The first and second items reuse their ids as names because the model carries only the
        // final category name. Only the third item gets a depth, which buildSubmitRequest buckets
        // on.
        return ProcedureArea(
            firstCategory = ProcedureArea.CategoryItem(
                id = firstCategoryId,
                name = firstCategoryId
            ),
            secondCategory = ProcedureArea.CategoryItem(
                id = secondCategoryId ?: firstCategoryId,
                name = secondCategoryId ?: firstCategoryId
            ),
            thirdCategory = ProcedureArea.CategoryItem(
                id = categoryId,
                name = categoryName,
                depth = level
            )
        )
    }

    private fun fetchAgreementVariation() {
        viewModelScope.launch {
            // 조회 실패 시 A 변형 사용, 취소는 그대로 전파
            _agreementVariation.value = try {
                reviewAgreementVariationBridge.getVariation()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ReviewAgreementVariation.A
            }
            // Called after the value is stored, so loading clears here if the ask model arrived
            // first.
            updateEntryLoading()
        }
    }

    /**
     * Loads the ask model. A null result or any thrown exception ends the screen through
     * finishWithError. On success the model and ask type are stored before applyEventInfo so that
     * its branches see the fetched type.
     */
    private fun fetchAskInformation(
        askId: String,
        couponBookId: String?
    ) {
        viewModelScope.launch {
            runCatching {
                getAskInformationUseCase(
                    askId = askId,
                    couponBookId = couponBookId,
                    hackleVariation = hackleVariation
                )
            }.onSuccess { model ->
                if (model == null) {
                    finishWithError()
                    return@launch
                }

                askedModel = model
                _askType = AskType.fromValue(model.askType)
                applyEventInfo(model)
                // Clears loading only if the variation has already arrived; otherwise
                // fetchAgreementVariation clears it.
                updateEntryLoading()
            }.onFailure { error ->
                Log.e("WriteReviewViewModel", "Failed to fetch ask information", error)
                finishWithError()
            }
        }
    }

    /**
     * Does nothing without a coupon book id. Only the loaded book's name is read later.
     */
    private fun fetchCouponBook() {
        val id = couponBookId ?: return
        viewModelScope.launch {
            couponBook = getCouponBookUseCase.loadReviews(id)
        }
    }

    /**
     * Replaces the whole tags state from one response, so all three tag groups appear together.
     */
    private fun fetchReviewTags() {
        viewModelScope.launch {
            val response = getReviewTagsUseCase()
            _tagsState.update {
                TagsState(
                    hospitalReasons = response.hospitalReasons,
                    goodPoints = response.goodPoints,
                    badPoints = response.badPoints
                )
            }
        }
    }

    /**
     * Clears the loading flag and emits FinishWithError with a fixed message. It runs for a
     * missing ask id, a null model and a failed fetch.
     */
    private fun finishWithError() {
        _isMetaLoading.value = false
        event(Event.FinishWithError(message = "후기 작성 정보를 불러오지 못했습니다."))
    }

    /**
     * 선택 입력 필드 중 채워지지 않은 필드 목록 반환
     */
    private fun getUnfilledOptionalFields(): List<UnfilledOptionalField> =
        buildList {
            // 병원 선택 이유 한줄평 (선택)
            if (_concernStepState.value.additionalComment.length < 10) {
                // A text field counts as unfilled below 10 characters, the same threshold the
                // validate methods use. Text fields are worth 500 and missing photos 2000. CONCERN
                // entries come before CONTENT ones. Example: an empty bad point comment and no
                // photos give two entries totalling 2500.
                add(UnfilledOptionalField(WriteReviewStep.CONCERN, "additionalComment", 500))
            }

            // 시술 선택 이유 (선택)
            if (_concernStepState.value.reasonComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONCERN, "reasonComment", 500))
            }

            // 칭찬 (선택)
            if (_contentStepState.value.goodPointComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONTENT, "goodPointComment", 500))
            }

            // 아쉬움 (선택)
            if (_contentStepState.value.badPointComment.length < 10) {
                add(UnfilledOptionalField(WriteReviewStep.CONTENT, "badPointComment", 500))
            }

            // 사진 (선택)
            val hasBeforeImages = _photosStepState.value.beforeImages.isNotEmpty()
            val hasAfterImages = _photosStepState.value.afterImages.isNotEmpty()
            if (!hasBeforeImages && !hasAfterImages) {
                add(UnfilledOptionalField(WriteReviewStep.PHOTOS, "photos", 2000))
            }
        }

    /**
     * 1장 이상 사진이 있는지 체크 (before 또는 after 중 하나라도)
     */
    private fun hasAnyPhoto(): Boolean =
        _photosStepState.value.beforeImages.isNotEmpty() || _photosStepState.value.afterImages.isNotEmpty()

    private fun initializeDetailStepData(eventInfo: EventInfo) {
        // Only the first call prefills; later calls return at once.
        if (isDetailStepInitialized) return
        isDetailStepInitialized = true
        _detailStepState.update { state ->
            when (_askType) {
                // DOCTOR and HOSPITAL asks prefill the multi-area list and leave the price blank.
                // NORMAL asks prefill the single area and the event price. Example: NORMAL with
                // price 120000 sets totalPrice to "120000".
                AskType.DOCTOR, AskType.HOSPITAL -> state.copy(
                    procedureAreas = eventInfo.initialCategory?.let { listOf(it) } ?: emptyList(),
                    totalPrice = ""
                )
                AskType.NORMAL -> state.copy(
                    procedureArea = eventInfo.initialCategory,
                    totalPrice = eventInfo.price?.toString() ?: ""
                )
            }
        }
    }

    private fun isContainPriceLimitArray(price: Long): Boolean {
        // True when the price, already rounded down to hundreds by validatePrice, appears in the
        // NumericPatterns list; validatePrice counts that as an error.
        return NumericPatterns.getNumericPatterns().contains(price)
    }

    /**
     * A안에서 첨부한 사진이 있으면 [AgreementState.isPhotoAgreedOnIntro] 를 한 번만 켠다.
     * 사진이 비워져도 false 로 되돌리지 않음.
     */
    private fun latchPhotoAgreementRowIfNeeded() {
        // Only variation A latches, and only once photos exist. The flag stays true even after
        // every photo is removed. It is called after photo changes and when leaving the rating
        // step.
        if (_agreementVariation.value != ReviewAgreementVariation.A) return
        val photos = _photosStepState.value
        if (!photos.hasPhotos) return
        _agreementState.update { s ->
            if (s.isPhotoAgreedOnIntro) s else s.copy(isPhotoAgreedOnIntro = true)
        }
    }

    // ── 이벤트 핸들러 ────────────────────────────────────────────────────


    private fun navigateToStep(step: WriteReviewStep) {
        // Sets the step directly, with none of the sequencing in proceedToNextStep.
        _currentStep.value = step
    }

    // ── 과거 시술 날짜 ───────────────────────────────────────────────────


    /** 과거 시술 날짜 선택 */
    private fun selectProcedureDate(date: String) {
        // Choosing a date also clears the unknown-date toggle, so the two never both hold.
        _detailStepState.update { it.copy(procedureDate = date, procedureDateUnknown = false) }
    }

    /**
     * "동의 여부" payload 를 실어 동의 관련 UBL 클릭 로그를 보낸다.
     *
     * @param objectId 로그의 object id
     * @param isAgree 기록할 동의 여부. 전달된 값을 그대로 기록한다.
     */
    private fun sendAgreementClick(objectId: String, isAgree: Boolean) {
        // Skips logging when the current step and variation have no agreement section. The payload
        // records isAgree exactly as passed.
        val (navigation, category) = agreementUblTarget() ?: return
        eventTrackerBridge.sendUblClickEvent(
            navigation,
            category,
            "button",
            objectId,
            GsonUtil.dateConvertGson.toJson(mapOf("is_agree" to isAgree))
        )
    }

    /**
     * Builds the tracking payload from the same step states as the request, plus the server's
     * review id and event review count. It is called only after a successful submit.
     */
    private fun sendCreateReviewTracking(submitReviewResponse: SubmitReviewResponse) {
        val rating = _ratingStepState.value
        val concern = _concernStepState.value
        val detail = _detailStepState.value
        val photos = _photosStepState.value
        // Uses the single area's third-category name when present, otherwise the names of all
        // multi-area entries. The same list is sent as both main and mid category.
        val categories = detail.procedureArea?.thirdCategory?.name
            ?.let { mutableListOf<String>(it) } ?: detail.procedureAreas.mapNotNullTo(mutableListOf()) { it.thirdCategory?.name }
        val id = submitReviewResponse.reviewId
        val eventId = rating.eventInfo?.id
        val doctorId = when (_askType) {
            AskType.DOCTOR -> askedModel?.doctorId
            else -> detail.doctor?.id?.takeIf { it != "-1" }
        }
        val hospitalId = rating.eventInfo?.hospitalId
        val hospitalName = rating.eventInfo?.hospitalName
        // An empty price becomes null here, whereas the request sends the empty string.
        val cost = detail.totalPrice.takeIf { it.isNotEmpty() }
        val date = detail.procedureDate
        val imageCount = photos.beforeImages.size + photos.afterImages.size
        val concerns = concern.selectedConcerns.map { it.name }
        val korean = categories
        val english = categories
        val rating_ = rating.selectedRating
        val btalkRegion = rating.eventInfo?.region
        // The type name is derived from the ask type's value and whether a coupon book id is
        // present.
        val reviewType = AskType.toUblTypeName(_askType.value, isEventPaymentReview)
        val hasImage = photos.hasPhotos
        val eventReviewCount = submitReviewResponse.eventReviewCount
        val isEventPayment = isEventPaymentReview
        val couponBookId = this.couponBookId
        val couponBookName = couponBook?.name
        val data = CreateReviewTrackingData(
            reviewId = id,
            eventId = eventId,
            doctorId = doctorId,
            hospitalId = hospitalId,
            hospitalName = hospitalName,
            price = cost,
            surgeryDate = date,
            imageCount = imageCount,
            worrySmallCategory = concerns,
            mainCategory = korean,
            midCategory = english,
            rating = rating_,
            location = btalkRegion,
            type = reviewType,
            isPhoto = hasImage,
            reviewCount = eventReviewCount,
            isEventPaymentReview = isEventPayment,
            couponBookId = couponBookId,
            couponBookName = couponBookName
        )
        eventTrackerBridge.sendCreateReview(data)
    }

    /**
     * Shown when photos are the only unfilled optional field. Its first button submits the review
     * without photos.
     */
    private fun showPhotoAttachmentPopup() {
        showBottomDialog(
            SideEffect.BottomDialog.ComposeBottomPopup(
                bottomSheetModel = BottomSheetModel(
                    topActionBar = TopActionBar(
                        badge = BadgeData(
                            text = "혜택이 사라져요",
                            badgeSize = BadgeDefault.Size.LARGE,
                            gradientBackground = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFFFFA1B9),
                                    Color(0xFFFF2F76),
                                    Color(0xFFF25EFF)
                                )
                            )
                        )
                    ),
                    title = Title(content = "사진 첨부하면\n2,000원 받아요"),
                    buttons = listOf(
                        ButtonProperty(text = "혜택없이 작성완료", onButtonClicked = ::submitReview),
                        ButtonProperty(text = "작성하고 혜택받기", onButtonClicked = { })
                    )
                )
            )
        )
    }

    // ── 리뷰 등록 ────────────────────────────────────────────────────────


    private fun submitReview() {
        // Loading is set before the request is built and stays until the use case returns success
        // or failure.
        viewModelScope.launch {
            _submitState.value = SubmitState.Loading
            val request = buildSubmitRequest()
            submitReviewUseCase(request)
                .onSuccess { response ->
                    _submitState.value = SubmitState.End
                    // Logs the create event with the first path segment of the returned scheme, or
                    // null when there is no scheme.
                    eventTrackerBridge.sendUblCreateEvent(
                        UblNavigation.WRITE_REVIEW_DONE,
                        "review",
                        response.scheme?.let { Uri.parse(it).pathSegments }?.firstOrNull()
                    )
                    // Each optional scheme triggers its own tracker call only when the response
                    // includes it.
                    response.brazeScheme?.let { eventTrackerBridge.sendBrazeEvent(it) }
                    response.fcfsReviewBrazeScheme?.let { eventTrackerBridge.sendBrazeEvent(it) }
                    response.fcfsReviewAmplitudeScheme?.let { eventTrackerBridge.sendAmplitudeEvent(it) }

                    sendCreateReviewTracking(response)

                    // The bonus counts only when the status is 1 and points are present. Example:
                    // status 1, 3000 points and pointReward 500 give 3500; status 0 with
                    // pointReward 500 gives 500.
                    val stepEarnedPoints = response.eventFcfsReviewPoint
                    val stepStatus = response.eventFcfsReviewStatus
                    val stepReward = when {
                        stepStatus == 1 && stepEarnedPoints != null -> stepEarnedPoints
                        else -> 0
                    }
                    val totalReward = stepReward + response.pointReward
                    // Any positive total shows the reward sheet instead of finishing directly. A
                    // zero total passes the scheme to push and finishes.
                    if (totalReward > 0) {
                        // totalReward 포인트 지급 안내 노출
                        RewardEvents.notifyRewarded()
                        // Status 1 shows the bonus amount, 0 shows the mission-ended notice, and
                        // any other status shows no sub text. Only status 1 uses the primary
                        // color; every other status uses the error color.
                        val subText: String? = when (stepStatus) {
                            1 ->  "이벤트 첫후기 작성으로 ${stepReward.toDefaultNumFormat()}원 더 받았어요"
                            0 -> "선착순 후기 미션이 종료되어 기본 적립만 받았어요"
                            else -> null
                        }
                        val subTextColor = when (stepStatus) {
                            1 -> SemanticColorToken.Content.Primary.default
                            else -> SemanticColorToken.Content.Error.default
                        }
                        val title = "후기를 작성하고\n${totalReward.toDefaultNumFormat()}원 받았어요"
                        // Tapping the review button finishes with the response scheme, the bottom
                        // button finishes with a fixed scheme, and dismissing the sheet sends
                        // Finish.
                        showBottomDialog(
                            SideEffect.BottomDialog.ComposeBottomPopup(
                                bottomSheetModel = BottomSheetModel(
                                    topActionBar = TopActionBar(
                                        badge = BadgeData(
                                            text = "시술후기 작성 완료",
                                            badgeSize = BadgeDefault.Size.LARGE,
                                            gradientBackground = Brush.horizontalGradient(
                                                colors = listOf(
                                                    Color(0xFFFFA1B9),
                                                    Color(0xFFFF2F76),
                                                    Color(0xFFF25EFF)
                                                )
                                            )
                                        )
                                    ),
                                    title = Title(content = title),
                                    contents = buildList {
                                        // The sub text line is added only when a message was
                                        // chosen; the animation is always added after it.
                                        subText?.let {
                                            add(
                                                BottomSheetContent.SubTextSpanned(
                                                    content = {
                                                        buildAnnotatedString {
                                                            withStyle(
                                                                SpanStyle(color = subTextColor)
                                                            ) {
                                                                append(subText)
                                                            }
                                                        }
                                                    }
                                                )
                                            )
                                        }
                                        add(
                                            BottomSheetContent.LottieImageResource(
                                                rawId = LottieResources.REVIEW_REWARD
                                            )
                                        )
                                    },
                                    buttons = listOf(
                                        ButtonProperty(
                                            text = "작성한 후기 확인하기",
                                            onButtonClicked = {
                                                event(Event.FinishWithScheme(response.scheme))
                                            }
                                        )
                                    ),
                                    bottomPassButton = ButtonProperty(
                                        text = "포인트 사용하러 가기",
                                        onButtonClicked = {
                                            event(Event.FinishWithScheme("babi://v7/detail/event/treatments?category_id=prepayment_event"))
                                        }
                                    ),
                                    dismissListener = { event(Event.Finish) }
                                )
                            )
                        )
                    } else {
                        // push runs only for a non-null scheme, but FinishWithScheme is sent even
                        // when the scheme is null.
                        response.scheme?.let { push(it) }
                        event(Event.FinishWithScheme(response.scheme))
                    }
                }
                .onFailure { error ->
                    _submitState.value = SubmitState.End
                    // Server errors with a popup title get a server alert. Every other failure,
                    // including an ApiException without a title, sends ShowError with the error
                    // message or a fixed message.
                    if (error is ApiException && error.popupTitle != null) {
                        showDialog(
                            SideEffect.Dialog.ServerAlert(
                                message = error.message,
                                popup = NetworkPopup(error.popupTitle, null, null, null)
                            )
                        )
                    } else {
                        event(Event.ShowError(error.message ?: "리뷰 작성에 실패했습니다."))
                    }
                }
        }
    }

    /** 메타와 variation이 모두 준비되면 로딩을 끝낸다 */
    private fun updateEntryLoading() {
        // Both the ask model and the variation must be present. Each loader calls this after
        // storing its result, so whichever finishes second clears loading.
        if (askedModel != null && _agreementVariation.value != null) {
            _isMetaLoading.value = false
        }
    }

    /** 현재 사진 상태를 기준으로 메인 이미지 URI를 결정한다 */
    private fun updateMainImageIfNeeded(state: PhotosStepState): PhotosStepState {
        // After images take priority over before images. If main is b1 from the before list and
        // after=[a1] exists, main moves to a1 and isBeforeMainImage becomes false.
        return when {
            /** After 사진이 있으면 메인이 그 안에 없을 때 첫 번째를 메인으로 */
            state.afterImages.isNotEmpty() -> {
                // The main image counts as missing when it is null or absent from the list, using
                // Uri equality.
                val needsUpdate = state.mainImageUri == null ||
                    state.afterImages.none { it == state.mainImageUri }
                if (needsUpdate) state.copy(
                    mainImageUri = state.afterImages.first(),
                    isBeforeMainImage = false,
                ) else state
            }
            /** Before 사진만 있으면 메인이 그 안에 없을 때 첫 번째를 메인으로 */
            state.beforeImages.isNotEmpty() -> {
                val needsUpdate = state.mainImageUri == null ||
                    state.beforeImages.none { it == state.mainImageUri }
                if (needsUpdate) state.copy(
                    mainImageUri = state.beforeImages.first(),
                    isBeforeMainImage = true,
                ) else state
            }
            /** 사진이 없으면 null */
            else -> state.copy(mainImageUri = null, isBeforeMainImage = false)
        }
    }

    /** 진입 tooltip을 소비 처리하고 라벨을 지운다 */
    fun consumeEntryTooltip() {
        // The flag is set first, so a later applyEventInfo cannot restore the label.
        isEntryTooltipConsumed = true
        _entryTooltipLabel.value = null
    }

    /**
     * 사진 추가 가능 개수.
     * 전체 상한은 [MAX_IMAGE_COUNT].
     */
    fun getAvailableImageCount(): Int {
        // Example: 4 before and 3 after images leave 3 slots. maxOf keeps the result at 0 if more
        // than 10 are already present.
        val totalUsed = _photosStepState.value.beforeImages.size + _photosStepState.value.afterImages.size
        return maxOf(0, MAX_IMAGE_COUNT - totalUsed)
    }

    /** 별점 텍스트 매핑 */
    fun getRatingText(rating: Int): String = when (rating) {
        // Any value outside 1..5, including the initial 0, maps to an empty string.
        1 -> "아쉬워요"
        2 -> "그저 그래요"
        3 -> "보통이예요"
        4 -> "만족해요"
        5 -> "최고예요"
        else -> ""
    }

    /**
     * Hidden whenever a coupon book id is present.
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
            // Decided only by a non-empty coupon book id from saved state, so it cannot change
            // during the ViewModel's lifetime.
            return couponBookId != null && couponBookId.isNotEmpty()
        }

    val isTreatmentCategory: Boolean
        get() {
            // True when the fetched model's depth-1 category equals one fixed id, or for any event
            // payment review. Before the model loads, it is true only when a coupon book is
            // present.
            return askedModel?.categoryDepth1 == "1020000" || isEventPaymentReview
        }

    fun onAgreementSectionVisible() {
        // Returns early when no agreement section applies to the current step and variation.
        val (ubl, page) = agreementUblTarget() ?: return
        /** PHOTOS 스텝의 variation A에서 사진이 없거나 이미 사진 동의를 했으면 impression 생략 */
        if (_currentStep.value == WriteReviewStep.PHOTOS &&
            _agreementVariation.value == ReviewAgreementVariation.A &&
            (!_photosStepState.value.hasPhotos || _agreementState.value.isPhotoAgreed)
        ) return

        // The rating step logs under a different key from the photos step. Example: the rating
        // step under A sends an impression list holding one map of object_section to its label.
        val sectionKey = if (_currentStep.value == WriteReviewStep.RATING) "object_section" else "section_name"
        val extraInfo = GsonUtil.dateConvertGson.toJson(
            mapOf(
                "impression" to listOf(
                    mapOf(sectionKey to page),
                ),
            ),
        )

        eventTrackerBridge.sendUblImpressionEvent(ubl, extraInfo)
    }

    fun onScrollToAgreementClick() {
        // Logs the scroll-to-agreement tap with the same navigation and label as the section
        // impression. Nothing is sent when no section applies.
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
        // Example: an additional comment shorter than 10 characters and no photos put 2500 in the
        // popup title. The fill-in button then jumps to CONCERN, the step of the first non-photo
        // field.
        val unfilledFields = getUnfilledOptionalFields()
        /** 빈 필드 없으면 바로 제출 */
        if (unfilledFields.isEmpty()) {
            submitReview()
            return
        }

        // The total includes the photo points, even though the popup is chosen by the non-photo
        // fields alone.
        val totalPoints = unfilledFields.sumOf { it.points }
        val unfilledSections = unfilledFields.filter { it.fieldName != "photos" }
        val hasPhotos = unfilledFields.any { it.fieldName == "photos" }

        /** 사진 외 빈 항목이 있으면 혜택 안내 팝업 */
        if (unfilledSections.isNotEmpty()) {
            val firstSectionStep = unfilledSections.first().step

            val popup = BottomSheetModel(
                topActionBar = TopActionBar(
                    BadgeData(
                        text = "혜택이 사라져요",
                        badgeSize = BadgeDefault.Size.LARGE,
                        gradientBackground = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFFA1B9),
                                Color(0xFFFF2F76),
                                Color(0xFFF25EFF),
                            ),
                        ),
                    ),
                ),
                title = Title(
                    content = "조금 더 작성하면\n${totalPoints.toDefaultNumFormat()}원 받아요",
                ),
                buttons = listOf(
                    ButtonProperty(
                        text = "혜택없이 작성완료",
                        onButtonClicked = { submitReview() },
                    ),
                    ButtonProperty(
                        text = "작성하고 혜택받기",
                        onButtonClicked = {
                            _currentStep.value = firstSectionStep
                        },
                    ),
                ),
            )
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
        // PHOTOS does not advance; it goes through onSubmitClick, so the last step's button
        // submits.
        when (_currentStep.value) {
            WriteReviewStep.RATING -> {
                _agreementState.update { it.copy(isPhotoAgreed = it.isPhotoAgreed) }
                // Latches the photo agreement row for variation A before moving on.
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
        // Removes every image whose encoded path matches, then re-picks the main image if needed.
        // Example: after images [a1, a2] with main a1; removing a1 makes a2 the main image.
        _photosStepState.update { state ->
            updateMainImageIfNeeded(
                state.copy(afterImages = state.afterImages.filter { it.encodedPath != uri.encodedPath }),
            )
        }
    }

    /**
     * Removing the last before image when no after images exist clears the main image.
     */
    fun removeBeforeImage(uri: Uri) {
        _photosStepState.update { state ->
            updateMainImageIfNeeded(
                state.copy(beforeImages = state.beforeImages.filter { it.encodedPath != uri.encodedPath }),
            )
        }
    }

    /** 추가 시술 부위 선택 */
    fun selectAdditionalProcedureAreas(areas: List<ProcedureArea>) {
        // Stores the additional areas first, then checks the primary area together with the new
        // ones. Clearing the list skips the check and leaves isSensitive as it was.
        _detailStepState.update { it.copy(additionalProcedureAreas = areas) }
        if (areas.isNotEmpty()) {
            checkReviewCategories(listOfNotNull(_detailStepState.value.procedureArea) + areas)
        }
    }

    fun selectConcerns(concerns: List<BeautyConcern>) {
        _concernStepState.update { it.copy(selectedConcerns = concerns) }
    }

    /** 의료진 선택 */
    fun selectDoctor(doctor: Doctor) {
        // Picking a doctor clears the unknown-doctor toggle.
        _detailStepState.update { it.copy(doctor = doctor, doctorUnknown = false) }
    }

    /** 단일 시술 부위 선택 */
    fun selectProcedureArea(area: ProcedureArea?) {
        // Passing null clears the area without a category check.
        _detailStepState.update { it.copy(procedureArea = area) }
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

        // Read before the update. The 2000-point event fires only when both lists were empty
        // before and at least one image exists after. Example: no images, then two after images
        // emits one event; a later update to three emits none.
        val shouldGrantPoint = _photosStepState.value.beforeImages.isEmpty() &&
            _photosStepState.value.afterImages.isEmpty()
        _photosStepState.update { state ->
            updateMainImageIfNeeded(state.copy(afterImages = images))
        }
        // Runs after the state update so the latch sees the new images.
        latchPhotoAgreementRowIfNeeded()
        val hasAnyImage = _photosStepState.value.beforeImages.isNotEmpty() || _photosStepState.value.afterImages.isNotEmpty()
        if (shouldGrantPoint && hasAnyImage) {
            /** 첫 사진 적립 */
            viewModelScope.launch {
                _pointEarnedEvent.emit(PointEarnedEvent(2000))
            }
        }
    }

    fun setBeforeImages(images: List<Uri>) {
        val wasEmpty =
            _photosStepState.value.beforeImages.isEmpty() &&
                    _photosStepState.value.afterImages.isEmpty()
        // Compare-and-set loop that retries if another write lands between the read and the set,
        // so the main image is always picked from the list actually stored.
        while (true) {
            val current = _photosStepState.value
            val updated = current.copy(beforeImages = images)
            if (_photosStepState.compareAndSet(current, updateMainImageIfNeeded(updated))) break
        }
        latchPhotoAgreementRowIfNeeded()
        val hasPhotos = _photosStepState.value.beforeImages.isNotEmpty() ||
                _photosStepState.value.afterImages.isNotEmpty()
        // Points are awarded when the first photo is added
        if (wasEmpty && hasPhotos) {
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(2000)) }
        }
    }

    fun setMainImage(uri: Uri, isBefore: Boolean) {
        while (true) {
            val current = _photosStepState.value
            // The chosen uri moves to the front of its own list, with other copies removed.
            // Example: before [b1, b2, b3] and setMainImage(b3, true) give [b3, b1, b2] with b3 as
            // main. The other list is left as it is.
            val updated = if (isBefore) {
                current.copy(
                    beforeImages = listOf(uri) + current.beforeImages.filter { it != uri },
                    mainImageUri = uri,
                    isBeforeMainImage = true,
                )
            } else {
                current.copy(
                    afterImages = listOf(uri) + current.afterImages.filter { it != uri },
                    mainImageUri = uri,
                    isBeforeMainImage = false,
                )
            }
            if (_photosStepState.compareAndSet(current, updated)) break
        }
    }

    fun showProcedureDatePicker() {
        // Opens the picker with the current date selection and the current time in milliseconds. A
        // picked date goes through selectProcedureDate.
        showDatePicker(
            _detailStepState.value.procedureDate,
            Calendar.getInstance().timeInMillis,
        ) { date -> selectProcedureDate(date) }
    }

    fun toggleAdditionalProcedure() {
        // Turning the toggle off clears the additional areas; turning it on keeps whatever list is
        // already there.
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
            // If not all are agreed, both turn on; if all are agreed, both turn off. Example: text
            // on and photo off become both on.
            val newValue = !current.isAllAgreed()
            val updated = current.copy(
                isTextAgreed = newValue,
                isPhotoAgreed = newValue,
            )
            if (_agreementState.compareAndSet(current, updated)) break
        }
        // Logs the value read after the loop, which is the new state.
        sendAgreementClick("모두 동의하기", _agreementState.value.isAllAgreed())
    }

    fun toggleBadPoint(point: ReviewTag) {
        val previousSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        val currentSet = _contentStepState.value.selectedBadPoints
        val currentNone = _contentStepState.value.isBadPointNone
        // At most 5 tags can be selected
        val newSet = when {
            currentSet.contains(point) -> currentSet - point
            currentSet.size < 5 -> currentSet + point
            else -> currentSet
        }
        while (true) {
            val current = _contentStepState.value
            // When the set becomes empty and "none" is not chosen, the comment and its validation
            // flag reset. The comment's 500-point event can then fire again after retyping.
            val updated = current.copy(
                selectedBadPoints = newSet,
                badPointComment = if (newSet.isEmpty() && !currentNone) "" else current.badPointComment,
                isBadPointCommentValidated = if (newSet.isEmpty() && !currentNone) false else current.isBadPointCommentValidated,
            )
            if (_contentStepState.compareAndSet(current, updated)) break
        }
        val newSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        // Emits 500 only on the change to completed, which needs both the good and the bad side
        // answered by a tag or by "none". Example: good points chosen and the bad side empty;
        // picking a bad tag completes both sides and emits.
        if (!previousSatisfactionCompleted && newSatisfactionCompleted) {
            viewModelScope.launch { _pointEarnedEvent.emit(PointEarnedEvent(500)) }
        }
    }

    fun toggleBadPointNone() {
        val previousSatisfactionCompleted = _contentStepState.value.isSatisfactionCompleted
        while (true) {
            val current = _contentStepState.value
            // Turning "none" on clears the bad tags but keeps the comment. Turning it off with no
            // tags clears the comment and its validation.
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
            // Marking the doctor unknown drops the chosen doctor; unmarking does not restore it.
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
            // Mirror of toggleBadPointNone for good points. Completion is checked across both
            // sides, so this toggle alone can trigger the 500-point event.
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
        // The object id is one of two fixed labels, chosen by whether the photos step is showing
        // with photos attached.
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
            // Marking the date unknown clears it; unmarking leaves it null until a date is picked.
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
            currentSet.size < 5 -> currentSet + reason
            else -> currentSet
        }
        while (true) {
            val current = _concernStepState.value
            // Unlike the content-step tag toggles, this reads the "none" flag inside the loop from
            // the current state.
            val updated = current.copy(
                selectedReasons = newSet,
                reasonComment = if (newSet.isEmpty() && !current.isReasonNone) "" else current.reasonComment,
                isReasonCommentValidated = if (newSet.isEmpty() && !current.isReasonNone) false else current.isReasonCommentValidated,
            )
            if (_concernStepState.compareAndSet(current, updated)) break
        }
    }

    fun toggleReasonNone() {
        _concernStepState.update { state ->
            val newReasonNone = !state.isReasonNone
            // Turning "none" off with nothing selected clears the reason comment
            val shouldReset = !newReasonNone && state.selectedReasons.isEmpty()
            // Turning "none" on empties the selected reasons but keeps the comment.
            state.copy(
                selectedReasons = if (newReasonNone) emptySet() else state.selectedReasons,
                isReasonNone = newReasonNone,
                reasonComment = if (shouldReset) "" else state.reasonComment,
                isReasonCommentValidated = if (shouldReset) false else state.isReasonCommentValidated,
            )
        }
    }

    fun toggleTextAgreement() {
        // The logged value is read after the update, so it is the new agreement.
        _agreementState.update { it.copy(isTextAgreed = !it.isTextAgreed) }
        sendAgreementClick("[필수] 민감정보(글) 수집 및 이용 동의", _agreementState.value.isTextAgreed)
    }

    fun updateAdditionalComment(comment: String) {
        // Input longer than 500 characters is dropped whole and the previous text kept. Falling
        // below 10 characters resets validation, so the next validate call can emit points again.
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
        // Same rules as the additional comment, with a 200-character cap.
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
        // Same reset below 10 characters, with a 2000-character cap.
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
        // Any Int is stored; isRatingValid only checks that it is above 0.
        _ratingStepState.update { it.copy(selectedRating = rating) }
    }

    fun updateReasonComment(comment: String) {
        // Same reset below 10 characters as the other comment fields.
        _concernStepState.update {
            it.copy(
                reasonComment = comment,
                isReasonCommentValidated = if (comment.length < 10) false else it.isReasonCommentValidated,
            )
        }
    }

    fun updateTotalPrice(price: String) {
        // Non-digits are stripped and the error cleared while typing; rounding and range checks
        // wait for validatePrice. Example: "12,345" is stored as "12345".
        val digitsOnly = price.filter { it.isDigit() }
        _detailStepState.update { it.copy(totalPrice = digitsOnly, priceError = false) }
    }

    fun validateAdditionalComment() {
        val state = _concernStepState.value
        val wasValidated = state.isAdditionalCommentValidated
        val isValid = state.additionalComment.length >= 10
        // State changes only when validity flips, and points are emitted only on the false-to-true
        // flip. Example: 9 characters, then 10 and a validate call emit 500; validating again
        // emits nothing.
        if (wasValidated != isValid) {
            _concernStepState.update { it.copy(isAdditionalCommentValidated = isValid) }
            val isFirstFillIn =
                !wasValidated && isValid
            if (isFirstFillIn) {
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
        // Same flip rule as validateAdditionalComment, for the bad point comment.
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
        // Same flip rule, for the experience text. This flag is separate from isContentValid,
        // which only needs non-blank text.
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
        // Same flip rule as validateAdditionalComment, for the good point comment.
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
        // An empty price is allowed and clears the error.
        if (currentPriceString.isEmpty()) {
            _detailStepState.update { it.copy(priceError = false) }
            return
        }

        // The stored text normally holds digits only, so a null here comes from a value too large
        // for a Long, and it is marked as an error.
        val currentPrice = currentPriceString.toLongOrNull()
        if (currentPrice != null) {
            // Example: 12345 rounds down to 12300 and is written back, so the field shows the
            // rounded price.
            val cutPrice =
                autoCutting(currentPrice)

            // Invalid if below half the event price on NORMAL asks, above 90000000, or in the
            // NumericPatterns list. Example: 95000000 fails the maximum check for any ask type.
            val isInvalidPrice =
                (_askType == AskType.NORMAL && !checkEventPrice50Under(cutPrice)) ||
                    isMaximumPrice(cutPrice) ||
                    isContainPriceLimitArray(cutPrice) // true 이면 invalid, false는 valid

            _detailStepState.update {
                it.copy(
                    totalPrice = cutPrice.toString(),
                    priceError = isInvalidPrice,
                )
            }
        } else {
            _detailStepState.update { it.copy(priceError = true) }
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
     * Exactly 90000000 is still allowed; 90000100 is not.
     */
    private fun isMaximumPrice(totalPrice: Long) = totalPrice > 90000000L // 9000만원

    /**
     * isPhotoAgreedOnIntro is set only by latchPhotoAgreementRowIfNeeded and is never reset in
     * this class.
     */
    data class AgreementState(
        val isTextAgreed: Boolean = false,
        val isPhotoAgreed: Boolean = false,
        val isPhotoAgreedOnIntro: Boolean = false,
        val hasShownPhotoAgreementRow: Boolean = false,
    ) {
        /**
         * Requires both the text and the photo agreement; the intro latch does not count.
         */
        fun isAllAgreed(): Boolean = isTextAgreed && isPhotoAgreed
    }

    /**
     * Each comment field pairs with a Validated flag that tracks the 10-character threshold for
     * point events. The reason toggles keep isReasonNone and selectedReasons from both being set.
     */
    data class ConcernStepState(
        val selectedConcerns: List<BeautyConcern> = emptyList(),
        val additionalComment: String = "",
        val selectedReasons: Set<ReviewTag> = emptySet(),
        val isReasonNone: Boolean = false,
        val reasonComment: String = "",
        val isAdditionalCommentValidated: Boolean = false,
        val isReasonCommentValidated: Boolean = false,
    )

    /**
     * The good and bad sides each have tags, a "none" flag and a comment. The toggles keep "none"
     * and tags from both being set on one side.
     */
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
         * Completed when each side has a tag or its "none" flag. The toggles emit 500 points when
         * this turns true.
         */
        val isSatisfactionCompleted: Boolean
            get() = (selectedGoodPoints.isNotEmpty() || isGoodPointNone) &&
                    (selectedBadPoints.isNotEmpty() || isBadPointNone)
    }

    // 별점 단계
    data class RatingStepState(
        val eventInfo: EventInfo? = null,
        val selectedRating: Int = 0,
    )

    // 태그 단계 (병원 이용 이유 / 좋은 점 / 아쉬운 점)
    data class TagsState(
        val hospitalReasons: List<ReviewTag> = emptyList(),
        val goodPoints: List<ReviewTag> = emptyList(),
        val badPoints: List<ReviewTag> = emptyList(),
    )

    // 사진 단계
    data class PhotosStepState(
        val beforeImages: List<Uri> = emptyList(),
        val afterImages: List<Uri> = emptyList(),
        val mainImageUri: Uri? = null,
        val isBeforeMainImage: Boolean = false,
    ) {
        /**
         * Same check as hasAnyPhoto. It drives the agreement latch, the impression skip, the photo
         * agreement label and the tracking payload.
         */
        val hasPhotos: Boolean get() = beforeImages.isNotEmpty() || afterImages.isNotEmpty()
    }

    // 시술 상세 단계
    data class DetailStepState(
        val procedureArea: ProcedureArea? = null,
        val hasAdditionalProcedure: Boolean = false,
        val additionalProcedureAreas: List<ProcedureArea> = emptyList(), // 추가 시술
        val procedureDate: String? = null,
        val procedureDateUnknown: Boolean = false,
        val doctor: Doctor? = null,
        val doctorUnknown: Boolean = false,
        val totalPrice: String = "",
        val priceError: Boolean = false,
        val procedureAreas: List<ProcedureArea> = emptyList(),
    )

    // An optional field left empty, with its step and the points it is worth.
    data class UnfilledOptionalField(val step: WriteReviewStep, val fieldName: String, val points: Int)
}
