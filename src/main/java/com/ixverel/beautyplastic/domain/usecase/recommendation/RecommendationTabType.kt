/*
 * Enumerates five recommendation tab types; declaration order sets each ordinal.
 */
package com.ixverel.beautyplastic.domain.usecase.recommendation

enum class RecommendationTabType {
    REGION,
    CATEGORY,
    PERSONALIZE,
    SURGERY_SINGLE,
    TREATMENT_SINGLE
}
