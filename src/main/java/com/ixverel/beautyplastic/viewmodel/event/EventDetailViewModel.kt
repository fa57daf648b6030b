package com.ixverel.beautyplastic.viewmodel.event

import analytics.EventDetailAnalytics
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.domain.usecase.event.GetEventAskMemoReviewsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventBestPrepaymentReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventDetailUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventHospitalUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventPersonalUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventPhotoReviewsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventRecommendEventsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventReviewsUseCase
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventAdvantage
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import ids.IdGenerator
import impressions.UblImpressionContext
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2
import kotlinx.coroutines.s1_2
import kotlinx.coroutines.w_2
import voucher.GetDiscountVouchersUseCase

class EventDetailViewModel @JvmOverloads constructor(
    private val event: Event,
    private val entryPoint: String? = null,
    private val networkManager: NetworkManager = NetworkManager,
    private val getEventDetailUseCase: GetEventDetailUseCase = GetEventDetailUseCase(networkManager),
    private val eventOptionsFetcherProvider: (Any?) -> Unit = {},
    private val analytics: EventDetailAnalytics = EventDetailAnalytics(networkManager),
    private val discountVouchersUseCase: GetDiscountVouchersUseCase = GetDiscountVouchersUseCase(networkManager),
    private val photoReviewsUseCase: GetEventPhotoReviewsUseCase = GetEventPhotoReviewsUseCase(networkManager),
    private val getEventReviewsUseCase: GetEventReviewsUseCase = GetEventReviewsUseCase(networkManager),
    private val askMemoReviewsUseCase: GetEventAskMemoReviewsUseCase = GetEventAskMemoReviewsUseCase(networkManager),
    private val bestPrepaymentReviewUseCase: GetEventBestPrepaymentReviewUseCase = GetEventBestPrepaymentReviewUseCase(networkManager),
    private val getEventHospitalUseCase: GetEventHospitalUseCase = GetEventHospitalUseCase(networkManager),
    private val getEventPersonalUseCase: GetEventPersonalUseCase = GetEventPersonalUseCase(networkManager),
    private val getEventRecommendEventsUseCase: GetEventRecommendEventsUseCase = GetEventRecommendEventsUseCase(networkManager),
    private val idGenerator: IdGenerator,
    models: List<Model> = emptyList()
) : DataListViewModel() {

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
        PERSONAL_EVENTS,
    }

    private var continuationHandle: w_2? = null
    private var loadJob: s1_2? = null

    private val baseScheme = buildString {
        append("babi://v7/detail/events/")
        append(event.id)
        append("/make_appointments")
    }

    // The state is seeded with the event and entryPoint, so the screen has content before any
    // fetch finishes.
    @VisibleForTesting
    internal val uiState = MutableStateFlow(
        UiState().copy(
            content = UiState.Content(
                event = event,
                entryPoint = entryPoint
            ),
        )
    )
    val state: StateFlow<UiState> = uiState
    private var impressionTracked = false

	private var currentEvent: Event? = null

    // One model list per section of the detail screen
    private var sectionStates: Map<SectionType, MutableStateFlow<List<Model>>> =
        SectionType.entries.associateWith { MutableStateFlow(emptyList<Model>()) }

    // Both jobs start as soon as the property is initialised, so these fetches run before the init
    // block and alongside it, not after it.
    private val fetchJob: q0_2 = viewModelScope.async { fetchSavedEventOptionsAndDiscountVouchers() }
    private val eventOptionsJob: q0_2 = viewModelScope.async { fetchEventOption() }

	// Models supplied up front are reused instead of being loaded again. An empty list starts a
	// normal load.
	init {
        if (models.isEmpty()) {
            loadData(next = nextPageLink, models = models)
        } else {
            // The advantage row is set synchronously, so it is already there before any fetch
            // returns.
            if (event.isEventPayment) addPrepaymentAdvantage(event)
            // The first SectionPagination that has a non-null next link decides where paging
            // continues.
            val nextLink = models.firstNotNullOfOrNull { model ->
                (model as? SectionPagination)?.next
            }
            // If no pagination link is found, the existing nextPageLink is left unchanged.
            if (nextLink != null) {
                nextPageLink = nextLink
            }
            // The prepayment reviews are awaited before the tab events are fetched, since both run
            // in one coroutine.
            viewModelScope.launch {
                if (event.isEventPayment) fetchPrepaymentReviews(event)
                fetchInitialEventsForActiveTab(event)
            }
        }
	}

    //region data fetching
    private suspend fun fetchPersonalEvents(event: Event?) {
        if (event == null) return

        val response = getEventPersonalUseCase(event.id.orEmpty())
        val eventCount = response.filterIsInstance<Event>().size
        // Below three events the section is not updated at all, so it keeps whatever list it
        // already had.
        if (eventCount < MIN_PERSONAL_EVENT_COUNT) {
            return
        }
        // copy keeps any existing impression fields and only replaces objectSection. A missing
        // context starts from a default one.
        response.filterIsInstance<Event>().forEach {
            it.ublImpressionContext = (it.ublImpressionContext ?: UblImpressionContext())
                .copy(objectSection = "좋아할만한 이벤트")
        }
        updateSectionModels(SectionType.PERSONAL_EVENTS, response)
    }

    private suspend fun fetchPhotoReviews(event: Event?) {
        if (event == null) return

        val response = photoReviewsUseCase(event.id.orEmpty())

        response.forEach { review ->
            val eid = event.id
            val rid = review.id
            val scheme = "babi://v7/detail/events/${eid}/reviews?has_image=1&scroll_to_id=${rid}"

            review.scheme = scheme
        }

        uiState.update {
            it.copy(
                content = it.content.copy(
                    photoReviews = PhotoReviewsState(response, 0),
                )
            )
        }
    }

    private fun addPrepaymentAdvantage(event: Event?) {
        // A null event, or one that is not a payment event, adds nothing.
        if (event?.isEventPayment == true) {
            val response = PrepaymentEventAdvantage().apply {
                type = "prepayment_event.detail.advantage"
            }

            updateSectionModels(SectionType.PREPAYMENT_ADVANTAGE, listOf(response))
        }
    }

    private suspend fun fetchPrepaymentReviews(event: Event?) {
        if (event == null) return

        val response = bestPrepaymentReviewUseCase(event.id.orEmpty())

        updateSectionModels(SectionType.PREPAYMENT_REVIEWS, response)
    }

    private suspend fun fetchRecommendEvents(event: Event?) {
        if (event == null) return

        val (recommendEventModelList, next) = getEventRecommendEventsUseCase(event.id.orEmpty())

        val objectSection = Global.newImageLoader().getString(R.string.objectSection)
        recommendEventModelList.filterIsInstance<Event>().forEach {
            it.ublScrapObjectSection = objectSection
        }

        val models = buildList<Model> {
            // The section header is only added on the first page
            if (!hasNextPage()) {
                val headerBar = SectionHeader().apply {
                    id = EventDetailSectionId.RECOMMEND_EVENT.id
                    type = "section.table"
                    title = objectSection
                }
                    .toBarModel()
                addAll(
                    listOf(
                        SeparatorLine(8, R.color.separator).apply {
                            color = SemanticColorToken.Divider.default.toArgb()
                        },
                        SeparatorLine(24, R.color.background),
                        headerBar,
                        SeparatorLine(8, R.color.background),
                    )
                )
            }
            addAll(recommendEventModelList)
        }

        // This has to come after the header check above, because hasNextPage() must still see the
        // previous page's link. Moving it earlier would change whether the header is added.
        nextPageLink = next

        // Each page is appended to the existing list rather than replacing it, so recommended
        // events build up as pages load.
        updateDataList(appendToDataList(models))
    }

    private suspend fun fetchReviews(event: Event?) {
        if (event == null) return

        val response = getEventReviewsUseCase(event.id.orEmpty())
        // The total comes from the first SectionHeader in the response. If there is no header, the
        // count is set to 0.
        val reviewTotalCount = response.filterIsInstance<SectionHeader>()
            .firstOrNull()?.totalCount ?: 0
        // apply changes the event instance already held in state in place. The copy below is still
        // needed so that collectors of state receive a new value.
        val currentEvent = uiState.value.content.event?.apply {
            reviewsCount = reviewTotalCount
        }
        uiState.update {
            it.copy(
                content = it.content.copy(
                    event = currentEvent,
                    reviewsCount = reviewTotalCount
                )
            )
        }

        updateSectionModels(SectionType.REVIEWS, response)
    }
    //endregion

    companion object {
        private const val MIN_PERSONAL_EVENT_COUNT = 3
        private const val DEFAULT_PAGE_SIZE = 12
    }
}
