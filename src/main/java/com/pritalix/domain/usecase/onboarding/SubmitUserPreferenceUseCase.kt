/*
 * Runs the onboarding submission in two steps: it sends the chosen category ids, as strings, with
 * a required segment to the repository, then updates the service preference type. A failure from
 * the first step is returned at once and skips the second.
 */
package com.pritalix.domain.usecase.onboarding

import com.pritalix.domain.model.onboarding.ServicePreferenceType
import app.result.Result2
import onboardingrepository.OnboardingPreferenceRepository

class SubmitUserPreferenceUseCase(
    private val repository: OnboardingPreferenceRepository,
) {
    suspend fun execute(
        categoryIds: List<Int>,
        segment: String, // ✅ 꼭 받아야 함
        preferenceType: ServicePreferenceType,
    ): Result2<Unit> {
        // An empty segment throws IllegalArgumentException before any repository call is made.
        require(segment.isNotEmpty()) { "segment는 필수입니다." }

        // 1. 카테고리 저장
        val categoryResult = repository.getCategories(categoryIds.map { it.toString() }, segment)
        if (categoryResult is Result2.Failure) return categoryResult

        // 2. 서비스 타입 저장
        repository.updateServicePreference(preferenceType)

        return Result2.success(Unit)
    }
}
