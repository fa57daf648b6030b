/*
 * Runs a two-step onboarding flow: the user picks categories from surgery and treatment lists,
 * then picks a segment, and both are submitted as a preference. Every UI event arrives through
 * handleIntent as an OnboardingAction. Each event becomes a copy of OnboardingUiState held in one
 * MutableStateFlow, which screens read through uiState. Load has to run first, because it fills
 * the lists and sets the skip flag that the skip and toggle paths read. Step changes are reported
 * to EventTrackerBridge as page views, and both a finished submit and a failed load leave through
 * the same main deep link.
 */
package com.pritalix.presentation.viewmodel.onboarding

import androidx.lifecycle.viewModelScope
import app.onboarding.OnboardingUiState
import app.onboarding.toOnboardingItemModel
import app.onboarding.toOnboardingSegmentModel
import app.result.Result2
import app.review.usecase.ReviewDetailUseCase
import com.pritalix.domain.model.onboarding.ServicePreferenceType
import com.pritalix.domain.usecase.onboarding.SubmitUserPreferenceUseCase
import com.pritalix.presentation.base.BaseViewModel
import com.pritalix.presentation.model.onboarding.OnboardingStep
import com.pritalix.presentation.user_tracking.UblNavigation
import common.ViewModelDelegates
import experiment.OnboardingSkipVariationBridge
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tracking.EventTrackerBridge

