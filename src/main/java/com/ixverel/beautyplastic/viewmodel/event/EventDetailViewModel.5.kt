package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.domain.usecase.event.GetEventAskMemoReviewsUseCase
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventBenefitCalculator
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class EventDetailViewModel(
    private val event: Event,
    private val askMemoReviewsUseCase: GetEventAskMemoReviewsUseCase,
    private val uiState: MutableStateFlow<UiState>,
) : DataListViewModel() {

    private var continuationHandle: CompletableJob? = null
    private var fetchJob: Job? = null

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
        PERSONAL_EVENTS
    }

    private suspend fun fetchAllSections() {
        resetSections()
        continuationHandle = SupervisorJob()
        // Cancel the previous social-proof request before starting a new one, so an older request
        // can't write its result after this refresh.
        fetchJob?.cancel()
        // Clear the old social proof so the previous value isn't shown while the new one loads.
        uiState.update { it.copy(calraTor = null) }
        // This local event shadows the constructor property; every section loader receives the
        // freshly fetched one.
        val event = fetchEventDetail()
        viewModelScope.launch {
            listOf(
                async { this@EventDetailViewModel.loadEventSection1(event) },
                async { this@EventDetailViewModel.loadEventSection2(event) },
                async { this@EventDetailViewModel.loadEventSection3(event) },
                async { this@EventDetailViewModel.loadEventSection4(event) },
                async { this@EventDetailViewModel.loadEventSection5(event) },
                async { this@EventDetailViewModel.loadEventSection6(event) },
                async { this@EventDetailViewModel.loadEventSection7(event) },
                async { this@EventDetailViewModel.loadEventSection8(event) },
                async { this@EventDetailViewModel.loadEventSection9(event) },
                async { this@EventDetailViewModel.loadEventSection10(event) },
                async { this@EventDetailViewModel.loadEventSection11(event) },
                async { this@EventDetailViewModel.loadEventSection12(event) },
                async { this@EventDetailViewModel.loadEventSection13(event) }
            ).awaitAll()
            // Photo reviews load only after all thirteen section loads have finished, and never in
            // review-writing mode.
            if (!isReviewWritingMode()) {
                loadPhotoReviews(event)
            }
        }
        fetchJob = viewModelScope.launch {
            fetchCalraTorFor(event)
        }
    }

    private fun shouldShowHospitalScheme(): Boolean =
        event.hospitalScheme?.isNotEmpty() == true && !isReviewWriting()

    private suspend fun fetchCarouselEventAskMemos(event: Event?) {
        if (event == null) return
        val eventId = event.id ?: ""
        val selectedMemo = askMemoReviewsUseCase.fetchMemoReviews(eventId)
        // With no horizontal table in the result, the carousel section is left unchanged.
        val sectionHeaderWithAll = selectedMemo.filterIsInstance<SectionTableHorizontal>().firstOrNull() ?: return
        sectionHeaderWithAll.items.forEach {
            // ContentMore cells keep their own type; every other cell is switched to the carousel
            // cell type.
            if (it !is ContentMore) {
                it.type = EventAskMemo.ModelType.CELL_CAROUSEL.value()
            }
        }
        updateSectionModels(SectionType.EVENT_ASK_MEMOS_CAROUSEL, listOf(sectionHeaderWithAll))
    }

    private suspend fun fetchEventAskMemos(event: Event?) {
        if (event == null) return
        val eventId = event.id ?: ""
        val selectedMemo = askMemoReviewsUseCase.fetchMemoReviews(eventId)
        // With no section header, the count becomes 0.
        val count = selectedMemo.filterIsInstance<SectionHeader>().firstOrNull()?.totalCount ?: 0
        // The event in the page state is changed in place, then passed to copy() so the state flow
        // emits an update.
        val newEvent = uiState.value.pageContent.event?.also { it.setAskMemoCount(count) }
        uiState.update { state ->
            state.copy(pageContent = state.pageContent.copy(event = newEvent))
        }
        updateSectionModels(SectionType.EVENT_ASK_MEMOS, selectedMemo)
    }

    private fun addBenefitCalculator(event: Event?) {
        if (event == null) return
        val price = event.maxMissionPrice ?: 0
        // A missing price counts as 0, so the calculator section is added only for a positive
        // price.
        if (price > 0) {
            val benefit = EventBenefitCalculator(price)
            benefit.scheme = "babi://v6/detail/benefit_zone"
            updateSectionModels(SectionType.EVENT_BENEFIT_CALCULATOR, listOf(benefit))
        }
    }

    companion object
}
