package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme

/**
 * Unlike BottomButtonType, there is no sub text color and no COMMON_PRIMARY_SUB_TEMP entry.
 */
enum class ButtonType {
    PLASTIC_SURGERY, SKIN_TREATMENT, COMMON_PRIMARY, COMMON_SECONDARY;

    @Composable
    fun getButtonColors(): ButtonColors {
        return when (this) {
            // Outlined text uses the label palette here, not the container color as
            // BottomButtonType does.
            PLASTIC_SURGERY -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery2,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelPlasticSurgery2
            )

            SKIN_TREATMENT -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment2,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelSkinTreatment2
            )

            COMMON_PRIMARY -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelCommon5
            )

            // Filled and outlined text share labelCommon5.
            COMMON_SECONDARY -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon3,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon5,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelCommon5
            )
        }
    }
}
