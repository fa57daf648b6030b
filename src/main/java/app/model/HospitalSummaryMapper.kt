/*
 * Converts between HospitalSummaryModel and the review package's HospitalSummary record. All eight
 * fields are copied by name, with no defaults or transformation.
 */
package app.model

import review.HospitalSummary

/**
 * 병원 요약 모델 양방향 매핑.
 */
fun HospitalSummaryModel.toSummaryRecord(): HospitalSummary = HospitalSummary(
    id = id,
    name = name,
    region = region,
    image = image,
    scheme = scheme,
    isLive = isLive,
    ratingScore = ratingScore,
    reviewCount = reviewCount,
)

/**
 * The model's name is a non-null String, so the record's name must be non-null for this to
 * compile.
 */
fun HospitalSummary.fromSummaryRecord(): HospitalSummaryModel = HospitalSummaryModel(
    id = id,
    name = name,
    region = region,
    image = image,
    scheme = scheme,
    isLive = isLive,
    ratingScore = ratingScore,
    reviewCount = reviewCount,
)
