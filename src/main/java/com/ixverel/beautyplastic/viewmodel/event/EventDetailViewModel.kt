/*
 * Runs the event detail screen. It loads the event, then fetches each block of the page
 * (description, options, vouchers, reviews, ask memos, hospital, personal and recommended events)
 * in parallel, and keeps each block in its own state flow keyed by SectionType. observeSections
 * combines those flows into one flat list of separators, header bars and models, then rebuilds the
 * data list whenever any block changes. Recommended events are appended after that list and kept
 * in recommendEventModels, so every rebuild puts them back at the end. uiState holds the screen
 * state, including the liked, live, bottom-button, photo-review and calraTor values. The booking
 * and option actions wait on jobDone, which fetchAllSections creates and fetchEventOptions
 * completes.
 */
package com.ixverel.beautyplastic.viewmodel.event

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
import impressions.UblImpressionContext
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstAffordable
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstIssuable
import com.ixverel.beautyplastic.model.content.review.Review
import app.model.calrator.CalraTor
import account.DiscountVoucherFetcher
import android.net.Uri
import app.core.ModelBinder
import app.event.EventDeleter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asStateFlow
import app.voucher.DiscountVoucherRepository
import app.navigation2.AppNavigator
import app.resources3.ColorRes
import app.result.Result2
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.PolicyUpdateHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.coroutineContext
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import resources.ResourceIds
import androidx.lifecycle.SavedStateHandle
import com.ixverel.beautyplastic.domain.usecase.event.isAttributeExposureEnabled
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventTargetOption
import icons.IconResources
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventBenefitCalculator
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import android.view.View
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.braze.ui.support.getQueryParameters
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.image.Image
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import app.region.RegionFilter2
import impressions.ImpressionInjectionConfig
import navigation.NavigationTarget
import subscriptions.addTo
import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.event.EventOptionsBottomPopupActivity
import com.ixverel.beautyplastic.domain.usecase.event.EventOptionsFetcher
import com.ixverel.beautyplastic.domain.usecase.event.resolveEventOptionsFetcher
import kotlin.coroutines.CoroutineContext

/**
 * Only event and idGenerator need a value: each use case defaults to one built on networkManager.
 * A non-empty models list skips the full load in init. From that list only the pagination link is
 * read, and the options, vouchers, prepayment data and recommendations are fetched separately.
 */
