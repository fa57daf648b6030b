package com.pritalix.android.review.write

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.common.ApiException
import com.pritalix.android.data.model.CouponBook
import com.pritalix.android.review.write.model.AskedReviewModel
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.review.write.usecase.CheckReviewCategoriesUseCase
import com.pritalix.android.review.write.usecase.GetAskInformationUseCase
import com.pritalix.android.review.write.usecase.GetReviewTagsUseCase
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.NetworkPopup
import coupon.CouponReviewLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class WriteReviewViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAskInformationUseCase: GetAskInformationUseCase,
    private val getReviewTagsUseCase: GetReviewTagsUseCase,
    private val checkReviewCategoriesUseCase: CheckReviewCategoriesUseCase,
    private val getCouponBookUseCase: CouponReviewLoader,
    private val reviewAgreementVariationBridge: ValueResolver,
) : ViewModel<WriteReviewViewModel.Event>() {

    companion object

    /**
     * These saved-state keys are read once at construction and are null when absent.
     */
    private val couponBookId: String? = savedStateHandle["id"]
    private val hackleVariation: String? = savedStateHandle["variation"]

    private var _askType: AskType? = null

    private val _isSensitive: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private var askedModel: AskedReviewModel? = null
    private var couponBook: CouponBook? = null

    private val _isMetaLoading = MutableStateFlow(true)

    private val _tagsState = MutableStateFlow(TagsState())

    // 스텝별 상태
    private val _ratingStepState = MutableStateFlow(RatingStepState())
    private val _concernStepState = MutableStateFlow(ConcernStepState())
    private val _contentStepState = MutableStateFlow(ContentStepState())
    private val _photosStepState = MutableStateFlow(PhotosStepState())

    /**
     * Variation A is the value until resolve() completes, and also when it fails.
     */
    private val _agreementVariation = MutableStateFlow(ReviewAgreementVariation.A)

    private fun checkEventPrice50Under(price: Long): Boolean {
        val eventInfo = _ratingStepState.value.eventInfo
        val eventPrice = eventInfo?.price
        // The comparison uses integer division, so an odd event price rounds the threshold down.
        // For example, an event price of 9999 gives a threshold of 4999, so a price of 4999
        // passes. With no event info or no event price, every price passes.
        return if (eventPrice != null) price >= eventPrice / 2 else true
    }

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
        val categoryName = askedModel.categoryName
        // 각 depth 값이 없으면 대체 필드를 사용
        val depth2Id = askedModel.categoryDepth2 ?: askedModel.categoryDepth2Id
        val depth3Id = askedModel.categoryDepth3 ?: askedModel.categoryDepth3Id
        val depth4Id = askedModel.categoryDepth4 ?: askedModel.categoryDepth4Id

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
        // With depth2 "10", depth3 null and depth4 "30", level is 4, first and second are both
        // "10", and the third category id is "30". For level 3, depth3 is already non-blank, so
        // the fallback never applies.
        val secondCategoryId =
            when (level) {
                4 -> depth3Id ?: depth2Id // 레벨 4: depth3을 secondCategory
                3 -> depth3Id ?: depth2Id // 레벨 3: depth3을 secondCategory
                else -> depth2Id // 레벨 2: depth2를 secondCategory
            }

        // A blank second category is not checked here. It is replaced by the first only when it is
        // null.
        if (firstCategoryId.isNullOrBlank() || categoryId.isNullOrBlank() || categoryName.isNullOrBlank()) {
            return null
        }

        return ProcedureArea(
            firstCategory = ProcedureArea.CategoryItem(
                id = firstCategoryId,
                text = firstCategoryId
            ),
            secondCategory = ProcedureArea.CategoryItem(
                id = secondCategoryId ?: firstCategoryId,
                text = secondCategoryId ?: firstCategoryId
            ),
            thirdCategory = ProcedureArea.CategoryItem(
                id = categoryId,
                text = categoryName,
                level = level
            )
        )
    }

    private fun fetchAgreementVariation() {
        viewModelScope.launch {
            // 조회 실패 시 A 변형 사용, 취소는 그대로 전파
            _agreementVariation.value = try {
                reviewAgreementVariationBridge.resolve()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ReviewAgreementVariation.A
            }
            // Both this fetch and the ask fetch call updateEntryLoading when they finish, and
            // either one may finish first.
            updateEntryLoading()
        }
    }

    private fun fetchAskInformation(
        askId: String,
        couponBookId: String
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
                updateEntryLoading()
            }.onFailure { error ->
                Log.e("WriteReviewViewModel", "Failed to fetch ask information", error)
                finishWithError()
            }
        }
    }

    private fun fetchCouponBook() {
        // Without an "id" in the saved state, nothing is loaded and couponBook stays null.
        val id = couponBookId ?: return
        viewModelScope.launch {
            couponBook = getCouponBookUseCase.loadReviews(id)
        }
    }

    private fun fetchReviewTags() {
        viewModelScope.launch {
            val response = getReviewTagsUseCase()
            // The previous tag state is discarded, not merged.
            _tagsState.update {
                TagsState(
                    hospitalReasonTags = response.hospitalReasons,
                    goodPointTags = response.goodPoints,
                    badPointTags = response.badPoints
                )
            }
        }
    }

    private fun finishWithError() {
        // The loading flag is cleared before the finish event so loading does not stay true on the
        // error path.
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
            // Photos are listed only when both before and after are empty. This is the same
            // condition as !hasAnyPhoto().
            if (!hasBeforeImages && !hasAfterImages) {
                add(UnfilledOptionalField(WriteReviewStep.PHOTOS, "photos", 2000))
            }
        }

    /**
     * 1장 이상 사진이 있는지 체크 (before 또는 after 중 하나라도)
     */
    private fun hasAnyPhoto(): Boolean =
        _photosStepState.value.beforeImages.isNotEmpty() || _photosStepState.value.afterImages.isNotEmpty()

}
