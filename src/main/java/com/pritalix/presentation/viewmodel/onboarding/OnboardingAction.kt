/*
 * Defines the closed set of user actions on the onboarding screen as view intents. Because the
 * interface is sealed, a when over these actions can cover every case without an else branch.
 */
package com.pritalix.presentation.viewmodel.onboarding

import com.pritalix.presentation.model.onboarding.OnboardingTab
import common.ViewIntent

/**
 * User actions on the onboarding screen.
 */
sealed interface OnboardingAction : ViewIntent {
    
    data object Load : OnboardingAction
    
    data class SelectTab(val tab: OnboardingTab) : OnboardingAction
    
    data object ClickNext : OnboardingAction
    
    data object ClickBack : OnboardingAction
    
    /**
     * The category is named only by its id string.
     */
    data class ToggleCategory(val categoryId: String) : OnboardingAction
    
    data object SkipCategory : OnboardingAction
    
    /**
     * The segment is passed as a plain string rather than a typed value.
     */
    data class SelectSegment(val type: String) : OnboardingAction
    
    data object SkipSegment : OnboardingAction
    
    data object Submit : OnboardingAction
    
}
