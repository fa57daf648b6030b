package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import app.event.EventDeleter
import app.navigation2.AppNavigator
import app.resources3.ColorRes
import app.result.Result2
import com.ixverel.beautyplastic.domain.usecase.event.GetEventAskMemoReviewsUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventPhotoReviewsUseCase
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.PolicyUpdateHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlin.coroutines.coroutineContext

class EventDetailViewModel() : DataListViewModel() {
    private var loadJob: Job? = null
    private var impressionTracked = false
    private val entryPoint: String
    private val getEventPhotoReviewsUseCase: GetEventPhotoReviewsUseCase
    private val getEventAskMemoReviewsUseCase: GetEventAskMemoReviewsUseCase
    private val idGenerator: EventDeleter
    private var sectionStates: Map<SectionType, MutableStateFlow<EventSection>>
    private val ioScope: Deferred<Boolean>
    private val uiState: MutableStateFlow<UiState>

    /** 라이브 이벤트의 사회적 증거 데이터를 가져와 상태에 반영 */
    private suspend fun fetchCalraTor(updatedEvent: Event?) {
        // Waits for ioScope, and stores the flag even when it is false, before any early return.
        val isCalraTor = ioScope.await()
        uiState.update {
            it.copy(isCalraTorVariation = isCalraTor)
        }

        if (!isCalraTor) return

        val eventId = updatedEvent?.id
        val isLive = updatedEvent?.isLive == true
        // Only a live event with a non-empty id is fetched; otherwise calraTor keeps its
        // previous value.
        if (!isLive || eventId.isNullOrEmpty()) return

        when (val result = idGenerator.deleteEvent(eventId)) {
            is Result2.Success -> {
                // Stops here if cancelled during the fetch, so no impression is tracked and no
                // state is written.
                coroutineContext.ensureActive()
                val calraTor = result.data
                // A null result neither tracks nor uses up the flag, and the impression fires at
                // most once per view model.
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

    private val isReviewWriting: Boolean
        get() = entryPoint == "review_writing"

    private fun createSeparatorLine(backgroundColor: String? = null): SeparatorLine {
        return SeparatorLine(size = 12, color = ColorRes.separator).apply { setBackgroundColor(backgroundColor) }
    }

    /** 업데이트 가능한 섹션을 초기화 */
    private fun resetSections() {
        sectionStates.values.forEach { flow -> flow.update { EventSection(items = emptyList()) } }
    }

    /** 섹션 변경 수집 및 리스트 갱신 */
    private fun observeSections() {
        // Emits only after every section flow has a value; items are joined in the order of
        // sectionStates.values.
        combine(sectionStates.values.toList()) { sections -> sections.toList() }
            .mapNotNull { sections -> sections.flatMap { it.items }.takeIf { it.isNotEmpty() } }
            .onEach { data ->
                uiState.update { it.copy(isPageLoaded = true) }
                // Every emission carries the items of all sections, not only the one that changed.
                refreshModel()
                appendData(data.toMutableList())
            }
            .launchIn(viewModelScope)
    }

    private fun observeUpdateContents() {
        PolicyUpdateHelper.getPolicyFlow().onEach { update ->
            when (update.first) {
                PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES -> {
                    // Anything but true, including null, turns the blur off.
                    val blur = update.second == true
                    // Nothing to do until photo reviews are loaded.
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

        merge(
            ReportingHelper.getReportFlow(),
            ContentDeletionHelper.getDeleteFlow()
        ).onEach { report ->
            val (photoReviews, version) = uiState.value.content.photoReviewsValue ?: return@onEach
            // Drops every review whose id matches the reported or deleted item; the version is
            // bumped even when nothing matched.
            val list = photoReviews.filterNot { it.id == report.id }

            uiState.update { state ->
                state.copy(
                    content = state.content.copy(
                        photoReviews = PhotoReviewsState(list, version + 1)
                    )
                )
            }
        }.launchIn(viewModelScope)

        ContentUpdateHelper.getUpdateFlow().onEach { update ->
            val (photoReviews, version) = uiState.value.content.photoReviewsValue ?: return@onEach

            photoReviews.forEach { review ->
                val isSameClass = review.javaClass == update.javaClass
                // Matches the same instance, or the same runtime class with an equal id; an equal
                // id on a different class is ignored.
                val isMatched = review === update || (isSameClass && (review.id == update.id))

                if (isMatched) review.onBind(update)
            }

            // Bumping version makes the new state unequal to the old one, so StateFlow emits even
            // though the list is the same instance that was changed in place.
            uiState.update {
                it.copy(
                    content = it.content.copy(
                        photoReviews = PhotoReviewsState(photoReviews, version + 1)
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    companion object {
        /**
         * Without a selection the first option is used; if both are missing, null is passed.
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

        private fun AppNavigator.toReviewListRoute(
            event: Event,
            photoReviews: List<Review>?
        ) = navigatePayment(event, photoReviews)
    }
}
