package com.ixverel.beautyplastic.viewmodel.event

import account.DiscountVoucherFetcher
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.domain.usecase.event.GetEventAskMemoReviewsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventBestPrepaymentReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventDetailUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventHospitalUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventPersonalUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventPhotoReviewsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventRecommendEventsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventReviewsUseCase
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import app.event.EventDeleter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import options.EventOptions
import app.voucher.DiscountVoucherRepository

/**
 * 이벤트 상세 화면 ViewModel
 *
 * UI 상태는 [uiState]로 관리됩니다.
 */
class EventDetailViewModel(
    private val event: Event,
    private val from: String?,
    private val networkManager: NetworkManager,
    private val getEventDetailUseCase: GetEventDetailUseCase,
    private val eventOptionsFetcherProvider: suspend () -> EventOptions,
    private val issuedDiscountVouchersUseCase: DiscountVoucherFetcher,
    private val getDiscountVouchersUseCase: DiscountVoucherRepository,
    private val getEventPhotoReviewsUseCase: GetEventPhotoReviewsUseCase,
    private val getEventReviewsUseCase: GetEventReviewsUseCase,
    private val getEventAskMemoReviewsUseCase: GetEventAskMemoReviewsUseCase,
    private val getBestEventPrepaymentReviewUseCase: GetEventBestPrepaymentReviewUseCase,
    private val getEventHospitalUseCase: GetEventHospitalUseCase,
    private val getEventPersonalUseCase: GetEventPersonalUseCase,
    private val getEventRecommendEventsUseCase: GetEventRecommendEventsUseCase,
    private val getEventCalraTorUseCase: EventDeleter,
    customBinders: List<ModelBinder<out Model>>,
) : DataListViewModel(customBinders) {

    private var sectionStates: Map<SectionType, MutableStateFlow<*>> = emptyMap()
    /**
     * Both deferreds are LAZY, so the provider runs only when something first starts or awaits it,
     * and at most once. It is cancelled with viewModelScope.
     */
    private val eventOptionsFetcher = viewModelScope.async(start = CoroutineStart.LAZY) {
        eventOptionsFetcherProvider.invoke()
    }

    /**
     * Also lazy, so the social proof variation is requested only on first use. Later callers share
     * that one result.
     */
    private val calraTorVariation = viewModelScope.async(start = CoroutineStart.LAZY) {
        getEventCalraTorUseCase.calraTorVariation()
    }

    /**
     * A null scheme, or a scheme without an option_id query parameter, passes null to
     * normalizeOptionCount.
     */
    private val baseScheme =
        normalizeOptionCount(event.scheme?.let { Uri.parse(it) }?.getQueryParameter("option_id"))

    /**
     * A null liked or isLive flag starts as false.
     */
    private val uiState = MutableStateFlow(
        UiState(
            isLiked = event.liked == true,
            isPageLoaded = false,
            isLive = event.isLive == true,
            pageContent = UiState.PageContent(event = event),
            bottomButtonInfo = UiState.BottomButtonInfo()
        )
    )

    private val state = uiState.asStateFlow()

    /**
     * Property initializers run before this block, so uiState and the lazy deferreds already exist
     * when sections are set up.
     */
    init {
        initSectionStates()
        observeSections()
        observeUpdateContents()
    }

    enum class SectionType {
        EVENT_BENEFIT_CALCULATOR,
        EVENT_TARGET_OPTION,
        DISCOUNT_VOUCHERS,
        EVENT_ASK_MEMOS_CAROUSEL,
        EVENT_OPTIONS,
        EVENT_IMAGES,
        PREPAYMENT_ADVANTAGE,
        REVIEWS,
        EVENT_ASK_MEMOS,
        PREPAYMENT_REVIEWS,
        EVENT_HOSPITAL,
        PERSONAL_EVENTS;
    }

    // -------------------------------------------------------------------------
    //  Public Actions
    // -------------------------------------------------------------------------

    /**
     * 이벤트 데이터를 다시 로드하고, 성공하면 반영합니다.
     */
    fun syncBottomButton() {
        viewModelScope.launch {
            // A failed reload is dropped and the current state stays as it is.
            runCatching { loadEvent() }
                .onSuccess { updatedEvent -> applyEventUpdate(updatedEvent) }
        }
    }

    fun setLiked(isLiked: Boolean) {
        uiState.update {
            // The shared event object is changed as well as the state. update may rerun this
            // lambda under contention, which only rewrites the same value.
            event.liked = isLiked
            it.copy(
                isLiked = isLiked
            )
        }
    }

    /**
     * A null event or one without event payment leaves the vouchers untouched.
     */
    suspend fun fetchDiscountVouchers(event: Event?) {
        if (event == null || !event.isEventPayment) {
            return
        }

        // The two fetches run at the same time. If either fails, the other is cancelled and the
        // exception escapes before any state changes. Issued vouchers come before new-join ones.
        val items: List<DiscountVoucher> = coroutineScope {
            val issued = async { fetchIssuedDiscountVouchers() }
            val newJoin = async { fetchNewJoinDiscountVouchers() }
            issued.await() + newJoin.await()
        }

        // 발급 여부에 따라 카드 타입 지정
        items.forEach { voucher ->
            if (voucher.discountVoucherIssuedId == null) {
                voucher.type = "prepayment_event.detail.issuable_discount_voucher_list"
                voucher.detail = true
            } else {
                voucher.type = "prepayment_event.detail.discount_voucher_list"
                voucher.detail = true
            }
        }

        // The page content gets the same list that is then pushed to the DISCOUNT_VOUCHERS
        // section.
        uiState.update { current ->
            current.copy(
                pageContent = current.pageContent.copy(discountVouchers = items)
            )
        }

        updateSectionModels(SectionType.DISCOUNT_VOUCHERS, items)
    }

    companion object {}

    enum class EventDetailSectionId(val id: String) {
        EVENT_IMAGE("event_image"),
        DISCOUNT_VOUCHER("discount_voucher_section"),
        EVENT_ASK_MEMO_CAROUSEL("event_ask_memo_carousel_section"),
        REVIEW("review_section"),
        EVENT_ASK_MEMO("event_ask_memo_section"),
        PREPAYMENT_EVENT_REVIEW("prepayment_event_review_section"),
        PREPAYMENT_ADVANTAGE("prepayment_advantage_section"),
        EVENT_HOSPITAL("event_hospital_section"),
        PERSONAL_EVENT("personal_event_section"),
        RECOMMEND_EVENT("recommend_event_section");

        companion object {
            /**
             * Returns null for a null id or one that matches no entry.
             */
            fun findById(id: String?): EventDetailSectionId? = entries.find { it.id == id }
            fun getHospitalSectionIds(): List<EventDetailSectionId> =
                listOf(EVENT_HOSPITAL)

            fun getAdvantageSectionIds(): List<EventDetailSectionId> =
                listOf(PREPAYMENT_ADVANTAGE, RECOMMEND_EVENT)

            fun getReviewSectionIds(): List<EventDetailSectionId> =
                listOf(REVIEW, EVENT_ASK_MEMO, PREPAYMENT_EVENT_REVIEW)
        }
    }
}
