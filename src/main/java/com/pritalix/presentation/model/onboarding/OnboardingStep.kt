package com.pritalix.presentation.model.onboarding

/**
 * Onboarding 단계
 */
enum class OnboardingStep {
    /**
     * Declaration order follows the documented order of the steps; reordering changes ordinals.
     */
    CATEGORY,  // 카테고리 선택 단계
    SEGMENT    // 세그먼트 선택 단계
}
