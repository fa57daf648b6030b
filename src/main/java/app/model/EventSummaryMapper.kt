/*
 * Converts between the app's EventSummaryModel and the review package's EventSummary record. Each
 * of the ten fields is copied by name, with no defaults or transformation in either direction.
 */
package app.model

import review.EventSummary

/**
 * 이벤트 요약 모델 양방향 매핑.
 */
fun EventSummaryModel.toSummaryRecord(): EventSummary = EventSummary(
    id = id,
    name = name,
    scheme = scheme,
    image = image,
    price = price,
    discountPrice = discountPrice,
    isLive = isLive,
    service = service,
    ratingScore = ratingScore,
    reviewCount = reviewCount,
)

/**
 * Works in the reverse direction. Nullable fields such as name, price, discountPrice and
 * ratingScore pass through as null and get no fallback values.
 */
fun EventSummary.fromSummaryRecord(): EventSummaryModel = EventSummaryModel(
    id = id,
    name = name,
    scheme = scheme,
    image = image,
    price = price,
    discountPrice = discountPrice,
    isLive = isLive,
    service = service,
    ratingScore = ratingScore,
    reviewCount = reviewCount,
)
