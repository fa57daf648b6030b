/*
 * Holds onboarding state as one immutable data class value: the current step and tab, the item and
 * segment lists, the choices made so far and the submit and skip flags, with derived properties
 * recomputed from these fields on each read.
 */
package app.onboarding

import com.pritalix.presentation.model.onboarding.OnboardingStep
import com.pritalix.presentation.model.onboarding.OnboardingTab

data class OnboardingUiState(
    val step: OnboardingStep = OnboardingStep.CATEGORY,
    val selectedTab: OnboardingTab = OnboardingTab.SURGERY,
    val surgery: List<OnboardingItemModel> = emptyList(),
    val treatments: List<OnboardingItemModel> = emptyList(),
    val segments: List<OnboardingSegmentModel> = emptyList(),
    val selectedCategoryIds: List<String> = emptyList(),
    val selectedSegmentType: String? = null,
    val isSubmitting: Boolean = false,
    val isSkipEnabled: Boolean = false,
) {

    // When skipping is enabled, the "default" segment is hidden.
    val visibleSegments: List<OnboardingSegmentModel>
        get() = if (isSkipEnabled) segments.filter { it.type != "default" } else segments
    /**
     * True once at least one category id has been chosen.
     */
    val hasSelectedCategories: Boolean
        get() = selectedCategoryIds.isNotEmpty()

    val hasSelectedSegmentType: Boolean
        get() = selectedSegmentType != null

}
