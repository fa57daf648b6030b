/*
 * Suspends to fetch the benefit mission list through the view model's use case, returning its
 * result, null included, unchanged.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.babisale.BenefitMission

internal suspend fun BabiSaleViewModel.fetchBenefitMissionList(): List<BenefitMission>? {
    return getBenefitMissionSummaryUseCase.fetchBenefitMissions()
}
