package com.pritalix.android.review.write

import android.net.Uri
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.common.ApiException
import com.pritalix.android.data.model.CouponBook
import com.pritalix.android.data.repository.review.SubmitReviewResponse
import com.pritalix.android.data.user_tracking.babitracker.CreateReviewTrackingData
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.data.util.toDefaultNumFormat
import com.pritalix.android.review.write.model.AskedReviewModel
import com.pritalix.android.review.write.model.EventInfo
import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.review.write.usecase.SubmitReviewUseCase
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.ButtonProperty
import com.pritalix.android.ui.model.NetworkPopup
import com.pritalix.android.ui.model.Title
import com.pritalix.android.ui.model.TopActionBar
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lottie.LottieResources
import navigation.handleScheme
import reward.RewardNotifier

class WriteReviewViewModel(
    private val eventTrackerBridge: EventTrackerBridge,
    private val submitReviewUseCase: SubmitReviewUseCase,
    private val couponBookId: String?
) : ViewModel<WriteReviewViewModel.Event>() {

    private var askedModel: AskedReviewModel? = null

    private var couponBook: CouponBook? = null

    // ── 탭 타입 ──────────────────────────────────────────────────────────
    internal lateinit var _askType: AskType

    // ── 스텝 네비게이션 ──────────────────────────────────────────────────
    private lateinit var _currentStep: MutableStateFlow<WriteReviewStep>

    // ── 스텝별 UI 상태 Flow ──────────────────────────────────────────────
    private lateinit var _ratingStepState: MutableStateFlow<RatingStepState>
    /**
     * These lateinit flows and _askType must be assigned before any handler reads them. Reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _concernStepState: MutableStateFlow<ConcernStepState>

    private lateinit var _detailStepState: MutableStateFlow<DetailStepState>

    private lateinit var _photosStepState: MutableStateFlow<PhotosStepState>

    private lateinit var _submitState: MutableStateFlow<SubmitState>

    /** false = populate 미완료, true = 완료. */
    private var isDetailStepInitialized = false

    private fun initializeDetailStepData(eventInfo: EventInfo) {
        // This runs only once. Later calls are ignored, so values the user has already edited are
        // not replaced by the event defaults.
        if (isDetailStepInitialized) return
        isDetailStepInitialized = true
        _detailStepState.update { state ->
            when (_askType) {
                // Doctor and hospital reviews use the list field and start with a blank price.
                // Normal reviews use the single field and prefill the price, for example 150000
                // becomes "150000", or "" when the price is null.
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

    // ── 동의 UI 상태 ─────────────────────────────────────────────────────
    /** A/B 분기 상태. */
    private val _agreementVariation = MutableStateFlow(ReviewAgreementVariation.A)

    private val _agreementState = MutableStateFlow(AgreementState())

    private fun isContainPriceLimitArray(price: Long): Boolean {
        // This is an exact membership test against the listed values, not a range check.
        return NumericPatterns.numericPatterns.contains(price)
    }

    /**
     * A안에서 첨부한 사진이 있으면 [AgreementState.isPhotoAgreedOnIntro] 를 한 번만 켠다.
     * 사진이 비워져도 false 로 되돌리지 않음.
     */
    private fun latchPhotoAgreementRowIfNeeded() {
        // Only variation A latches the photo row.
        if (_agreementVariation.value != ReviewAgreementVariation.A) return
        val photos = _photosStepState.value
        if (!photos.hasPhotos) return
        _agreementState.update { s ->
            if (s.isPhotoAgreedOnIntro) s else s.copy(isPhotoAgreedOnIntro = true)
        }
    }

    // ── 이벤트 핸들러 ────────────────────────────────────────────────────

    private fun navigateToStep(step: WriteReviewStep) {
        _currentStep.value = step
    }

    // ── 과거 시술 날짜 ───────────────────────────────────────────────────

    /** 과거 시술 날짜 선택 */
    private fun selectProcedureDate(date: String) {
        // Choosing a date resets the edited flag to false.
        _detailStepState.update { it.copy(procedureDate = date, isProcedureDateEdited = false) }
    }

    /**
     * "동의 여부" payload 를 실어 동의 관련 UBL 클릭 로그를 보낸다.
     *
     * @param objectId 로그의 object id
     * @param isAgree 기록할 동의 여부. 전달된 값을 그대로 기록한다.
     */
    private fun sendAgreementClick(objectId: String, isAgree: Boolean) {
        // When no UBL target is available, nothing is logged.
        val (navigation, category) = agreementUblTarget() ?: return
        eventTrackerBridge.sendUblClickEvent(
            navigation,
            category,
            "button",
            objectId,
            GsonUtil.getDateConvertGson().toJson(mapOf("is_agree" to isAgree))
        )
    }

    private fun sendCreateReviewTracking(submitReviewResponse: SubmitReviewResponse) {
        // These values are read from the step states when the response arrives.
        val rating = _ratingStepState.value
        val concern = _concernStepState.value
        val detail = _detailStepState.value
        val photos = _photosStepState.value
        // A single procedure area wins when it has a third category name. Otherwise the names are
        // collected from the list, skipping entries without one.
        val categories = detail.procedureArea?.thirdCategory?.name
            ?.let { mutableListOf<String>(it) } ?: detail.procedureAreas.mapNotNullTo(mutableListOf()) { it.thirdCategory?.name }
        val id = submitReviewResponse.reviewId
        val eventId = rating.eventInfo?.id
        // Doctor reviews take the id from the asked model. Other types use the chosen doctor, and
        // the id "-1" is sent as no doctor.
        val doctorId = when (_askType) {
            AskType.DOCTOR -> askedModel?.doctorId
            else -> detail.doctor?.id?.takeIf { it != "-1" }
        }
        val hospitalId = rating.eventInfo?.hospitalId
        val hospitalName = rating.eventInfo?.hospitalName
        // An empty price string is reported as null, not as "".
        val cost = detail.totalPrice.takeIf { it.isNotEmpty() }
        val date = detail.procedureDate
        // The count covers before and after photos together.
        val imageCount = photos.beforeImages.size + photos.afterImages.size
        val concerns = concern.selectedConcerns.map { it.name }
        val korean = categories
        val english = categories
        val rating_ = rating.selectedRating
        val btalkRegion = rating.eventInfo?.region
        // The type name depends on both the ask type and whether this is an event payment review.
        val reviewType = AskType.toUblTypeName(_askType.value, isEventPaymentReview)
        val hasImage = photos.hasPhotos
        val eventReviewCount = submitReviewResponse.eventReviewCount
        val isEventPayment = isEventPaymentReview
        // A null couponBookId is passed to tracking unchanged.
        val couponBookId = this.couponBookId
        val couponBookName = couponBook?.name
        val data = CreateReviewTrackingData(
            id = id,
            eventId = eventId,
            doctorId = doctorId,
            hospitalId = hospitalId,
            hospitalName = hospitalName,
            cost = cost,
            date = date,
            imageCount = imageCount,
            concerns = concerns,
            korean = korean,
            english = english,
            rating = rating_,
            btalkRegion = btalkRegion,
            reviewType = reviewType,
            hasImage = hasImage,
            eventReviewCount = eventReviewCount,
            isEventPayment = isEventPayment,
            couponBookId = couponBookId,
            couponBookName = couponBookName
        )
        eventTrackerBridge.sendCreateReview(data)
    }

    private fun showPhotoAttachmentPopup() {
        showBottomDialog(
            SideEffect.BottomDialog.ComposeBottomPopup(
                data = BottomSheetModel(
                    topActionBar = TopActionBar(
                        badgeData = BadgeData(
                            title = "혜택이 사라져요",
                            size = BadgeDefault.Size.LARGE,
                            gradient = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFFFFA1B9),
                                    Color(0xFFFF2F76),
                                    Color(0xFFF25EFF)
                                )
                            )
                        )
                    ),
                    title = Title(text = "사진 첨부하면\n2,000원 받아요"),
                    buttons = listOf(
                        ButtonProperty(text = "혜택없이 작성완료", onClick = ::submitReview),
                        ButtonProperty(text = "작성하고 혜택받기", onClick = { })
                    )
                )
            )
        )
    }

    // ── 리뷰 등록 ────────────────────────────────────────────────────────

    private fun submitReview() {
        viewModelScope.launch {
            // Loading is set before the request. Both the success and the failure branch set End,
            // so the loading state is always cleared.
            _submitState.value = SubmitState.Loading
            val request = buildSubmitRequest()
            submitReviewUseCase(request)
                .onSuccess { response ->
                    _submitState.value = SubmitState.End
                    eventTrackerBridge.sendUblCreateEvent(
                        UblNavigation.WRITE_REVIEW_DONE,
                        "review",
                        response.scheme?.let { Uri.parse(it).pathSegments }?.firstOrNull()
                    )
                    eventTrackerBridge.sendBrazeEvent(response.brazeScheme)
                    eventTrackerBridge.sendBrazeEvent(response.fcfsReviewBrazeScheme)
                    eventTrackerBridge.sendAmplitudeEvent(response.fcfsReviewAmplitudeScheme)

                    sendCreateReviewTracking(response)

                    val stepEarnedPoints = response.eventFcfsReviewPoints
                    val stepStatus = response.eventFcfsReviewStatus
                    // The step reward counts only when the status is 1 and points were returned.
                    // For example, status 1 with 500 points and a pointReward of 1000 gives 1500,
                    // while status 0 with the same numbers gives 1000.
                    val stepReward = when {
                        stepStatus == 1 && stepEarnedPoints != null -> stepEarnedPoints
                        else -> 0
                    }
                    val totalReward = stepReward + response.pointReward
                    // With no positive reward, no popup is shown. The scheme is handled right away
                    // and the screen finishes.
                    if (totalReward > 0) {
                        // totalReward 포인트 지급 안내 노출
                        RewardNotifier.notifyRewardEarned()
                        // Statuses other than 1 and 0 get no sub text, so the popup then holds
                        // only the animation.
                        val subText: String? = when (stepStatus) {
                            1 ->  "이벤트 첫후기 작성으로 ${toDefaultNumFormat(stepReward)}원 더 받았어요"
                            0 -> "선착순 후기 미션이 종료되어 기본 적립만 받았어요"
                            else -> null
                        }
                        // Every status except 1, including 0, colours the sub text as an error.
                        val subTextColor = when (stepStatus) {
                            1 -> SemanticColorToken.Content.Primary.default
                            else -> SemanticColorToken.Content.Error.default
                        }
                        val title = "후기를 작성하고\n${toDefaultNumFormat(totalReward)}원 받았어요"
                        showBottomDialog(
                            SideEffect.BottomDialog.ComposeBottomPopup(
                                data = BottomSheetModel(
                                    topActionBar = TopActionBar(
                                        badgeData = BadgeData(
                                            title = "시술후기 작성 완료",
                                            size = BadgeDefault.Size.LARGE,
                                            gradient = Brush.horizontalGradient(
                                                colors = listOf(
                                                    Color(0xFFFFA1B9),
                                                    Color(0xFFFF2F76),
                                                    Color(0xFFF25EFF)
                                                )
                                            )
                                        )
                                    ),
                                    title = Title(text = title),
                                    contents = buildList {
                                        subText?.let {
                                            add(
                                                BottomSheetContent.SubTextSpanned(
                                                    data = {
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
                                                lottieRes = LottieResources.REVIEW_REWARD
                                            )
                                        )
                                    },
                                    buttons = listOf(
                                        ButtonProperty(
                                            text = "작성한 후기 확인하기",
                                            onClick = {
                                                event(Event.FinishWithScheme(response.scheme))
                                            }
                                        )
                                    ),
                                    secondaryButton = ButtonProperty(
                                        text = "포인트 사용하러 가기",
                                        onClick = {
                                            event(Event.FinishWithScheme("babi://v7/detail/event/treatments?category_id=prepayment_event"))
                                        }
                                    ),
                                    onDismiss = { event(Event.Finish) }
                                )
                            )
                        )
                    } else {
                        // A null scheme skips handleScheme, but the finish event is still sent
                        // with that null.
                        response.scheme?.let { handleScheme(this@WriteReviewViewModel, it) }
                        event(Event.FinishWithScheme(response.scheme))
                    }
                }
                .onFailure { error ->
                    _submitState.value = SubmitState.End
                    // Only API errors that carry a popup title show the server alert. Every other
                    // error shows its message, or a default text when the message is null.
                    if (error is ApiException && error.popupTitle != null) {
                        showDialog(
                            SideEffect.Dialog.ServerAlert(
                                message = error.message,
                                networkPopup = NetworkPopup(error.popupTitle, null, null, null)
                            )
                        )
                    } else {
                        event(Event.ShowError(error.message ?: "리뷰 작성에 실패했습니다."))
                    }
                }
        }
    }
}
