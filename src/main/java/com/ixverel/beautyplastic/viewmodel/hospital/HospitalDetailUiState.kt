/*
 * Immutable state for the hospital detail screen, starting with one tab, no hospital loaded, no
 * ask button and no banners.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.AnimatedRollingBanner
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.hospital.Hospital

data class HospitalDetailUiState(
    val tabs: List<Category> = listOf(Category().apply {
        id = "home"
        name = "홈"
    }),
    val navigationTitle: String = "",
    val selectedTabCategoryId: String? = null,
    val hospital: Hospital? = null,
    val isLike: Boolean = false,
    val hospitalDetailAskButton: HospitalDetailAskButton = HospitalDetailAskButton.NONE,
    val bottomAskBannerVisible: Boolean = false,
    val bottomAskBannerModels: List<AnimatedRollingBanner> = emptyList(),
    val requestFailed: Boolean = false
)
