/*
 * Maps a domain best-reviews section to its model, converting each item and deriving headerScheme
 * by adding root=review_detail to scheme.
 */
package app.model

import review.BestReviewsSection

/**
 * BestReviewsSection → BestReviewsSectionModel 매핑
 */
fun BestReviewsSection.toBestReviewsSectionModel(): BestReviewsSectionModel =
    BestReviewsSectionModel(
        type = type,
        title = title,
        scheme = scheme,
        headerScheme = appendRootParam(scheme),
        items = items.map { it.toBestReviewItemModel() },
    )

/**
 * 스킴 URL에 root 파라미터를 추가합니다.
 */
private fun appendRootParam(scheme: String?): String? {
    // A null or empty scheme yields a null headerScheme.
    if (scheme.isNullOrEmpty()) return null
    val hashIndex = scheme.indexOf('#')
    val withoutFragment = if (hashIndex >= 0) scheme.substring(0, hashIndex) else scheme
    val fragment = if (hashIndex >= 0) scheme.substring(hashIndex) else ""
    val destination = withoutFragment
    val separator = if (destination.contains('?')) '&' else '?'
    return "$destination${separator}root=review_detail$fragment"
}
