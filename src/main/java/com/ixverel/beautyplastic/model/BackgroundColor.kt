/*
 * Turns a background type string from model data into a Compose color. fromType picks the entry
 * whose type matches the string exactly, and getBackgroundColorValue maps that entry to a semantic
 * background token or to transparent. Model.GetDesignBackgroundColor chains the two calls.
 */
package com.ixverel.beautyplastic.model

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color as Color2

enum class BackgroundColor(val type: String) {
    DEFAULT(""),
    PLASTIC_SURGERY_1("bg.plasticSurgery1"),
    PLASTIC_SURGERY_2("bg.plasticSurgery2"),
    SKIN_TREATMENT_1("bg.skinTreatments1"),
    SKIN_TREATMENT_2("bg.skinTreatments2"),
    COMMUNITY_1("bg.community1"),
    COMMUNITY_2("bg.community2"),
    COMMON_1("bg.common1"),
    COMMON_2("bg.common2"),
    COMMON_3("bg.common3");
    companion object {
        fun fromType(type: String?): BackgroundColor {
            // The match is exact and case-sensitive, and null or any unmatched string falls back
            // to DEFAULT. For example, "bg.community2" gives COMMUNITY_2, while "bg.Community2"
            // gives DEFAULT and so a transparent background.
            return entries.find { it.type == type } ?: DEFAULT
        }
    }

    fun getBackgroundColorValue(): Color2 {
        // DEFAULT is transparent, like the DesignBackgroundColorGettable default. The other entries map to semantic token pairs,
        // soft and subtle, per section.
        return when (this) {
            DEFAULT -> Color2.Transparent
            PLASTIC_SURGERY_1 -> SemanticColorToken.Background.Primary.soft
            PLASTIC_SURGERY_2 -> SemanticColorToken.Background.Primary.subtle
            SKIN_TREATMENT_1 -> SemanticColorToken.Background.Pink.soft
            SKIN_TREATMENT_2 -> SemanticColorToken.Background.Pink.subtle
            COMMUNITY_1 -> SemanticColorToken.Background.Blue.soft
            COMMUNITY_2 -> SemanticColorToken.Background.Blue.subtle
            COMMON_1 -> SemanticColorToken.Background.Neutral.default
            COMMON_2 -> SemanticColorToken.Background.Neutral.soft
            COMMON_3 -> SemanticColorToken.Background.Neutral.inverse
            else -> {
                SemanticColorToken.Background.Neutral.default
            }
        }
    }
}