class OnboardingViewModel(
    delegates: ViewModelDelegates,
    private val getOnboardingPreferenceUseCase: ReviewDetailUseCase,
    private val submitUserPreferenceUseCase: SubmitUserPreferenceUseCase,
    private val eventTrackerBridge: EventTrackerBridge,
    private val onboardingSkipVariationBridge: OnboardingSkipVariationBridge,
): BaseViewModel<OnboardingAction>(delegates) {

    /**
     * This is the only writable state, and every change goes through update with copy, so readers
     * always see a whole snapshot.
     */
    private val mutableState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = mutableState.asStateFlow()

    override fun handleIntent(intent: OnboardingAction) {
        when (intent) {
            OnboardingAction.Load -> loadOnboarding()
            is OnboardingAction.SelectTab -> mutableState.update { it.copy(selectedTab = intent.tab) }
            is OnboardingAction.ToggleCategory -> toggleCategory(intent.categoryId)

            // Moving forward does not depend on the current selection; it only sets the step and
            // logs the second page.
            OnboardingAction.ClickNext -> {
                mutableState.update { it.copy(step = OnboardingStep.SEGMENT) }
                navigateTo(UblNavigation.ONBOARDING_STEP_TWO)
            }

            is OnboardingAction.SelectSegment -> mutableState.update { it.copy(selectedSegmentType = intent.type) }

            OnboardingAction.ClickBack -> {
                mutableState.update { it.copy(step = OnboardingStep.CATEGORY) }
                navigateTo(UblNavigation.ONBOARDING_STEP_ONE)
            }

            OnboardingAction.Submit -> submit()
            OnboardingAction.SkipCategory -> goToSegmentStep()
            OnboardingAction.SkipSegment -> skipSegmentSelection()
        }
    }

    private fun loadOnboarding() {
        viewModelScope.launch {
            // The skip flag is fetched at the same time as the preference data, and any exception
            // falls back to false, so skipping stays disabled instead of failing the load.
            val skipVariationDeferred = async {
                runCatching { onboardingSkipVariationBridge.isSkipEnabled() }
                    .getOrDefault(false)
            }

            val result = getOnboardingPreferenceUseCase.fetch()

            // On failure the user leaves onboarding for the main screen and the state is left
            // unchanged.
            if (result is Result2.Failure) {
                navigate("babi://v7/main")
                return@launch
            }

            val data = (result as Result2.Success).data
            // The flag is awaited only after the fetch returns, so the two calls overlap.
            val isSkipVariation = skipVariationDeferred.await()

            mutableState.update {
                it.copy(
                    surgery = data.surgery.map { item -> item.toOnboardingItemModel() },
                    treatments = data.treatments.map { item -> item.toOnboardingItemModel() },
                    segments = data.segments.map { item -> item.toOnboardingSegmentModel() },
                    isSkipEnabled = isSkipVariation,
                )
            }
            navigateTo(UblNavigation.ONBOARDING_STEP_ONE)
        }
    }

    /**
     * This only records a page view with the tracker and does not move the user anywhere by
     * itself.
     */
    private fun navigateTo(navigation: UblNavigation) {
        eventTrackerBridge.trackPageView(navigation, null)
    }

    private fun trackSkipClick(navigation: UblNavigation) {
        eventTrackerBridge.trackClick(navigation, objectSection = "건너뛰기", objectType = "button", objectId = null, extra = null)
    }

    private fun goToSegmentStep() {
        // Skipping the category step clears any chosen categories, so a later submit sends an
        // empty list and falls back to SURGERY.
        if (!mutableState.value.isSkipEnabled) return
        trackSkipClick(UblNavigation.ONBOARDING_STEP_ONE)
        mutableState.update {
            it.copy(
                step = OnboardingStep.SEGMENT,
                selectedCategoryIds = emptyList(),
            )
        }
        navigateTo(UblNavigation.ONBOARDING_STEP_TWO)
    }

    private fun skipSegmentSelection() {
        val state = mutableState.value
        // The isSubmitting check blocks a second skip while a request is still in flight.
        if (!state.isSkipEnabled || state.isSubmitting) return
        trackSkipClick(UblNavigation.ONBOARDING_STEP_TWO)
        // The fixed "default" segment replaces whatever segment was selected.
        submit(segmentOverride = "default")
    }

    private fun submit(segmentOverride: String? = null) {
        val snapshot = mutableState.value
        // An override is honoured only when skipping is enabled, and a normal Submit with no
        // segment chosen returns at the elvis below.
        val blocked = snapshot.isSubmitting || (segmentOverride != null && !snapshot.isSkipEnabled)
        if (blocked) return

        val segmentType = segmentOverride ?: snapshot.selectedSegmentType ?: return
        val selectedCategoryIds = snapshot.selectedCategoryIds.map { it.toInt() }
        // The preference type follows the last selected id. For example, selecting "5" then "12",
        // where "12" is a surgery id, gives SURGERY with categoryIds [5, 12]. No selection also
        // gives SURGERY, and any other case gives TREATMENTS.
        val lastSelectedCategoryId = snapshot.selectedCategoryIds.lastOrNull()
        val preferenceType = when {
            lastSelectedCategoryId == null -> ServicePreferenceType.SURGERY
            snapshot.surgery.any { it.id == lastSelectedCategoryId } -> ServicePreferenceType.SURGERY
            else -> ServicePreferenceType.TREATMENTS
        }

        // This is set before launching, so a repeated tap sees isSubmitting and returns early.
        mutableState.update { it.copy(isSubmitting = true) }

        viewModelScope.launch {
            val result = submitUserPreferenceUseCase.execute(
                categoryIds = selectedCategoryIds,
                segment = segmentType,
                preferenceType = preferenceType,
            )

            if (result is Result2.Success) {
                navigateTo(UblNavigation.ONBOARDING_SUCCESS)
            }

            // The reset and the jump to main happen on success and failure alike, and only success
            // is tracked.
            mutableState.update { it.copy(isSubmitting = false) }
            navigate("babi://v7/main")
        }
    }

    private fun toggleCategory(categoryId: String) {
        val current = mutableState.value
        val selectedIds = current.selectedCategoryIds

        // Tapping an id that is already selected removes it with no limit check.
        val alreadySelected = selectedIds.contains(categoryId)
        if (alreadySelected) {
            mutableState.update { state ->
                state.copy(selectedCategoryIds = selectedIds - categoryId)
            }
            return
        }

        // The tab is inferred from the surgery list, so any id not found there is counted against
        // the treatments list.
        val isTappedSurgery = current.surgery.any { it.id == categoryId }
        // With two surgery ids already selected, a third surgery tap is ignored. A treatment tap
        // counts zero selected treatments and is added.
        val selectedCountFromSameTab = selectedIds.count { selectedId ->
            val itemList = if (isTappedSurgery) current.surgery else current.treatments
            itemList.any { item -> item.id == selectedId }
        }

        // At most two categories may be selected from the same tab.
        if (selectedCountFromSameTab < 2) {
            mutableState.update { state ->
                state.copy(selectedCategoryIds = selectedIds + categoryId)
            }
        }
    }
}
