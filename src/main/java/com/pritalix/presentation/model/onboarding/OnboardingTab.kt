package com.pritalix.presentation.model.onboarding

/**
 * Onboarding 의 수술/시술 UI 탭 종류
 */
enum class OnboardingTab {
    /**
     * Renaming a constant changes the string that valueOf expects.
     */
    SURGERY,
    TREATMENTS
}
