/*
 * Loads a paged list of reviews and a summary brief for the prepayment event whose id comes from
 * the navigation params, and exposes both to the UI. getDataList fetches one page on the IO
 * dispatcher using the current filters and nextPageLink, then appends it. If the scheme carries
 * scroll_to_id, it emits the matching row index and COLLAPSE, and rewrites the scheme without that
 * parameter. Setting new filters triggers refresh, which also reloads the brief and emits EXPAND
 * when loading ends. Once subscribeToReports is called, each reported PrepaymentReview removes
 * equal rows and reloads the brief.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.lifecycle.viewModelScope
import app.ui.applyTo
import app.voucher.PrepaymentReviewRequest
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPrepaymentReviewBriefUseCase
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPrepaymentReviewsUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.NavigationParams
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CouponBookReviewListViewModel(
    private var navigationParams: NavigationParams,
    private val networkManager: NetworkManager = NetworkManager,
    private val getPrepaymentReviewBriefUseCase: GetPrepaymentReviewBriefUseCase = GetPrepaymentReviewBriefUseCase(networkManager),
    private val getPrepaymentReviewsUseCase: GetPrepaymentReviewsUseCase = GetPrepaymentReviewsUseCase(networkManager)
) : DataListViewModel() {
    /**
     * reviewBrief stays null until fetchPrepaymentReviewBrief succeeds with a non-null brief.
     */
    data class UiState(
        val reviewBrief: ReviewBriefState? = null
    ) {
        data class ReviewBriefState(
            val title: String,
            val subTitle: String,
            val reviewCount: Int?,
            val reviewScore: Float?,
            val totalImageCount: Int?,
            val remainImageCount: Int?,
            val images: List<ImageGridItem>?
        )
    }

    /**
     * COLLAPSE follows a jump to a scheme's target row, and EXPAND follows the end of every
     * refresh.
     */
    enum class ScrollBehaviorState {
        EXPAND,
        COLLAPSE
    }

    /**
     * A single sort filter offers recent, max score and min score, with RECENT shown as the
     * initial choice through its text.
     */
    val filterTypes: List<FilterType> = listOf(
        FilterType.Sort(types = listOf(FilterType.Sort.Type.RECENT, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.MIN_SCORE), FilterType.Sort.Type.RECENT.text)
    )
    /**
     * Uses the RECENT key so the initial filters match the sort shown in filterTypes.
     */
    val defaultFilters = listOf(FilterDataV6(FilterDataV6.Key.SORT, FilterType.Sort.Type.RECENT.key))
    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState : StateFlow<UiState> = uiStateFlow.asStateFlow()
    /**
     * Without replay, emissions made while nothing collects are dropped.
     */
    private val scrollBehaviorFlow = MutableSharedFlow<ScrollBehaviorState>()
    val scrollBehavior = scrollBehaviorFlow.asSharedFlow()
    private val scrollPositionSharedFlow = MutableSharedFlow<Int>()
    /** Row indices the list should scroll to, e.g. the review a scheme's scroll_to_id names. */
    val scrollPositionFlow = scrollPositionSharedFlow.asSharedFlow()

    /**
     * Read on each access, so it follows navigationParams after the scheme is rewritten.
     */
    val eventId
        get() = navigationParams.id

    var filters: List<FilterDataV6> = defaultFilters
        set(newFilters) {
            // List equality compares elements with equals, so setting an equal list causes no
            // refresh.
            if (field == newFilters) return
            field = newFilters
            refresh()
        }

    override fun getDataList(
        start: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        complete: Runnable?
    ) {
        val eventId = navigationParams.id
        // Without an id no request is made: an empty page is appended and only complete runs.
        if (!eventId.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                runCallback(start)
                val result = runCatching {
                    val params = PrepaymentReviewRequest(navigationParams.id, selectedFilters = filters)
                    getPrepaymentReviewsUseCase.fetchReviews(params, nextPageLink)
                }
                if (result.isSuccess) {
                    val reviewResponse = result.getOrNull()
                    // A null response counts as failure, but an empty page is still appended
                    // first.
                    if (reviewResponse == null) {
                        appendData(mutableListOf())
                        runCallback(failure)
                    } else {
                        // Stored before appending, so the next getDataList call requests the
                        // following page.
                        nextPageLink = reviewResponse.nextLink
                        runCallback(success)
                        appendData(reviewResponse.items.toMutableList())

                        // The scheme is checked after every successful page, but scroll_to_id is
                        // stripped on the first one, so only rows loaded by then are searched.
                        val uri = SchemeHandler.normalizeScheme(navigationParams.scheme).parseUri()
                        val scrollToId = uri.getQueryParameter("scroll_to_id")

                        if (!scrollToId.isNullOrEmpty()) {
                            // Scans every loaded row; a row matches only if it is a
                            // CouponBookReview whose couponReviews contain the id. For example, id
                            // "7" found in the fourth row gives index 3.
                            val index = items.indexOfFirst { (it as? CouponBookReview)?.couponReviews?.any { review -> review.id == scrollToId } == true }
                            if (index != -1) {
                                // Launched without Dispatchers.IO, so the index is set and both
                                // flows emit outside the IO coroutine.
                                viewModelScope.launch {
                                    scrollIndexTopVariable.value = index
                                    scrollPositionSharedFlow.emit(index)
                                    scrollBehaviorFlow.emit(ScrollBehaviorState.COLLAPSE)
                                }
                            }

                            // Drop the one-shot scroll target from the scheme so it is not applied again
                            val updatedQuery = uri.encodedQuery
                                ?.split("&")
                                ?.filter { !it.startsWith("scroll_to_id=") }
                                ?.joinToString("&")
                                .orEmpty()

                            // For "a=1&scroll_to_id=7" the query becomes "a=1"; for
                            // "scroll_to_id=7" it becomes empty and ifEmpty turns it into null,
                            // dropping the query entirely.
                            val updatedUri = uri.buildUpon()
                                .encodedQuery(updatedQuery.ifEmpty { null })
                                .build()

                            // navigationParams is a var so that later pages and refreshes read the
                            // stripped scheme.
                            navigationParams = navigationParams.copy(scheme = updatedUri.toString())
                        }
                    }

                }

                // On failure the failure callback runs before the empty page is appended; complete
                // runs after every outcome.
                if (result.isFailure) {
                    runCallback(failure)
                    appendData(mutableListOf())
                }

                runCallback(complete)
            }
        } else {
            appendData(mutableListOf())
            runCallback(complete)
        }
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        // The brief reload runs in its own coroutine, alongside the list refresh rather than
        // before it.
        fetchPrepaymentReviewBrief()

        // boolState is true from the refresh start to its end.
        super.refresh(startHandler = {
            this.boolState.value = true
            runCallback(startHandler)
        }, endHandler = {
            this.boolState.value = false
            runCallback(endHandler)
            viewModelScope.launch {
                scrollBehaviorFlow.emit(ScrollBehaviorState.EXPAND)
            }
        })
    }

    /**
     * Only PrepaymentReview items pass the filter, and each call adds another subscription to
     * disposables.
     */
    fun subscribeToReports() {
        ReportingHelper.subject.asObservable().filter { item ->
            item is PrepaymentReview
        }.subscribe { item ->
            updateMatchingReviews(item)
        }.apply {
            applyTo(disposables)
        }
    }

    private fun updateMatchingReviews(model: Model) {
        fetchPrepaymentReviewBrief()
        // withIndex().reversed() snapshots the indices, and removing from the highest index down
        // keeps the lower ones valid. For example, matches at 2 and 5 remove 5, then 2.
        items.withIndex().reversed().asSequence().filter { it.value == model }.forEach {
            removeAt(it.index)
        }
    }
    fun fetchPrepaymentReviewBrief() {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike getDataList, this requests the brief even when the id is null or empty.
            val result = runCatching { getPrepaymentReviewBriefUseCase.fetchBrief(navigationParams.id) }
            if (result.isSuccess) {
                val reviewBrief = result.getOrNull()
                // A null brief leaves the state as it was; update replaces only reviewBrief.
                if (reviewBrief != null) {
                    uiStateFlow.update {
                        it.copy(
                            reviewBrief = UiState.ReviewBriefState(
                                reviewBrief.getTitle(),
                                reviewBrief.getSubTitle(),
                                reviewBrief.getBrief().getReviewCount(),
                                reviewBrief.getBrief().getReviewScore(),
                                reviewBrief.getBrief().getTotalImageCount(),
                                reviewBrief.getBrief().getRemainImageCount(),
                                reviewBrief.getBrief().getImages()
                            )
                        )
                    }
                }
            }

            // A failed fetch keeps the previous brief in uiState.
            if (result.isFailure) {
                // 에러처리 로 toast 메시정하려면 여기서 진행해야한다.
            }
        }
    }
}
