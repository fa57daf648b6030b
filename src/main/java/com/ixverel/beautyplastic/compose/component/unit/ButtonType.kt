/*
 * Maps each button style to a ButtonColors of container, text and outlined text colors taken from
 * the app color scheme. getButtonColors is composable because it reads the theme, and its
 * exhaustive when needs a branch for any new constant.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme

enum class ButtonType {
    PLASTIC_SURGERY, SKIN_TREATMENT, COMMON_PRIMARY, COMMON_SECONDARY;

    @Composable
    fun getButtonColors(): ButtonColors {
        return when (this) {
            // Unlike BottomButtonType, outlined text uses the style's label token
            // (labelPlasticSurgery9) rather than its container token.
            PLASTIC_SURGERY -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery9,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelPlasticSurgery9
            )

            SKIN_TREATMENT -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment9,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelSkinTreatment9
            )

            // Main text is labelCommon1 on containerCommon9, and outlined text uses labelCommon9.
            COMMON_PRIMARY -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon9,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelCommon9
            )

            // Filled and outlined text share labelCommon9.
            COMMON_SECONDARY -> ButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon9,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).labelCommon9
            )
        }
    }
}
