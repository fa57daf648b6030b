package com.ixverel.beautyplastic.viewmodel.event

import android.view.View
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import com.braze.ui.support.UriUtils.getQueryParameters
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.event.GetEventDetailUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventHospitalUseCase
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import eventoptions.EventOptionsFetcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import resources.R

class EventDetailViewModel(
    private val event: Event,
    private val getEventDetailUseCase: GetEventDetailUseCase,
    private val getEventHospitalUseCase: GetEventHospitalUseCase,
    private val eventOptionsJob: Deferred<EventOptionsFetcher>,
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

    private var eventOptionsLoaded: CompletableDeferred<Unit>? = null
    private var currentEvent: Event? = null

    private val uiState = MutableStateFlow(UiState())

    private suspend fun fetchEventDetail(): Event? {
        val schemeUri = event.scheme?.toUri()
        // Prefers the last path segment of the scheme URI, then the numeric eventId, then id, and
        // falls back to an empty string when none is set.
        val eventId = schemeUri?.lastPathSegment
            ?: event.eventId?.toString()
            ?: event.id
            ?: ""
        // Query parameters come only from the scheme URI, so an event without a scheme sends an
        // empty map.
        val queryParams = schemeUri?.getQueryParameters().orEmpty()
        // When no detail comes back, the event is cleared from the page content and null is
        // returned; getDataList then reports the page as empty.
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
        // A null isLive or liked flag counts as false.
        uiState.update { old ->
            old.copy(
                pageContent = old.pageContent.copy(event = result),
                isLive = result.isLive == true,
                isLiked = result.liked == true,
            )
        }
        // Builds a reduced copy holding only the fields the disclaimer needs, returned by
        // getDisclaimerEvent. It stays null until a detail load succeeds.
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
            boolState.value = true
        }
    }

    private suspend fun fetchEventHospital(event: Event?) {
        if (event == null) return
        val hospital =
            getEventHospitalUseCase(event.id ?: "") ?: return
        hospital.likeable = false
        // The section order is the hospital, a separator, the info icons, a separator, then the
        // map cell. All three Hospital models share one id and differ only by type, which
        // getMapCellHospital relies on.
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
        val imageModel = event.image?.let {
            Image().apply {
                type = "raw.image.full"
                image = it
                smallImage = it
                showFull = false
            }
        }
        val moreContent = ContentMore().apply {
            title = Global.requireAppContext().getString(R.string.common_go_and_write)
            type = ContentMore.ModelType.MORE_EVENT.type
        }
        val textTitle = ContentText().apply {
            type = "raw.text"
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
        // imageModel is null when the event has no image.
        updateSectionModels(
            SectionType.EVENT_IMAGES,
            listOf(contentText, separatorLine, imageModel, moreContent, textTitle),
        )
    }

    private suspend fun fetchEventOptions(event: Event?) {
        // The finally block also runs on the early return for a null event and when fetching
        // throws, so waiters are always released.
        try {
            if (event == null) return
            // Suspends until the options fetcher is ready. VAT is marked as included only when the
            // event's flag is exactly true.
            val eventOptions = eventOptionsJob.await()(event.id ?: "")?.also { options ->
                options.includeVat = event.includeVat == true
            }
            eventOptions?.let { updateSectionModels(SectionType.EVENT_OPTIONS, listOf(it)) }
            // Called even when no options came back, unlike the section update above.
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
        viewModelScope.launch(Dispatchers.Main) {
            // Stays true while loading and is reset to false on every normal exit path.
            boolState.value = true
            onStart.runWhenReady()
            // Once paging has started, a later call loads only photo reviews, or nothing at all in
            // review writing mode, instead of reloading every section.
            if (hasNextPage()) {
                if (reviewWritingMode) {
                    onDone.runWhenReady()
                    boolState.value = false
                    return@launch
                }
                loadPhotoReviews(uiState.value.pageContent.event)
                onDone.runWhenReady()
                boolState.value = false
                return@launch
            }
            loadAllSections()
            // onEmpty fires only when the detail fetch left no event.
            if (uiState.value.pageContent.event == null) onEmpty.runWhenReady()
            onDone.runWhenReady()
            boolState.value = false
        }
    }

    /**
     * Returns null until the hospital section has been loaded.
     */
    fun getMapCellHospital(): Hospital? =
        items.firstNotNullOfOrNull { model ->
            (model as? Hospital)
                ?.takeIf { it.type == "hospital.map.cell" }
        }

    companion object
}
