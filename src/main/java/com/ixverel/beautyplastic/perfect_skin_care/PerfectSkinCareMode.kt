/*
 * Two modes for the skin care screen: ranking and skin care.
 */
package com.ixverel.beautyplastic.perfect_skin_care

enum class PerfectSkinCareMode {
    RANKING, SKIN_CARE
}