class EventDetailViewModel @JvmOverloads constructor(
    private val event: Event,
    private val entryPoint: String? = null,
    private val networkManager: NetworkManager = NetworkManager,
    private val getEventDetailUseCase: GetEventDetailUseCase = GetEventDetailUseCase(networkManager),
    private val eventOptionsFetcherProvider: suspend () -> EventOptions? = { null },
    internal val analytics: DiscountVoucherFetcher = DiscountVoucherFetcher(networkManager),
    internal val discountVouchersUseCase: DiscountVoucherRepository = DiscountVoucherRepository(networkManager),
    private val photoReviewsUseCase: GetEventPhotoReviewsUseCase = GetEventPhotoReviewsUseCase(networkManager),
    private val getEventReviewsUseCase: GetEventReviewsUseCase = GetEventReviewsUseCase(networkManager),
    private val askMemoReviewsUseCase: GetEventAskMemoReviewsUseCase = GetEventAskMemoReviewsUseCase(networkManager),
    private val bestPrepaymentReviewUseCase: GetEventBestPrepaymentReviewUseCase = GetEventBestPrepaymentReviewUseCase(networkManager),
    private val getEventHospitalUseCase: GetEventHospitalUseCase = GetEventHospitalUseCase(networkManager),
    private val getEventPersonalUseCase: GetEventPersonalUseCase = GetEventPersonalUseCase(networkManager),
    private val getEventRecommendEventsUseCase: GetEventRecommendEventsUseCase = GetEventRecommendEventsUseCase(networkManager),
    private val idGenerator: EventDeleter,
    models: List<Model> = emptyList(),
    customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders) {

    /**
     * The form the event detail screen builds this view model with: the calculator use case is the
     * one idGenerator holds, and the handlers become the list's custom binders.
     */
    constructor(
        eventVal: Event,
        from: String?,
        eventCalraTorUseCase: EventDeleter,
        handlerList: List<ModelBinder<out Model>>,
    ) : this(event = eventVal, entryPoint = from, idGenerator = eventCalraTorUseCase, customBinders = handlerList)

    // sectionStates is built from these entries in this order, and observeSections lays the
    // sections out in the map's order. Reordering the entries therefore reorders the blocks on
    // screen.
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

    private var continuationHandle: CompletableJob? = null
    // Holds the calraTor fetch of the latest load. fetchAllSections cancels the previous one
    // first, so a slow fetch from an earlier load cannot write into the new state.
    private var loadJob: Job? = null
    // Recommended events appended below the sections, kept so a section update can add them back.
    private val recommendEventModels = mutableListOf<Model>()

    // The appointment link of this event, for example ".../events/123/make_appointments" for id
    // 123. updateEventOptions passes it to indexOfTargetOption to pick the highlighted option.
    private val baseScheme = buildString {
        append("babi://v7/detail/events/")
        append(event.id)
        append("/make_appointments")
    }

    // Starts with the constructor event and entry point in content. eventValue defaults to that
    // same event, so isLiveState and the booking checks can read it before any network result
    // arrives.
    @VisibleForTesting
    internal val uiState = MutableStateFlow(
        UiState().copy(
            content = UiState.Content(
                event = event,
                entryPoint = entryPoint
            ),
        )
    )
    // A read-only view of the same flow, for the screen.
    val state: StateFlow<UiState> = uiState
    // Never reset, so the calraTor impression is sent at most once per view model, even across
    // reloads.
    private var impressionTracked = false

	// Holds the disclaimer model built by fetchEventDetail, or whatever setSelectedEvent stored
	// last.
	private var currentEvent: Event? = null

    // One model list per section of the detail screen
    private var sectionStates: Map<SectionType, MutableStateFlow<EventSection?>> =
        SectionType.entries.associateWith { MutableStateFlow<EventSection?>(null) }

    // Resolves the options fetcher as soon as the view model is built. fetchEventOptions awaits it
    // only when the injected provider yields no options.
    private val eventOptionsJob: Deferred<EventOptionsFetcher> = viewModelScope.async { fetchEventOption() }
    // Starts at construction. It does nothing unless models were supplied up front.
    private val fetchJob: Deferred<*> = viewModelScope.async { fetchSavedEventOptionsAndDiscountVouchers(models) }

	init {
        // The list shows the sections' models as they load, and follows policy, report, delete
        // and update changes of the photo reviews.
        observeSections()
        observeUpdateContents()
        // An empty models list means a full load. Otherwise the advantage card is added at once,
        // and the pagination link is taken from the first SectionPagination whose next is not
        // null; nextPageLink stays unchanged when there is none.
        if (models.isEmpty()) {
            getDataList()
        } else {
            if (event.isEventPayment()) addPrepaymentAdvantage(event)
            val nextLink = models.firstNotNullOfOrNull { model ->
                (model as? SectionPagination)?.next
            }
            if (nextLink != null) {
                nextPageLink = nextLink
            }
            // Runs in sequence in one coroutine. fetchRecommendEvents reads hasNextPage after
            // nextPageLink was set just above, so when the supplied models carried a next link, no
            // recommendation header is added.
            viewModelScope.launch {
                if (event.isEventPayment()) fetchPrepaymentReviews(event)
                fetchRecommendEvents(event)
            }
        }
	}

    //region data fetching
    private suspend fun fetchPersonalEvents(event: Event?) {
        // With no event, the personal section keeps its current (reset) value.
        if (event == null) return

        val response = getEventPersonalUseCase.fetchPersonalEvents(event.id.orEmpty())
        val eventCount = response.filterIsInstance<Event>().size
        // Only Event models count toward the minimum. For example, a header plus two events gives
        // a count of 2, below 3, so the section is never filled.
        if (eventCount < MIN_PERSONAL_EVENT_COUNT) {
            return
        }
        // Mutates the returned Event objects in place. Each one keeps its existing impression
        // context, or gets a new one, with only objectSection replaced.
        response.filterIsInstance<Event>().forEach {
            it.ublImpressionContext = (it.ublImpressionContext ?: UblImpressionContext())
                .copy(objectSection = "좋아할만한 이벤트")
        }
        // The header and any other models stay in the list; buildPersonalEventSection separates
        // them later.
        updateSectionModels(SectionType.PERSONAL_EVENTS, response.filterNotNull())
    }

    private suspend fun fetchPhotoReviews(event: Event?) {
        if (event == null) return

        // Photo reviews are not a section. They go into uiState.content and are observed by the
        // screen directly, outside the combined list.
        val response = photoReviewsUseCase.fetchEventPhotoReviews(event.id.orEmpty())

        response.forEach { review ->
            val eid = event.id
            val rid = review.id
            // For example, event 7 and review 42 give
            // ".../events/7/reviews?has_image=1&scroll_to_id=42", which opens the image reviews
            // scrolled to that review.
            val scheme = "babi://v7/detail/events/${eid}/reviews?has_image=1&scroll_to_id=${rid}"

            review.scheme = scheme
        }

        // Each fetch resets version to 0. Only the observers in observeUpdateContents increase it.
        uiState.update {
            it.copy(
                content = it.content.copy(
                    photoReviews = PhotoReviewsState(response.filterIsInstance<Review>(), 0),
                )
            )
        }
    }

    private fun addPrepaymentAdvantage(event: Event?) {
        if (event?.isEventPayment() == true) {
            // For a payment event the section holds a single advantage card. For any other event
            // the section stays as resetSections left it, which is empty.
            val response = PrepaymentEventAdvantage().apply {
                type = "prepayment_event.detail.advantage"
            }

            updateSectionModels(SectionType.PREPAYMENT_ADVANTAGE, listOf(response))
        }
    }

    private suspend fun fetchPrepaymentReviews(event: Event?) {
        if (event == null) return

        // The result is stored as is. buildPrepaymentReviewSection later pulls the header and
        // rating out of it.
        val response = bestPrepaymentReviewUseCase(event.id.orEmpty())

        updateSectionModels(SectionType.PREPAYMENT_REVIEWS, response)
    }

    private suspend fun fetchRecommendEvents(event: Event?) {
        if (event == null) return

        // Returns the recommended models together with the link to their next page.
        val (recommendEventModelList, next) = getEventRecommendEventsUseCase.fetchRecommendEvents(event.id.orEmpty())

        // The same resource string becomes the scrap section of each recommended event and the
        // title of the header bar.
        val objectSection = Global.newImageLoader().getString(R.string.objectSection)
        recommendEventModelList.filterIsInstance<Event>().forEach {
            it.ublScrapObjectSection = objectSection
        }

        val models = buildList<Model> {
            // The section header is only added on the first page
            if (!hasNextPage()) {
                val headerBar = SectionHeader().apply {
                    // This id is what recommendEventIndex and findVisibleSection look for in the
                    // list.
                    id = EventDetailSectionId.RECOMMEND_EVENT.id
                    type = "section.table"
                    title = objectSection
                }
                    .createSectionHeaderBarModel(rating = null, reviewCount = null)
                addAll(
                    listOf(
                        SeparatorLine(8, R.color.separator).apply {
                            composeSeparatorColor = SemanticColorToken.Divider.default
                        },
                        SeparatorLine(24, R.color.background),
                        headerBar,
                        SeparatorLine(8, R.color.background),
                    )
                )
            }
            addAll(recommendEventModelList)
        }

        nextPageLink = next

        // Accumulates across pages and is cleared only in fetchAllSections. Every combine emission
        // clears the list and appends these again after the sections.
        recommendEventModels.addAll(models)
        // Appended to the current list right away. If a section emission comes later, it rebuilds
        // the list with these models still last.
        appendData(models)
    }

    private suspend fun fetchReviews(event: Event?) {
        if (event == null) return

        val response = getEventReviewsUseCase.fetchEventReviews(event.id.orEmpty())
        // The review count comes from the first SectionHeader's totalCount. With no header it is
        // 0.
        val reviewTotalCount = response.filterIsInstance<SectionHeader>()
            .firstOrNull()?.totalCount ?: 0
        // Mutates the event object already held in content, then copies the state so reviewsCount
        // is published as well.
        val currentEvent = uiState.value.content.event?.apply {
            setReviewsCount(reviewTotalCount)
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
        /**
         * Fewer Event models than this in the personal response leave the section out.
         */
        private const val MIN_PERSONAL_EVENT_COUNT = 3
        private const val DEFAULT_PAGE_SIZE = 12

        /**
         * The option passed in wins. Otherwise the first option of eventOptions is used, and the
         * result is null when neither exists.
         */
        private fun AppNavigator.toPaymentRoute(
            event: Event,
            isSpecialDiscount: Boolean,
            selectedOption: PaymentOption?,
            eventOptions: EventOptions?,
        ) = navigateEventAskReservation(
            event,
            isSpecialDiscount,
            selectedOption ?: eventOptions?.items?.firstOrNull()
        )

        /**
         * Scrolls to the first photo review, or passes an empty id when there are none.
         */
        private fun AppNavigator.toReviewListRoute(
            event: Event,
            photoReviews: List<Review>?
        ) = goActionView(
            "babi://v7/detail/events/${event.id}/reviews?has_image=1&scroll_to_id=${photoReviews?.firstOrNull()?.id.orEmpty()}"
        )
    }

    // One block of the page. observeSections reads only items, and updateSectionModels replaces
    // only items through copy, so the header, tag and state set elsewhere are kept.
    data class EventSection(
        val sectionHeader: SectionHeader? = null,
        val items: List<Model>,
        val tag: String? = null,
        val state: SectionState = SectionState.Empty,
        val hasSeparator: Boolean = false  // 同セクション内の区切り線
    ) {
        /** The section's models, under the name the option lookups read them by. */
        val itemList: List<Model>
            get() = items
    }

    // Reviews are mutated in place by the observers, so the list stays the same object. Without a
    // new version number the copied state would equal the old one, and the StateFlow would not
    // emit.
    data class PhotoReviewsState(
        val reviews: List<Review>,
        val version: Int = 0, // UI 상태 업데이트를 위한 버전 번호
    )

    // The single state the screen renders. isLive and isLiked come from fetchEventDetail,
    // bottomButtonInfo from updateEvent, and calraTor from fetchCalraTor.
    data class UiState(
        val isLiked: Boolean = false,
        val isPageLoaded: Boolean = false,
        val isLive: Boolean = false,
        val pageContent: PageContent = PageContent(event = null),
        val bottomButtonInfo: BottomButtonInfo = BottomButtonInfo(),
        val calraTor: CalraTor? = null,
        val isCalraTorVariation: Boolean = false,
        val content: Content = Content(),
    ) {
        /**
         * The content the detail list and the screen read: the event (eventValue holds the same
         * event unless set on its own), the entry point, the photo reviews and the review count.
         */
        data class Content(
            val event: Event? = null,
            val entryPoint: String? = null,
            val photoReviews: PhotoReviewsState? = null,
            val reviewsCount: Int = 0,
            val eventValue: Event? = event,
        ) {
            val photoReviewsValue: PhotoReviewsState?
                get() = photoReviews
        }

        /**
         * Reads content.eventValue, not the top-level isLive field. It is true only when the
         * event's isLive is exactly true, so a null event counts as not live.
         */
        val isLiveState: Boolean
            get() = this.content.eventValue?.isLive == true

        /** Options can be chosen only for a live event. */
        fun isOptionSelectable(): Boolean = isLiveState

        /**
         * fetchEventDetail writes its own event copy here, and fetchEventAskMemos updates it. It
         * is separate from content.event.
         */
        data class PageContent(
            val event: Event?,
            val photoReviews: PhotoReviewsState? = null,
            val reviewsCount: Int = 0,
            val discountVouchers: List<DiscountVoucher> = emptyList(),
        ) {
            // Marks the first voucher affordable at the event's price as applied, else falls back to the first issuable one.
            val selectedVoucher: DiscountVoucher?
                get() = run {
                    // No vouchers means no selection.
                    if (discountVouchers.isEmpty()) return@run null
                    // The price falls back to 0 when the event or its discount price is missing.
                    val voucher = discountVouchers.firstAffordable(event?.discountPrice ?: 0)
                    if (voucher != null) {
                        // Every read of this property sets applied on the chosen voucher again.
                        voucher.applied = true
                        return@run voucher
                    }
                    // When no voucher is affordable, the first issuable one is shown instead. That
                    // voucher is not marked as applied, and the result may still be null.
                    discountVouchers.firstIssuable()
                }
        }

        /**
         * Built by updateEvent. Each action is null when its button should not appear.
         */
        data class BottomButtonInfo(
            val eventId: String = "",
            val isLive: Boolean = false,
            val hospital: BottomButtonAction.Hospital? = null,
            val eventAsk: BottomButtonAction.EventAsk? = null,
            val payment: BottomButtonAction.Payment? = null,
        ) {
            sealed interface BottomButtonAction {
                data class EventAsk(
                    val isKakaoable: Boolean,
                ) : BottomButtonAction

                data class Hospital(
                    val hospitalScheme: String,
                ) : BottomButtonAction

                object Payment : BottomButtonAction
            }
        }
    }

    // Lazy, so the provider runs on the first await in fetchEventOptions, and later awaits reuse
    // its result. The default provider yields null, which sends fetchEventOptions to
    // eventOptionsJob's fetcher.
    private val eventOptionsFetcher = viewModelScope.async(start = CoroutineStart.LAZY) {
        eventOptionsFetcherProvider.invoke()
    }

    // Computed once, on the first await in fetchCalraTor. Every reload then reuses the same flag.
    private val calraTorVariation = viewModelScope.async(start = CoroutineStart.LAZY) {
        calraTorVariation()
    }

    // -------------------------------------------------------------------------
    //  Public Actions
    // -------------------------------------------------------------------------


    /**
     * 이벤트 데이터를 다시 로드하고, 성공하면 반영합니다.
     */
    fun syncBottomButton() {
        // A failed fetch is dropped by runCatching, and a null event is ignored by updateEvent.
        // Each successful call also updates pageContent and sends another event view to the
        // tracker.
        viewModelScope.launch {
            runCatching { fetchEventDetail() }
                .onSuccess { updatedEvent -> updateEvent(updatedEvent) }
        }
    }

    fun setLiked(isLiked: Boolean) {
        uiState.update {
            // Marks the constructor event, not the loaded one in content. The call runs inside the
            // update lambda, which may repeat it with the same value.
            event.setLiked(isLiked)
            it.copy(
                isLiked = isLiked
            )
        }
    }

    suspend fun fetchDiscountVouchers(event: Event?) {
        if (event == null || !event.isEventPayment()) {
            return
        }

        // Both lists are fetched concurrently and joined with issued vouchers first. If either
        // fetch fails, the other is cancelled and the error propagates.
        val items: List<DiscountVoucher> = coroutineScope {
            val issued = async { fetchIssuedDiscountVouchers() }
            val newJoin = async { fetchNewJoinVouchers() }
            issued.await() + newJoin.await()
        }

        // 발급 여부에 따라 카드 타입 지정
        items.forEach { voucher ->
            if (voucher.discountVoucherIssuedId == null) {
                // A voucher with no issued id has not been downloaded yet, so it gets the issuable
                // card type.
                voucher.type = "prepayment_event.detail.issuable_discount_voucher_list"
                voucher.isDetail = true
            } else {
                // An issued voucher gets the plain list card type.
                voucher.type = "prepayment_event.detail.discount_voucher_list"
                voucher.isDetail = true
            }
        }

        // Also stored in pageContent, so selectedVoucher can read the same vouchers.
        uiState.update { current ->
            current.copy(
                pageContent = current.pageContent.copy(discountVouchers = items)
            )
        }

        updateSectionModels(SectionType.DISCOUNT_VOUCHERS, items)
    }

    // Header bars and section models carry these ids. The index getters and findVisibleSection
    // find sections in the flat list by them.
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
             * Returns null for a null id or an unknown id.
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

    /** 라이브 이벤트의 사회적 증거 데이터를 가져와 상태에 반영 */
    private suspend fun fetchCalraTor(updatedEvent: Event?) {
        // Waits for calraTorVariation, and stores the flag even when it is false, before any early return.
        val isCalraTor = calraTorVariation.await()
        // Stored before any early return, so the screen knows which variation it is showing even
        // when no data follows.
        uiState.update {
            it.copy(isCalraTorVariation = isCalraTor)
        }

        if (!isCalraTor) return

        val eventId = updatedEvent?.id
        val isLive = updatedEvent?.isLive == true
        // Only a live event with a non-empty id is fetched; otherwise calraTor keeps its
        // previous value.
        if (!isLive || eventId.isNullOrEmpty()) return

        // idGenerator returns a Result2. A failure leaves calraTor null, as fetchAllSections reset
        // it.
        when (val result = idGenerator(eventId)) {
            is Result2.Success<*> -> {
                // If a newer load cancelled loadJob while the call ran, this stops before writing
                // a result that belongs to the old load.
                coroutineContext.ensureActive()
                // Data that is not a CalraTor gives null, and that null is written to the state.
                val calraTor = result.data as? CalraTor
                if (calraTor != null && !impressionTracked) {
                    impressionTracked = true
                    EventTracker.instance.trackCalraTorImpression(eventId, calraTor)
                }
                uiState.update { it.copy(calraTor = calraTor) }
            }
            is Result2.Failure -> {
            }
        }
    }

    // Only the exact entry point "review_writing" counts. It hides the hospital button and skips
    // the photo reviews.
    private val isReviewWriting: Boolean
        get() = entryPoint == "review_writing"

    private fun createSeparatorLine(backgroundColor: String? = null): SeparatorLine {
        // A 12-high separator in the separator colour. Its background is set only when a colour
        // string is given.
        return SeparatorLine(separatorHeight = 12, separatorColorId = R.color.separator).apply { setBackgroundColor2(backgroundColor) }
    }

    /** 업데이트 가능한 섹션을 초기화 */
    private fun resetSections() {
        // Sets every section to an empty, non-null value. The combine then sees all sections empty
        // and emits nothing, so the old list stays on screen until the first new section arrives.
        sectionStates.values.forEach { flow -> flow.update { EventSection(items = emptyList()) } }
    }

    /** 섹션 변경 수집 및 리스트 갱신 */
    private fun observeSections() {
        // Emits only after every section flow has a value; each section is built with its header
        // and separators, in the order of sectionStates, and nothing is emitted while every
        // section is still empty.
        combine(sectionStates.values.toList()) { sections ->
            sectionStates.keys.zip(sections) { type, section -> type to (section ?: EventSection(items = emptyList())) }
        }
            .mapNotNull { sections ->
                if (sections.all { it.second.items.isEmpty() }) return@mapNotNull null
                // The benefit calculator and the target option each size their gap by whether the
                // other one has items.
                val hasBenefit = sections.any { it.first == SectionType.EVENT_BENEFIT_CALCULATOR && it.second.items.isNotEmpty() }
                // Checked for every section in each emission, so adding or removing either section
                // changes the other's spacing at once.
                val hasTargetOption = sections.any { it.first == SectionType.EVENT_TARGET_OPTION && it.second.items.isNotEmpty() }
                // Personal events have no slot of their own: they follow the discount vouchers.
                val personalEvents = sections.find { it.first == SectionType.PERSONAL_EVENTS }?.second?.items.orEmpty()
                sections.flatMap { (type, section) ->
                    when (type) {
                        SectionType.EVENT_BENEFIT_CALCULATOR -> buildSeparatedSectionModels(section.items, hasTargetOption)
                        SectionType.EVENT_TARGET_OPTION -> buildBenefitCalculatorModels(section.items, hasBenefit)
                        // Personal events are rendered here, so they still appear when there are
                        // no vouchers; buildDiscountVoucherModels then returns an empty list.
                        SectionType.DISCOUNT_VOUCHERS -> buildDiscountVoucherModels(section.items) + buildPersonalEventSection(personalEvents)
                        SectionType.EVENT_ASK_MEMOS_CAROUSEL -> buildEventAskMemoCarouselModels(section.items)
                        SectionType.EVENT_OPTIONS -> buildEventOptionModels(section.items)
                        SectionType.EVENT_IMAGES -> buildEventImageModels(section.items)
                        SectionType.PREPAYMENT_ADVANTAGE -> buildPrepaymentAdvantageSection(section.items)
                        SectionType.REVIEWS -> buildReviewSection(section.items)
                        SectionType.EVENT_ASK_MEMOS -> buildEventAskMemoModels(section.items)
                        // The empty-review placeholder follows the last review section.
                        SectionType.PREPAYMENT_REVIEWS -> buildPrepaymentReviewSection(section.items) + buildReviewSectionModels(sections)
                        SectionType.EVENT_HOSPITAL -> buildHospitalModels(section.items)
                        // Already rendered after the discount vouchers.
                        SectionType.PERSONAL_EVENTS -> emptyList()
                    }
                }.takeIf { it.isNotEmpty() }
            }
            .onEach { data ->
                uiState.update { it.copy(isPageLoaded = true) }
                // Each emission replaces the whole list. The recommended events appended earlier
                // are added back after the sections.
                clearItems()
                appendData((data + recommendEventModels).toMutableList())
            }
            .launchIn(viewModelScope)
    }

    private fun observeUpdateContents() {
        // Changes to the photo-review list never pass through sectionStates. Each handler edits
        // the reviews held in uiState and increases version so the screen redraws.
        PolicyUpdateHelper.policyFlow.onEach { update ->
            when (update.first) {
                PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES -> {
                    // Blurs only when the flag is exactly true. A null flag unblurs.
                    val blur = update.second == true
                    // Without loaded photo reviews the change is ignored.
                    val (photoReviews, version) = uiState.value.content.photoReviewsValue ?: return@onEach
                    photoReviews.forEach { it.setIsImageBlur(blur) }
                    uiState.update { state ->
                        state.copy(
                            content = state.content.copy(
                                photoReviews = PhotoReviewsState(photoReviews, version + 1)
                            )
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)

        // Reports and deletions are handled the same way: the review whose id matches is removed.
        merge(
            ReportingHelper.reportFlow,
            ContentDeletionHelper.deleteFlow
        ).onEach { report ->
            val (photoReviews, version) = uiState.value.content.photoReviewsValue ?: return@onEach
            // Builds a new list, so the removed review is gone from the next state.
            val list = photoReviews.filterNot { it.id == report.id }

            uiState.update { state ->
                state.copy(
                    content = state.content.copy(
                        photoReviews = PhotoReviewsState(list, version + 1)
                    )
                )
            }
        }.launchIn(viewModelScope)

        ContentUpdateHelper.updateFlow.onEach { update ->
            val (photoReviews, version) = uiState.value.content.photoReviewsValue ?: return@onEach

            photoReviews.forEach { review ->
                val isSameClass = review.javaClass == update.javaClass
                // Matches the same object, or one of the same runtime class with an equal id. An
                // update of another class with the same id does not match.
                val isMatched = review === update || (isSameClass && (review.id == update.id))

                // Binds the updated data into the existing review object in place.
                if (isMatched) review.onBind(update)
            }

            uiState.update {
                it.copy(
                    content = it.content.copy(
                        photoReviews = PhotoReviewsState(photoReviews, version + 1)
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun reloadData(it: Unit) { getDataList() }

    /**
     * With models supplied up front getDataList does not run, so the event's options and discount
     * vouchers are loaded here instead; otherwise fetchAllSections loads them.
     */
    private suspend fun fetchSavedEventOptionsAndDiscountVouchers(models: List<Model>) {
        if (models.isEmpty()) return
        // Runs both loads at once. The function returns only after both have finished.
        coroutineScope {
            launch { fetchEventOptions(event) }
            launch { fetchDiscountVouchers(event) }
        }
    }

    /** The options fetcher of the running option-exposure variation. */
    private suspend fun fetchEventOption(): EventOptionsFetcher = resolveEventOptionsFetcher()

    /**
     * The reservation screen for [event]: the option chosen on the detail screen, else the first
     * confirmed option, else the only loaded one.
     */
    private fun buildEventAskBundle(
        context: Context,
        event: Event,
        isSpecialDiscount: Boolean,
        choosedOption: PaymentOption?,
        selectedPaymentOption: EventOptions? = null,
        selectedPaymentOptions: List<PaymentOption> = emptyList(),
    ): Intent = AppNavigator.navigateEventAskReservation(
        event,
        isSpecialDiscount,
        choosedOption ?: selectedPaymentOptions.firstOrNull() ?: selectedPaymentOption?.items?.singleOrNull()
    )(context)

    /** A supervisor child of viewModelScope, so one failed section load doesn't cancel the others. */
    private val getSupervisedCoroutineContext: CoroutineContext
        get() = SupervisorJob(viewModelScope.coroutineContext[Job])

    // Used for the target option. When hasBenefit is true it returns the models plus a 24 gap;
    // when it is false a 12 gap comes first as well.
    private fun buildBenefitCalculatorModels(models: List<Model>, hasBenefit: Boolean): List<Model> {
        if (models.isEmpty())
            return emptyList()

        return listOfNotNull(
            if (!hasBenefit) SeparatorLine(separatorHeight = 12) else null
        ) + models + SeparatorLine(separatorHeight = 24)
    }

    private fun buildDiscountVoucherModels(
        models: List<Model>,
    ): List<Model> {
        // Nothing is shown for an empty section, not even the divider.
        if (models.isEmpty()) return emptyList()
        val eventValue = uiState.value.content.eventValue
        val voucherList = models
            .filterIsInstance<DiscountVoucher>()
        val minPriceAvailable = voucherList
            .firstAffordable(basePrice = eventValue?.discountPrice ?: 0)
            ?.apply { applied = true }
        val representativeVoucher = minPriceAvailable ?: voucherList.firstIssuable()
        // Adds up only the issuable vouchers. For example, issuable vouchers of 3000 and 5000 give
        // a total card of 8000; with no issuable voucher the total card is left out.
        val downloadableAmount = voucherList.filter { it.isIssuable }.sumOf { it.discountAmount }
        val showTotal = downloadableAmount > 0

        // Past the early return models is not empty, so the header bar below gets the voucher-list
        // link.
        val isSingleImpressiveItem = models.isNotEmpty()
        // The divider and the last gap are always present. The header block appears only when a
        // representative voucher exists, its count is models.size, and only that one voucher is
        // shown as a card.
        return listOfNotNull(
            SeparatorLine(separatorHeight = 8, separatorColorId = R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            if (representativeVoucher != null) SeparatorLine(separatorHeight = 24, separatorColorId = R.color.section_background) else null,
            if (representativeVoucher != null) SectionHeaderBarModel(
                title = Global.newImageLoader().getString(ResourceIds.discountVoucherTitle),
                totalCount = models.size
            ).apply {
                if (isSingleImpressiveItem)
                    scheme = "babi://v6/detail/prepayment_events/discount_voucher/list"
            }
            else null,
            if (representativeVoucher != null) createSeparatorLine() else null,
            representativeVoucher,
            if (showTotal) DiscountVoucherTotalDiscountPrice(downloadableAmount).apply {
                scheme = "babi://v6/detail/prepayment_events/discount_voucher/list" } else null,
            SeparatorLine(separatorHeight = 24),
        )
    }

    private fun buildHospitalModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()
        // The first hospital is drawn as a single card rather than a list item.
        models.filterIsInstance<Hospital>().firstOrNull()?.setList(false)

        return listOf(
            SeparatorLine(8, R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            SeparatorLine(24, R.color.section_background),
            SectionHeaderBarModel(title = "병원 정보", totalCount = 0).apply {
                id = EventDetailSectionId.EVENT_HOSPITAL.id
                // The header links to the first Hospital in the section, which is the fetched
                // hospital, because fetchEventHospital puts it first.
                scheme = models.filterIsInstance<Hospital>().firstOrNull()?.scheme
            },
            SeparatorLine(12, R.color.section_background),
        ) + models + SeparatorLine(24)
    }

    private fun buildEventOptionModels(models: List<Model>): List<Model> {
        if (models.isEmpty())
            return emptyList()
        // A section with no EventOptions, or with zero options, renders nothing. For example, an
        // EventOptions with an empty items list hides the block but stays in sectionStates.
        val eventOptions = models
            .filterIsInstance<EventOptions>()
            .firstOrNull()
            ?.items
            ?.takeIf { it.isNotEmpty() }
            ?: return emptyList()

        return listOf(
            SeparatorLine(separatorHeight = 8, separatorColorId = R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            SeparatorLine(separatorHeight = 24, separatorColorId = R.color.section_background),
            SectionHeaderBarModel(title = "옵션"),
            createSeparatorLine(),
        ) + models + SeparatorLine(separatorHeight = 24)
    }

    private fun buildEventAskMemoCarouselModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()

        val moreItem = ContentMore().apply {
            id = "${EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id}_more"
            type = ContentMore.ModelType.MORE_HORIZONTAL_SQUARE.type
            // Opens this event's ask memo list.
            scheme = "babi://v7/detail/events/" + event.id + "/event_ask_memo"
        }
        // The more item is appended in place to the first horizontal table, once: every section
        // update builds the list again from the same models.
        models.filterIsInstance<SectionTableHorizontal>().firstOrNull()?.apply {
            // The more item is added to the table only when no item with its id is there already.
            if (this.items.none { it.id == moreItem.id }) this.items += moreItem
        }

        return listOf(
            SeparatorLine(8, R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            SeparatorLine(24, R.color.section_background),
            SectionHeaderBarModel(
                title = "상담받은 후기"
            ).apply {
                id = EventDetailSectionId.EVENT_ASK_MEMO_CAROUSEL.id
            },
            SeparatorLine(16, R.color.section_background),
        ) + models + SeparatorLine(24)
    }

    private fun buildEventAskMemoModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()

        // Gives the header the ask memo section id in place, so reviewIndex can find it.
        val sectionHeader = models.filterIsInstance<SectionHeader>().firstOrNull()?.apply {
            id = EventDetailSectionId.EVENT_ASK_MEMO.id
        }
        val rating = models.filterIsInstance<Rating>().firstOrNull()

        return listOfNotNull(
            SeparatorLine(8, R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            SeparatorLine(24, R.color.section_background),
            sectionHeader?.let {
                // The rating's score and count go into the bar, and the header and rating models
                // are removed from the body below.
                it.createSectionHeaderBarModel(
                    rating = rating?.score,
                    reviewCount = rating?.count
                )
            },
            SeparatorLine(16),
        ) + (models - listOfNotNull(sectionHeader, rating)) + SeparatorLine(24)
    }

    // The empty-review placeholder is shown only when no review section has any items.
    private fun buildReviewSectionModels(sections: List<Pair<SectionType, EventSection>>): List<Model> {
        val reviewSectionTypes = setOf(
            SectionType.REVIEWS,
            SectionType.EVENT_ASK_MEMOS,
            SectionType.PREPAYMENT_REVIEWS,
        )
        // True when any of the three review sections has items. In that case no placeholder is
        // added.
        val hasReviews = sections
            .filter { it.first in reviewSectionTypes }
            .takeIf { it.isNotEmpty() }
            ?.any { it.second.itemList.isNotEmpty() } == true
        if (hasReviews) return emptyList()

        // The write button is active only for a live event whose isAsk is set.
        val isLive = uiState.value.isLiveState
        val eventValue = uiState.value.content.eventValue

        return listOf(
            SeparatorLine(separatorHeight = 8, separatorColorId = R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            EventReviewEmpty(
                id = EventDetailSectionId.REVIEW.id,
                isActiveButton = isLive && eventValue != null && eventValue.isAsk,
            )
        )
    }

    private fun buildEventImageModels(models: List<Model>): List<Model> {
        if (models.isEmpty()) return emptyList()
        // Ends with a gap in the image section's background colour, unlike the other sections.
        return listOf(
            SeparatorLine(separatorHeight = 8, separatorColorId = R.color.divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            },
            SeparatorLine(separatorHeight = 24, separatorColorId = R.color.section_background),
            SectionHeaderBarModel(
                title = "이벤트 설명"
            ).apply {
                id = EventDetailSectionId.EVENT_IMAGE.id
            },
            SeparatorLine(separatorHeight = 4, separatorColorId = R.color.section_background),
        ) + models + SeparatorLine(separatorHeight = 24, separatorColorId = R.color.image_section_background)
    }

    private fun buildSeparatedSectionModels(
        models: List<Model>,
        hasTargetOption: Boolean,
    ): List<Model> {
        if (models.isEmpty()) return emptyList()
        // The gap is 12 when a target option follows, and 24 otherwise.
        return models + SeparatorLine(separatorHeight = if (hasTargetOption) 12 else 24)
    }

    private fun SectionHeader.createSectionHeaderBarModel(
        rating: Float?,
        reviewCount: Int?,
    ): SectionHeaderBarModel {
        // A null header title becomes an empty bar title.
        val model = SectionHeaderBarModel(
            title = this.title ?: "",
            image = this.image,
            prevTitle = this.prevTitle,
            rating = rating,
            reviewCount = reviewCount,
            // the header's own count is shown only when no rating summary is given
            totalCount = if (rating == null && reviewCount == null) this.totalCount else 0,
        )
        // The header's id, scheme and impression context are copied so the bar keeps the same identity and
        // link.
        model.id = this.id
        model.scheme = this.scheme
        model.ublImpressionContext = this.ublImpressionContext
        return model
    }

    private val _uiState: MutableStateFlow<UiState> = uiState

    private lateinit var recyclerItems: Map<SectionType, MutableStateFlow<EventSection>>

    // Each call makes combine rebuild the whole list. A missing state becomes an empty section
    // first, then only its items are replaced.
    private fun updateSectionModels(sectionType: SectionType, items: List<Model>) {
        sectionStates[sectionType]?.update { state ->
            (state ?: EventSection(items = emptyList())).copy(items = items)
        }
    }

    private fun updateEvent(event: Event?) {
        // A null event changes nothing, so the bottom buttons keep their last values.
        event?.let {
            _uiState.update {
                // Sets both event and eventValue, so isLiveState and the booking actions read the
                // freshly loaded event.
                it.copy(content = it.content.copy(event = event, eventValue = event), bottomButtonInfo = UiState.BottomButtonInfo(
                    eventId = event.id.orEmpty(),
                    isLive = event.isLive == true,
                    hospital = if (shouldShowHospitalScheme(event)) {
                        UiState.BottomButtonInfo.BottomButtonAction.Hospital(
                            hospitalScheme = event.hospitalScheme.orEmpty()
                        )
                    } else {
                        null
                    },
                    eventAsk = if (event.isAsk) {
                        UiState.BottomButtonInfo.BottomButtonAction.EventAsk(isKakaoable = event.isKakao)
                    } else {
                        null
                    },
                    payment = if (event.isEventPayment()) {
                        UiState.BottomButtonInfo.BottomButtonAction.Payment
                    } else {
                        null
                    }
                ))
            }
        }
    }

    private fun initSectionFlows() {
        recyclerItems = SectionType.entries.associateWith {
            MutableStateFlow(EventSection(items = emptyList()))
        }
    }

    private fun updateEventOptions(eventOptions: EventOptions?) {
        // Needs loaded options and the attribute exposure flag. Otherwise the target option
        // section is left unchanged.
        if (eventOptions == null) return
        if (isAttributeExposureEnabled().not()) return
        val items = eventOptions.items
        // indexOfTargetOption gets the option ids and baseScheme. An index outside the list, for
        // example -1, makes getOrNull return null and nothing is shown.
        val targetOption = items.getOrNull(items.run {
            indexOfTargetOption(map { it.id.orEmpty() }, baseScheme)
        }) ?: return
        val options = EventTargetOption(
            option = targetOption, includeVat = eventOptions.includeVat
        )
        updateSectionModels(SectionType.EVENT_TARGET_OPTION, listOf(options))
    }

    private fun buildPrepaymentAdvantageSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()
        return buildList {
            // The header bar below links to the prepayment page from UrlConstants.
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })
            add(SeparatorLine(24, R.color.section_background))
            add(SectionHeaderBarModel(
                title = "앱결제 시 혜택",
            ).apply {
                id = EventDetailSectionId.PREPAYMENT_ADVANTAGE.id
                scheme = UrlConstants.INSTANCE.prepaymentUrl
            })
            add(createSeparatorLine())

            addAll(list)
            add(SeparatorLine(24, R.color.section_background))
        }
    }

    private fun buildReviewSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()

        // Gives the review header the REVIEW id in place, which reviewIndex and findVisibleSection
        // look for.
        val sectionHeaderModel = list.firstOrNull { it is SectionHeader } as? SectionHeader
        sectionHeaderModel?.run {
            id = EventDetailSectionId.REVIEW.id
        }

        val ratingModel = list.firstOrNull { it is Rating } as? Rating

        // The header and rating become one bar, and only the remaining models form the body.
        val eventModels = (list - listOfNotNull(sectionHeaderModel, ratingModel))
        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })
            add(SeparatorLine(24, R.color.section_background))
            sectionHeaderModel?.let {
                add(it.createSectionHeaderBarModel(
                    rating = ratingModel?.score,
                    reviewCount = ratingModel?.count
                ))
            }
            add(createSeparatorLine())

            addAll(eventModels)
            add(SeparatorLine(24))
        }
    }

    private fun buildPrepaymentReviewSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()
        val sectionHeaderModel = list.firstOrNull { it is SectionHeader } as? SectionHeader
        sectionHeaderModel?.run {
            // Same layout as the review section, but with the prepayment review id and a closing
            // gap in the section background.
            id = EventDetailSectionId.PREPAYMENT_EVENT_REVIEW.id
        }

        val ratingModel = list.firstOrNull { it is Rating } as? Rating

        val eventModels = (list - listOfNotNull(sectionHeaderModel, ratingModel))
        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })
            add(SeparatorLine(24, R.color.section_background))

            sectionHeaderModel?.let {
                add(it.createSectionHeaderBarModel(
                    rating = ratingModel?.score,
                    reviewCount = ratingModel?.count
                ))
            }
            add(createSeparatorLine())

            addAll(eventModels)
            add(SeparatorLine(24, R.color.section_background))
        }
    }

    private fun buildPersonalEventSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()
        val sectionHeaderModel = list.firstNotNullOfOrNull { (it as? SectionHeader) }
        val eventModels = list.filterNot { it is SectionHeader }
        val events = eventModels.filterIsInstance<Event>()

        // Without any Event there is no section, even when a header or a more item is present.
        if (events.isEmpty()) return listOf()

        // Every model except the header goes into the horizontal table, including any ContentMore.
        // Only the events get the scrap section title.
        val table = eventModels.apply {
            // Each event keeps the title of the section it is shown in
            events.forEach {
                it.ublScrapObjectSection = sectionHeaderModel?.title
            }
        }
        val section = SectionTableHorizontal(table, 1).apply {
            id = EventDetailSectionId.PERSONAL_EVENT.id
            type = "raw.table.horizontal"
        }
        // The bottom more button links to the first ContentMore's scheme, else to the header's.
        // With neither, there is no button.
        val scheme = eventModels.filterIsInstance(ContentMore::class.java).firstOrNull()?.scheme
            ?: sectionHeaderModel?.scheme

        val more = scheme?.run {
            ContentMore().apply {
                id = EventDetailSectionId.PERSONAL_EVENT.id + "_bottom_more"
                type = ContentMore.ModelType.MORE.type
                title = Global.appContext.getString(R.string.more2).trim()
                this.scheme = scheme
            }
        }

        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })
            add(SeparatorLine(24, R.color.section_background))

            add(SectionHeaderBarModel(
                title = sectionHeaderModel?.title.orEmpty(),
                iconId = IconResources.infoIcon,
                labelText = "추천 기준 보기",
                tooltipTitle = "어떻게 추천되나요?",
                tooltipDescription = "현재 보고있는 이벤트를 기반으로\n다른 바비들이 함께 찾아본 이벤트를 추천해드려요"
            ).apply {
                id = EventDetailSectionId.PERSONAL_EVENT.id
                this.scheme = sectionHeaderModel?.scheme
            })

            add(createSeparatorLine())
            add(section)

            add(SeparatorLine(16, R.color.section_background))
            addAll(listOfNotNull(more))
            add(SeparatorLine(24))
        }
    }

    private suspend fun fetchAllSections() {
        // Clears the sections and recommendations before the detail call, so nothing from the
        // previous load is mixed into the new list.
        resetSections()
        recommendEventModels.clear()
        // Booking waits on this until the options of this load have been fetched.
        eventOptionsLoaded = CompletableDeferred<Unit>().also { jobDone = it }
        continuationHandle = SupervisorJob()
        // Cancelled before calraTor is cleared, so the old fetch cannot write again after the
        // reset.
        loadJob?.cancel()
        uiState.update { it.copy(calraTor = null) }
        // Suspends until the detail arrives. A null result still runs the fetchers below, which
        // return early, and fetchEventOptions still completes the deferred.
        val event = fetchEventDetail()
        // The children share this launch's job, so one failing fetcher cancels its siblings, and
        // the photo reviews below are then not fetched.
        val sectionsJob = viewModelScope.launch {
            listOf(
                async { this@EventDetailViewModel.updateEvent(event) },
                async { this@EventDetailViewModel.addEventContent(event) },
                async { this@EventDetailViewModel.addBenefitCalculator(event) },
                async { this@EventDetailViewModel.fetchEventOptions(event) },
                async { this@EventDetailViewModel.fetchDiscountVouchers(event) },
                async { this@EventDetailViewModel.addPrepaymentAdvantage(event) },
                async { this@EventDetailViewModel.fetchCarouselEventAskMemos(event) },
                async { this@EventDetailViewModel.fetchReviews(event) },
                async { this@EventDetailViewModel.fetchEventAskMemos(event) },
                async { this@EventDetailViewModel.fetchPrepaymentReviews(event) },
                async { this@EventDetailViewModel.fetchEventHospital(event) },
                async { this@EventDetailViewModel.fetchPersonalEvents(event) },
                async { this@EventDetailViewModel.fetchRecommendEvents(event) }
            ).awaitAll()
            // Photo reviews load only after every section has finished.
            if (!isReviewWriting) {
                fetchPhotoReviews(event)
            }
        }
        // Not joined, so getDataList's callbacks can run before calraTor arrives.
        loadJob = viewModelScope.launch {
            fetchCalraTor(event)
        }
        // Waits for the sections, so onEmpty and onDone in getDataList run after the list is
        // filled.
        sectionsJob.join()
    }

    private fun shouldShowHospitalScheme(event: Event): Boolean =
        event.hospitalScheme?.isNotEmpty() == true && !isReviewWriting

    private suspend fun fetchCarouselEventAskMemos(event: Event?) {
        if (event == null) return
        val eventId = event.id ?: ""
        // A separate call from the one in fetchEventAskMemos. Both run in parallel during a load.
        val selectedMemo = askMemoReviewsUseCase.fetchMemoReviews(eventId)
        // Only the first horizontal table is kept. Without one, the carousel section stays empty.
        val sectionHeaderWithAll = selectedMemo.filterIsInstance<SectionTableHorizontal>().firstOrNull() ?: return
        sectionHeaderWithAll.items.forEach {
            // Every item except the more item is drawn as a carousel cell.
            if (it !is ContentMore) {
                it.type = EventAskMemo.ModelType.CELL_CAROUSEL.value
            }
        }
        updateSectionModels(SectionType.EVENT_ASK_MEMOS_CAROUSEL, listOf(sectionHeaderWithAll))
    }

    private suspend fun fetchEventAskMemos(event: Event?) {
        if (event == null) return
        val eventId = event.id ?: ""
        val selectedMemo = askMemoReviewsUseCase.fetchMemoReviews(eventId)
        val count = selectedMemo.filterIsInstance<SectionHeader>().firstOrNull()?.totalCount ?: 0
        // Updates the ask memo count on pageContent's event in place, then publishes it through a
        // copied state.
        val newEvent = uiState.value.pageContent.event?.also { it.setAskMemoCount(count) }
        uiState.update { state ->
            state.copy(pageContent = state.pageContent.copy(event = newEvent))
        }
        updateSectionModels(SectionType.EVENT_ASK_MEMOS, selectedMemo)
    }

    private fun addBenefitCalculator(event: Event?) {
        if (event == null) return
        // A null price counts as 0. A price of 0 adds no calculator, while for example 15000 adds
        // one that starts from 15000.
        val price = event.getMaxMissionPrice() ?: 0
        if (price > 0) {
            val benefit = EventBenefitCalculator(price)
            benefit.scheme = "babi://v6/detail/benefit_zone"
            updateSectionModels(SectionType.EVENT_BENEFIT_CALCULATOR, listOf(benefit))
        }
    }

    private var eventOptionsLoaded: CompletableDeferred<Unit>? = null

    private suspend fun fetchEventDetail(): Event? {
        // The id comes from the scheme's last path segment, else eventId, else id, else "". For
        // example, ".../events/55?tab=1" gives "55", and its query parameters are sent with the
        // request.
        val schemeUri = event.scheme?.toUri()
        val eventId = schemeUri?.lastPathSegment
            ?: event.eventId?.toString()
            ?: event.id
            ?: ""
        val queryParams = schemeUri?.getQueryParameters().orEmpty()
        // A failed fetch clears pageContent.event. getDataList reads that to call onEmpty.
        val result = getEventDetailUseCase(eventId, queryParams) ?: run {
            uiState.update { old ->
                old.copy(
                    pageContent =
                        old.pageContent.copy(event = null),
                )
            }
            return null
        }
        result.ratingBoxClickHandler = { onRatingBoxClick(eventId) }
        // Sent on every successful fetch, including the ones made by syncBottomButton. A missing
        // category is sent as "none".
        EventTracker.trackEventView(
            result.id,
            result.name,
            result.service,
            result.categoryName ?: "none",
            result.viewPrice,
            result.region,
            result.discountPrice,
            result.price,
        )
        // isLive and isLiked are true only when the event's flags are exactly true.
        uiState.update { old ->
            old.copy(
                pageContent = old.pageContent.copy(event = result),
                isLive = result.isLive == true,
                isLiked = result.isLiked == true,
            )
        }
        // A new model that copies only the id, the dates, the target and the side effect, with the
        // disclaimer type. getDisclaimerEvent hands it out.
        currentEvent = Event().apply {
            id = result.id
            startDate = result.startDate
            endDate = result.endDate
            target = result.target
            sideEffect = result.sideEffect
            type = "event.detail.disclaimer"
        }
        return result
    }

    private fun onRatingBoxClick(eventId: String) {
        viewModelScope.launch {
            // Sets the base class's boolState to true.
            boolState.value = true
        }
    }

    private suspend fun fetchEventHospital(event: Event?) {
        if (event == null) return
        val hospital =
            getEventHospitalUseCase(event.id ?: "") ?: return
        // The main card has no like button. The two extra Hospital models reuse its id and carry
        // only the info icons or the map data.
        hospital.setLikeable(false)
        updateSectionModels(
            SectionType.EVENT_HOSPITAL,
            listOf(
                hospital,
                SeparatorLine(16),
                Hospital().also {
                    it.id = hospital.id
                    it.type = "hospital.info.icon"
                    it.infos = hospital.infos
                },
                SeparatorLine(16),
                Hospital().also {
                    it.id = hospital.id
                    it.type = "hospital.map.cell"
                    it.address = hospital.address
                    it.locationMapUrl = hospital.locationMapUrl
                    it.latitude = hospital.latitude
                    it.longitude = hospital.longitude
                },
            ),
        )
    }

    private fun addEventContent(event: Event?) {
        event ?: return
        // The body text of the event description, with no vertical padding and aligned to the
        // start.
        val contentText = ContentText().apply {
            type = "raw.text"
            data = event.description ?: ""
            paddingTop = 0
            paddingBottom = 0
            color = ContextCompat.getColor(Global.requireAppContext(), R.color.common_gray_700)
            alignment = View.TEXT_ALIGNMENT_TEXT_START
            composeAlignment =
                TextAlign.Start
        }
        val separatorLine = SeparatorLine(16, R.color.event_write_guide_line_color)
        // Without an image this model is null, and listOfNotNull below drops it.
        val imageModel = event.image?.let {
            Image().apply {
                type = "raw.image.full"
                image = it
                smallImage = it
                isShowFull = false
            }
        }
        val moreContent = ContentMore().apply {
            title = Global.requireAppContext().getString(R.string.common_go_and_write)
            type = ContentMore.ModelType.MORE_EVENT.type
        }
        val textTitle = ContentText().apply {
            type = "raw.text"
            // The centred hint below the more item includes the event's hospital name.
            data = String.format(
                Global.requireAppContext().getString(R.string.etc_question_memo_hint),
                event.hospitalName,
            )
            color =
                ContextCompat.getColor(Global.requireAppContext(), R.color.black_75_percent)
            paddingTop = 0
            paddingBottom = 0
            alignment = View.TEXT_ALIGNMENT_CENTER
            composeAlignment =
                TextAlign.Center
        }
        updateSectionModels(
            SectionType.EVENT_IMAGES,
            listOfNotNull(contentText, separatorLine, imageModel, moreContent, textTitle),
        )
    }

    private suspend fun fetchEventOptions(event: Event?) {
        try {
            if (event == null) return
            // Uses the injected options when given, else suspends until the options fetcher is
            // ready. VAT is marked as included only when the event's flag is exactly true.
            val eventOptions = (eventOptionsFetcher.await() ?: eventOptionsJob.await().fetchOptions(event.id ?: ""))?.also { options ->
                options.includeVat = event.includeVat == true
            }
            // Stored as a single EventOptions model. The booking actions read it back as the first
            // item of this section.
            eventOptions?.let { updateSectionModels(SectionType.EVENT_OPTIONS, listOf(it)) }
            // Also derives the target option section from the same options.
            updateEventOptions(eventOptions)
        } finally {
            // Lets waiters know that loading the options has finished, whatever the outcome
            eventOptionsLoaded?.complete(Unit)
        }
    }

    fun getDisclaimerEvent(): Event? =
        currentEvent

    override fun getDataList(
        onStart: Runnable?,
        successHandler: Runnable?,
        onEmpty: Runnable?,
        onDone: Runnable?,
    ) {
        // Runs on the main dispatcher, and boolState is true while the load runs and false once it
        // ends.
        viewModelScope.launch(Dispatchers.Main) {
            boolState.value = true
            runCallback(onStart)
            // While a next page link is pending, only the photo reviews are fetched again, and the
            // review-writing entry does nothing but run the callbacks.
            if (hasNextPage()) {
                if (isReviewWriting) {
                    runCallback(onDone)
                    boolState.value = false
                    return@launch
                }
                fetchPhotoReviews(uiState.value.pageContent.event)
                runCallback(onDone)
                boolState.value = false
                return@launch
            }
            fetchAllSections()
            // A failed detail load leaves pageContent.event null, which triggers onEmpty.
            if (uiState.value.pageContent.event == null) runCallback(onEmpty)
            runCallback(onDone)
            boolState.value = false
        }
    }

    fun getMapCellHospital(): Hospital? =
        items.firstNotNullOfOrNull { model ->
            (model as? Hospital)
                ?.takeIf { it.type == "hospital.map.cell" }
        }

    val eventImageIndex: Int
        get() {
            // The image section's header bar carries this id, so the index points just past that
            // header.
            val lastIndex = items.indexOfLast { it?.id == EventDetailSectionId.EVENT_IMAGE.id }
            // 見つからない場合は0、見つかった場合はその次のインデックス
            return if (lastIndex == -1) 0 else lastIndex + 1
        }

    val hospitalIndex: Int
        get() {
            // Only the hospital header bar carries this id, because the Hospital models keep the
            // hospital's own id.
            val lastIndex = items.indexOfLast { it?.id == EventDetailSectionId.EVENT_HOSPITAL.id }
            return if (lastIndex == -1) 0 else lastIndex + 1
        }

    val recommendEventIndex: Int
        get() {
            // The first item with this id is the recommendation header, copied through
            // createSectionHeaderBarModel. The result is the position just after it, or 0 when it
            // is missing.
            val firstIndex = items.indexOfFirst { it?.id == EventDetailSectionId.RECOMMEND_EVENT.id }
            return if (firstIndex == -1) 0 else firstIndex + 1
        }

    val reviewIndex: Int
        get() {
            // REVIEWを取得
            val reviewLastIndex = items.indexOfLast { it?.id == EventDetailSectionId.REVIEW.id }
            // Tries the review, the ask memo and the prepayment review ids in turn. The
            // empty-review placeholder also has the REVIEW id. For example, with no REVIEW item
            // and an ask memo header at 20, the result is 21; with none of the three, -1 + 1 gives
            // 0.
            val finalIndex = if (reviewLastIndex == -1) {
                // 無い場合

                // EVENT_ASK_MEMOが有る場合
                val eventAskLastIndex =
                    items.indexOfLast { it?.id == EventDetailSectionId.EVENT_ASK_MEMO.id }
                if (eventAskLastIndex == -1) {

                    // それも無い場合
                    // PREPAYMENT_EVENT_REVIEWかな、相対でも良いけど
                    val paymentEventReviewLastIndex =
                        items.indexOfLast { it?.id == EventDetailSectionId.PREPAYMENT_EVENT_REVIEW.id }
                    paymentEventReviewLastIndex
                } else {
                    eventAskLastIndex
                }
            } else {
                reviewLastIndex
            }

            return finalIndex + 1
        }

    fun goEventAsk(
        event: Event,
        isSpecialDiscount: Boolean = false,
        option: PaymentOption? = null,
        eventAskResultLauncher: NavigationTarget?,
    ) {
        // まず、このイベントがliveStateでないなら、予約等は行えないようにする
        if (_uiState.value.isLiveState == false) {
            // The toast replaces navigation, and no result launcher is used.
            showToast(message = Global.getAppContext().getString(R.string.cant_reservation))
            return
        }

        // sectionStatesから取得する
        val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

        // イベントオプションを取得（選択されてるから必ず1つだと思う）
        val selectedOption: EventOptions? =
            eventOptionsSection?.itemList?.firstOrNull() as? EventOptions

        // The option passed in wins. Otherwise the loaded options are used only when there is
        // exactly one; for example, three options and no choice send no option.
        navigate(eventAskResultLauncher) {
            buildEventAskBundle(
                context = it,
                event = event,
                isSpecialDiscount = isSpecialDiscount,
                choosedOption = option,
                selectedPaymentOption = selectedOption
            )
        }
    }

    fun goEventAskWithOptions(
        event: Event,
        eventAskResultLauncher: NavigationTarget?,
        eventOptionResultLauncher: NavigationTarget?,
    ) {
        // まず、このイベントがliveStateでないなら、予約等は行えないようにする
        if (_uiState.value.isLiveState == false) {
            showToast(message = Global.getAppContext().getString(R.string.cant_reservation))
            return
        }

        // jobDone is null when fetchAllSections never ran, for example when models were supplied,
        // so there is no wait.
        viewModelScope.launch {
            // 初回データ取得完了を待つ（並行で処理された結果を反映させる）
            jobDone?.await()

            // sectionStatesから取得する
            val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

            // EVENT_OPTIONSセクションを取得（選択されてるから必ず1つだと思う）
            val selectedOption = eventOptionsSection?.itemList?.firstOrNull() as? EventOptions
            // With no loaded options, or with an empty list, the reservation opens without an
            // option.
            val eventOptions = selectedOption?.items.orEmpty()

            // payment_optionが0の場合は、この前のEventAskの処理をして
            // event/eventAskに進む
            // オプションが0個の場合は、オプションなしでEventAskに遷移
            if (eventOptions.isEmpty()) {
                EventTracker.trackEmptyEventOptions()
                // goEventAsk checks liveness again before it navigates.
                goEventAsk(
                    event = event,
                    eventAskResultLauncher = eventAskResultLauncher
                )
                return@launch
            }

            // バウチャーは一旦なくす、だからEventOptionsのみを渡そう
            navigate(eventOptionResultLauncher) {
                // Opens a single-choice sheet. VAT is shown as included only when the loaded
                // options say so.
                EventOptionsBottomPopupActivity.createOptionSheet(
                    context = it,
                    options = eventOptions,
                    selectMode = EventOptionViewModel.SelectMode.SINGLE,
                    includeVat = selectedOption?.includeVat == true
                )
            }
        }
    }

    fun goEventOptions(
        currentPaymentOption: PaymentOption?,
        eventOptionResultLauncher: NavigationTarget?,
    ) {
        // Waits for the options of the current load, like goEventAskWithOptions.
        viewModelScope.launch {
            // 初回データ取得完了を待つ（並行で処理された結果を反映させる）
            jobDone?.await()

            // DISCOUNT_VOUCHERセクションを取得
            val discountVouchers = sectionStates[SectionType.DISCOUNT_VOUCHERS]
                ?.value
                ?.itemList
                ?.filterIsInstance<DiscountVoucher>()

            // オプションの情報
            // sectionStatesから取得する
            val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

            // イベントオプションを取得（選択されてるから必ず1つだと思う）
            val eventOptions = eventOptionsSection?.itemList?.firstOrNull() as? EventOptions

            // Non-empty vouchers take the sheet from the option step to the voucher step. The
            // given payment option is preselected.
            navigate(eventOptionResultLauncher) {
                EventOptionsBottomPopupActivity.createOptionSheet(
                    context = it,
                    options = eventOptions?.items.orEmpty(),
                    selectedOption = currentPaymentOption,
                    discountVouchers = discountVouchers.orEmpty(), // こいつを渡すと、option -> voucherと進むようになる。ないならイベントオプションのみを表示できる
                    includeVat = eventOptions?.includeVat == true
                )
            }
        }
    }

    fun confirmSelectedOptions(selectedOptions: List<PaymentOption>) {
        // 現在のevent情報を取得
        val pickedEvent = uiState.value.content.eventValue ?: return

        // 事前決済イベントでない場合は何もしない
        if (!pickedEvent.isEventPayment()) return

        // No result launcher is passed. The first selected option is used, and an empty selection
        // sends no option.
        navigate(null) {
            buildEventAskBundle(
                context = it,
                event = pickedEvent,
                isSpecialDiscount = false,
                choosedOption = null,
                selectedPaymentOptions = selectedOptions,
            )
        }
    }

    // Points to the same deferred as eventOptionsLoaded. It completes when fetchEventOptions of
    // the latest load finishes.
    private var jobDone: Deferred<Unit>? = null

    // DataListの設定をオーバーライド
    override fun defaultConfig() = ImpressionInjectionConfig(
        extraProvider = { it is Event || it is Review || it is EventAskMemo || it is EventBenefitCalculator || it is DiscountVoucher }
    )

    /**
     * 現在フルで視認可能なアイテムのindexをもとに、対応するセクションを見つける
     * @param fullyVisibleIndices フルで視認可能なアイテムのインデックス
     * @return 対象セクションのid（見つからない場合はEVENT_IMAGE）
     */
    fun findVisibleSection(fullyVisibleIndices: List<Int>): EventDetailSectionId {
        // フルで視認可能なアイテムの開始位置（ほぼ確実に位置としては1番初めのもの）
        val startIndex = fullyVisibleIndices.firstOrNull { i ->
            val outCasingItem = items.getOrNull(i)
            // SeparatorLine以外の最初のアイテムを返す
            // 本来ならTitle等を除外した方が良いんだけど、TitleはSectionclassにidがないからどうしようもない
            // あと、SeparatorLineのidみてSeparatorLineです！ってしてる箇所もあるけれど
            // idがないからとか、nullで返すとかじゃ汎用性なくなりそうだから、SeparatorLineにeventDetailTagっていうclass dataを追加しても良いかもしれない（それを元にflagを返すとか）
            // 正直、decorationとかheaderみたいなのは別でflagを設けてもいいかも、折り畳みのarrowとかがisBeingClickedなら
            outCasingItem !is SeparatorLine
        } ?: return EventDetailSectionId.EVENT_IMAGE

        // 強制的にイメージセクションを返す、ここ画像都始まり

        // startIndexまでの部分リストを取得する
        val finalIndex = minOf(startIndex + 1, items.size)
        // The items up to and including the first visible item that is not a separator.
        val targetItems = items.subList(0, finalIndex)

        val eventDetailSectionIds =
            EventDetailSectionId.entries.map { eventDetailSectionId -> eventDetailSectionId.id }

        // Takes the last section id at or above that item. For example, a REVIEW header at 30 and
        // the first visible item at 31 give REVIEW.
        val findEventDetailSectionId = targetItems
            .filter { eventDetailSectionIds.contains(it?.id) }
            .lastOrNull()?.id
            .let { EventDetailSectionId.findById(it) }

        // Every listed id maps to itself, and the else branch returns the found id too, so only
        // null is turned into EVENT_IMAGE.
        return when (findEventDetailSectionId) {
            EventDetailSectionId.EVENT_IMAGE -> EventDetailSectionId.EVENT_IMAGE
            EventDetailSectionId.EVENT_HOSPITAL -> EventDetailSectionId.EVENT_HOSPITAL
            EventDetailSectionId.REVIEW -> EventDetailSectionId.REVIEW
            EventDetailSectionId.PREPAYMENT_EVENT_REVIEW -> EventDetailSectionId.PREPAYMENT_EVENT_REVIEW
            EventDetailSectionId.RECOMMEND_EVENT -> EventDetailSectionId.RECOMMEND_EVENT
            EventDetailSectionId.EVENT_ASK_MEMO -> EventDetailSectionId.EVENT_ASK_MEMO
            // nullは一番初めなのでその場合も必須EventImageを返す
            null -> EventDetailSectionId.EVENT_IMAGE
            else -> findEventDetailSectionId
        }
    }

    // DataListの関数を実装
    override fun updateByModel(model: Model) {
        try {
            // 割引バウチャーがusedになったら、discountVoucherのAPIを再度叩く？
            if (model is DiscountVoucher) {
                // Any voucher change reloads both voucher lists for the event in content. For a
                // non-payment event or a null event that reload does nothing.
                viewModelScope.launch {
                    // データのsot
                    val event = _uiState.value.content.eventValue
                    fetchDiscountVouchers(event)
                }
            }
        } catch (e: Exception) {
            // 例外は無視する
        }
    }

    // オプションから選択肢を選ぶとき
    fun goPaymentOption(
        option: PaymentOption,
        eventAskResultLauncher: NavigationTarget?,
        eventOptionResultLauncher: NavigationTarget?,
    ) {
        // Falls back to the constructor event when none has been loaded.
        val event = uiState.value.content.eventValue ?: this.event

        // For a payment event the option sheet opens with this option preselected. Any other event
        // goes straight to the reservation with this option.
        if (event.isEventPayment()) {

            val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

            // イベントオプションを取得
            val eventOptions = eventOptionsSection?.itemList?.firstOrNull() as? EventOptions

            // 選択されたオプションのindexを取得して
            eventOptions?.items?.indexOfFirst { it.id == option.id }
                ?.let {
                    // The tracked index is 1-based, so the second option is sent as 2. An option
                    // missing from the loaded list is not tracked.
                    if (it != -1) {
                        // トラッキング
                        EventTracker.trackEventOptionSelected(
                            selectedIndex = it + 1,
                            selectedOption = option.name
                        )
                    }
                }

            // 直接オプションを渡す
            goEventOptions(
                currentPaymentOption = option,
                eventOptionResultLauncher
            )
        } else {

            // このタイミングはOptionが事前決済じゃない場合はここから遷移してOK
            goEventAsk(
                event = event,
                option = option,
                eventAskResultLauncher = eventAskResultLauncher
            )
        }
    }

    fun setSelectedEvent(event: Event?) {
        // Replaces the disclaimer model that getDisclaimerEvent returns.
        currentEvent = event
    }

    // Runs on a supervisor child of viewModelScope. Each section is replaced as a whole, so any
    // header from an earlier update is dropped.
    private fun prepareEventData() = viewModelScope.launch(getSupervisedCoroutineContext) {
        // 選択されたイベント情報を取得
        event.let { event ->
            // EventImageセクション用データを更新
            val eventImages =
                EventImage().apply {
                    eventValue = event
                }
            updateSectionEventImage(eventImage = eventImages)

            // EventHospitalセクション用データを更新
            val eventHospital =
                EventHospital().apply {
                    this.event = event
                }
            updateSectionEventHospital(eventHospital = eventHospital)
        }

    }

    private fun setupDynamicSections() {
        // 各セクションごとのStateFlowを作成
        sectionStates = mapOf(
            SectionType.EVENT_BENEFIT_CALCULATOR to MutableStateFlow<EventSection?>(null),
            SectionType.DISCOUNT_VOUCHERS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_OPTIONS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_IMAGES to MutableStateFlow<EventSection?>(null),
            SectionType.PREPAYMENT_ADVANTAGE to MutableStateFlow<EventSection?>(null),
            SectionType.REVIEWS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_TARGET_OPTION to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_HOSPITAL to MutableStateFlow<EventSection?>(null),
            SectionType.PERSONAL_EVENTS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_ASK_MEMOS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_ASK_MEMOS_CAROUSEL to MutableStateFlow<EventSection?>(null),
            SectionType.PREPAYMENT_REVIEWS to MutableStateFlow<EventSection?>(null)
        )
    }

    /**
     * ユーザーのログイン状態変化を監視して再取得
     */
    fun observeUserChanges() {
        // The first emission is skipped. Each later emission rebuilds the image and hospital
        // sections, and the subscription is released with disposables.
        RegionFilter2.observable
            .skip(1) // 初回は無視
            .subscribe {
                // ユーザーイベントのタイミングで再データ取得
                prepareEventData()
            }
            .addTo(disposables)
    }

    // セクション更新関数（クリーンなアーキテクチャ）
    private fun updateSectionEventHospital(eventHospital: EventHospital) {
        // Sets the whole section with the Complete state, not only its items.
        sectionStates[SectionType.EVENT_HOSPITAL]?.value = EventSection(
            items = listOf(eventHospital),
            tag = SectionType.EVENT_HOSPITAL.name,
            state = SectionState.Complete,
            hasSeparator = false
        )
    }

    private fun updateSectionEventImage(eventImage: EventImage) {
        sectionStates[SectionType.EVENT_IMAGES]?.value = EventSection(
            items = listOf(eventImage),
            tag = SectionType.EVENT_IMAGES.name,
            state = SectionState.Complete,
            hasSeparator = false
        )
    }

    // Sections built through updateSectionModels keep the default Empty state. Only the two
    // setters above set Complete, and observeSections never reads this state.
    sealed class SectionState {
        object Empty : SectionState()

        object Complete : SectionState()
    }
}
