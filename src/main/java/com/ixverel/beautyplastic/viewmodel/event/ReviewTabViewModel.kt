/*
 * Turns review-tab deep-link schemes into EventBus events and keeps the selected screen tab for
 * each service type. receiveScheme checks for a main/review scheme, picks treatments or surgery,
 * and emits a ReviewTab event. The collector started in init takes that event back, sets the
 * current service type, picks a ScreenType and emits a ReviewScreen event. The selectedScreenTab
 * overloads update the surgery or treatments tab state based on currentServiceType.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.EventBus
import com.ixverel.beautyplastic.compose.ReceivedScheme
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.delegate.AppServiceNavigationDelegate
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Navigation members such as currentServiceType come from the constructor's delegate, which
 * defaults to a new AppServiceNavigationController.
 */
class ReviewTabViewModel(
    private val appServiceNavigationController: AppServiceNavigationDelegate = AppServiceNavigationController()
) : DataListViewModel(), AppServiceNavigationDelegate by appServiceNavigationController,
    SchemeReceivable {

    private val _reviewTabViewModelUiState = MutableStateFlow(ReviewTabUiState())
    val reviewTabViewModelUiState: StateFlow<ReviewTabUiState> = _reviewTabViewModelUiState

    init {
        viewModelScope.launch {
            // collectLatest cancels a still-running collectReviewScheme when a newer ReviewTab
            // event arrives, and collection stops with viewModelScope.
            EventBus.eventFlow
                .filterIsInstance<ReceivedScheme.ReviewTab>()
                .collectLatest(this@ReviewTabViewModel::collectReviewScheme)
        }
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        if (!checkReceiveScheme(uri, "main", "review")) return

        // For path segments [main, review, surgery] this yields SURGERY; any other or missing
        // third segment emits nothing.
        when (uri.pathSegments.getOrNull(2)) {
            "treatments" -> {
                viewModelScope.launch {
                    EventBus.emit(ReceivedScheme.ReviewTab(scheme, AppServiceType.Type.TREATMENTS))
                }
            }

            "surgery" -> {
                viewModelScope.launch {
                    EventBus.emit(ReceivedScheme.ReviewTab(scheme, AppServiceType.Type.SURGERY))
                }
            }
        }
    }

    private suspend fun collectReviewScheme(event: ReceivedScheme.ReviewTab) {
        // The service type is set before the ReviewScreen event below is emitted.
        AppServiceType.currentServiceType.onNext(event.serviceType)

        val uri = event.scheme.toUri()
        val pathSegments = uri.pathSegments

        // An unknown or missing fourth segment falls back to REVIEW, so [main, review, treatments]
        // gives REVIEW.
        val screenType = when (pathSegments.getOrNull(3)) {
            "event_ask_memo" -> {
                ScreenType.EVENT_ASK_MENO
            }

            "side_effect" -> {
                ScreenType.SIDE_EFFECT
            }

            else -> {
                ScreenType.REVIEW
            }
        }

        // Null when the scheme has no category_id parameter, and passed on as null.
        val categoryId = uri.getQueryParameter("category_id")

        EventBus.emit(
            ReceivedScheme.ReviewScreen(
                scheme = event.scheme,
                serviceType = event.serviceType,
                screenType = screenType,
                categoryId = categoryId
            )
        )
    }


    enum class ScreenType(val text: String) {
        REVIEW("시술후기"),
        EVENT_ASK_MENO("발품후기"),
        SIDE_EFFECT("부작용후기"),
    }

    /**
     * indexOf returns -1 when the type is not in screenTypes, and that -1 is stored unchanged.
     */
    fun selectedScreenTab(screenType: ScreenType) {
        _reviewTabViewModelUiState.update {
            if (currentServiceType == AppServiceType.Type.SURGERY) {
                val index = it.surgeryTabState.screenTypes.indexOf(screenType)
                it.copy(
                    surgeryTabState = it.surgeryTabState.copy(
                        screenType,
                        index
                    )
                )
            } else {
                val index = it.surgeryTabState.screenTypes.indexOf(screenType)
                it.copy(
                    treatmentsTabState = it.treatmentsTabState.copy(
                        screenType,
                        index
                    )
                )
            }
        }
    }

    /**
     * The index must be within the active service's screenTypes, or the list access throws.
     */
    fun selectedScreenTab(index: Int) {
        _reviewTabViewModelUiState.update {
            if (currentServiceType == AppServiceType.Type.SURGERY) {
                val screenType = it.surgeryTabState.screenTypes[index]

                it.copy(
                    surgeryTabState = it.surgeryTabState.copy(
                        screenType,
                        index
                    )
                )
            } else {
                val screenType = it.treatmentsTabState.screenTypes[index]
                it.copy(
                    treatmentsTabState = it.treatmentsTabState.copy(
                        screenType,
                        index
                    )
                )
            }
        }
    }
}
