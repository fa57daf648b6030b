package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme

/**
 * Adding an entry needs a matching branch in getButtonColors, since the when is exhaustive.
 */
enum class BottomButtonType {
    PLASTIC_SURGERY, SKIN_TREATMENT, COMMON_PRIMARY, COMMON_SECONDARY, COMMON_PRIMARY_SUB_TEMP;

    /**
     * Must run in composition, because colors are read from the current MaterialTheme.
     */
    @Composable
    fun getButtonColors(): BottomButtonColors {
        return when (this) {
            // Outlined text reuses the filled container color, so both styles share one accent.
            PLASTIC_SURGERY -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery2, // 배경
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1, // 메인 텍스트
                subTextColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery1, // 서브 텍스트
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery2, // 외곽선(outlined) 버튼 텍스트
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery2 // 외곽선(outlined) 버튼 보조 텍스트
            )

            SKIN_TREATMENT -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment2,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                subTextColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment2,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment2
            )

            COMMON_PRIMARY -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                subTextColor = getBabiColorScheme(MaterialTheme).labelCommon2,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerCommon4
            )

            // Differs from COMMON_PRIMARY only in subTextColor, labelCommon3 instead of
            // labelCommon2.
            COMMON_PRIMARY_SUB_TEMP -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                subTextColor = getBabiColorScheme(MaterialTheme).labelCommon3,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerCommon4
            )

            // Outlined colors match COMMON_PRIMARY; only the filled style is muted here.
            COMMON_SECONDARY -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon3,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon5,
                subTextColor = getBabiColorScheme(MaterialTheme).labelCommon4,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerCommon4
            )
        }
    }
}
