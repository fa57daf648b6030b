/*
 * Loads recommendation tabs for a page and publishes the result as a state flow, while sending
 * one-off screen intents through a channel. load first shows Loading, then calls the use case. On
 * success it gives every event a detail handler that opens the event's scheme and then sends
 * Dismiss. It also registers each tab's events with the impression tracker, and adds tab titles
 * only when more than one tab exists. A failed result becomes Empty.
 */
package com.ixverel.beautyplastic.viewmodel.recommendation

import com.ixverel.beautyplastic.domain.usecase.recommendation.RecommendationResult
import com.ixverel.beautyplastic.domain.usecase.recommendation.RecommendationTabType
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import provider.ResourceProvider
import com.ixverel.beautyplastic.R
import app.impression.tracking.ImpressionTracker
import app.recommendation.RecommendationTab
import app.recommendation.RecommendationUseCase
import app.ui.removeNullValues

class EventScrapRecommendationViewModel(
    private val getRecommendationUseCase: RecommendationUseCase,
    private val serviceType: AppServiceType.Type,
    private val resourceProvider: ResourceProvider,
) : DataListViewModel() {
    /**
     * Starts as Loading, and load sets Loading again before every request, so a reload briefly
     * hides the previous tabs.
     */
    private val _uiState = MutableStateFlow<RecommendationState>(RecommendationState.Loading)
    val uiState: StateFlow<RecommendationState> = _uiState.asStateFlow()

    /**
     * The buffered channel lets trySend from a click handler queue Dismiss without suspending, and
     * receiveAsFlow hands each intent to a single collector.
     */
    private val _events = Channel<RecommendationIntent>(Channel.BUFFERED)
    val events: Flow<RecommendationIntent> = _events.receiveAsFlow()

    fun load(page: Int) {
        launch("FETCH_EVENT_RECOMMENDATION") {
            _uiState.value = RecommendationState.Loading
            _uiState.value =
                when (val result = getRecommendationUseCase(page)) {
                    is RecommendationResult.Success -> {
                        // Titles are shown only with two or more tabs; with a single tab, title()
                        // returns null for the "tab" parameter.
                        val showTabTitle = result.tabs.size > 1
                        result.tabs.forEach { tab ->
                            tab.events.forEach { event ->
                                event.detailHandler = {
                                    SchemeHandler.handleScheme(scheme = event.scheme)
                                    _events.trySend(RecommendationIntent.Dismiss)
                                }
                            }
                            // Impressions are registered while loading, before the Loaded state is
                            // published.
                            showTab(tab, showTabTitle)
                        }
                        RecommendationState.Loaded(result.tabs)
                    }
                    is RecommendationResult.Error -> RecommendationState.Empty
                }
        }
    }

    // 탭의 이벤트 노출을 탭 이름과 서비스 카테고리와 함께 추적합니다.
    private fun showTab(
        tab: RecommendationTab,
        showTabTitle: Boolean,
    ) {
        // For example, with two tabs and a CATEGORY tab, "tab" holds the same-category string and
        // "category" holds the service type's enum name in lowercase.
        val defaultParams =
            mapOf(
                "tab" to tab.type.title(showTabTitle),
                "category" to serviceType.name.lowercase(),
            )
        val extraData =
            UblNavigation.EVENT_SCRAP_RECOMMEND.snapshot(
                defaultParams.removeNullValues(),
            )
        ImpressionTracker.trackModels(
            models = tab.events,
            config = ImpressionInjectionConfig(defaultNavigation = extraData),
        )
    }

    /**
     * Returns null when titles are hidden and for single surgery or treatment tabs; otherwise it
     * resolves the string resource.
     */
    private fun RecommendationTabType.title(showTabTitle: Boolean): String? =
        if (!showTabTitle) {
            null
        } else {
            when (this) {
                RecommendationTabType.REGION -> R.string.event_near_gps
                RecommendationTabType.CATEGORY -> R.string.event_scrap_same_category
                RecommendationTabType.PERSONALIZE -> R.string.event_personalized
                RecommendationTabType.SURGERY_SINGLE -> null
                RecommendationTabType.TREATMENT_SINGLE -> null
            }?.let(resourceProvider::getString)
        }
}
