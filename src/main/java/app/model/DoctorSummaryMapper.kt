package app.model

import review.DoctorSummary

/**
 * DoctorSummaryModel → DoctorSummary 매핑
 */
fun DoctorSummaryModel.toReviewDoctorSummary(): DoctorSummary = DoctorSummary(
    id = id,
    name = name,
    position = position,
    profilePhoto = profilePhoto,
    scheme = scheme,
    hospitalName = hospitalName,
    hospitalScheme = hospitalScheme,
    ratingScore = ratingScore,
    reviewCount = reviewCount,
)

/**
 * DoctorSummary → DoctorSummaryModel 매핑
 */
fun DoctorSummary.toDoctorSummaryModel(): DoctorSummaryModel = DoctorSummaryModel(
    id = id,
    name = name,
    position = position,
    profilePhoto = profilePhoto,
    scheme = scheme,
    hospitalName = hospitalName,
    hospitalScheme = hospitalScheme,
    ratingScore = ratingScore,
    reviewCount = reviewCount,
)
