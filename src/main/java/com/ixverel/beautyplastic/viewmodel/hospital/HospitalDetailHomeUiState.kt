package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.model.content.hospital.Hospital

/**
 * 병원 상세 홈 화면 UI 상태.
 */
data class HospitalDetailHomeUiState(
    val hospital: Hospital,
)
