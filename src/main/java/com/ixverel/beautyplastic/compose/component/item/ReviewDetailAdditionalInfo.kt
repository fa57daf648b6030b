package com.ixverel.beautyplastic.compose.component.item

/**
 * 리뷰 상세 화면의 추가 정보.
 *
 * @property visible 추가 정보 표시 여부
 * @property searchDoctorInfo 의사 정보
 * @property hospitalInfo 병원 정보
 */
data class ReviewDetailAdditionalInfo(
    val visible: Boolean = false,
    val searchDoctorInfo: SearchDoctorInfo = SearchDoctorInfo(),
    val hospitalInfo: ReviewDetailHospitalInfo = ReviewDetailHospitalInfo(),
)
