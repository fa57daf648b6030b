/*
 * Maps each bottom-button style to the five colors of a BottomButtonColors, read from the app
 * color scheme. getButtonColors is composable because it reads the theme through
 * getBabiColorScheme(MaterialTheme), so it can only run during composition. The when covers all
 * five constants and is returned as an expression, so a new constant fails to compile until it
 * gets a branch.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme

enum class BottomButtonType {
    PLASTIC_SURGERY, SKIN_TREATMENT, COMMON_PRIMARY, COMMON_SECONDARY, COMMON_PRIMARY_SUB_TEMP;

    @Composable
    fun getButtonColors(): BottomButtonColors {
        return when (this) {
            // Both brand styles follow one pattern: the container 9 token for the background and
            // both outlined colors, the container 1 token for sub text, and labelCommon1 for main
            // text.
            PLASTIC_SURGERY -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery9, // 배경
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1, // 메인 텍스트
                subTextColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery1, // 서브 텍스트
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery9, // 외곽선(outlined) 버튼 텍스트
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerPlasticSurgery9 // 외곽선(outlined) 버튼 보조 텍스트
            )

            SKIN_TREATMENT -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment9,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                subTextColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment1,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment9,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerSkinTreatment9
            )

            // Sub text uses labelCommon3 and outlined sub text uses containerCommon7. Unlike the
            // brand styles, the two outlined colors differ here.
            COMMON_PRIMARY -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon9,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                subTextColor = getBabiColorScheme(MaterialTheme).labelCommon3,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerCommon9,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerCommon7
            )

            // Differs from COMMON_PRIMARY only in subTextColor, labelCommon5 instead of
            // labelCommon3.
            COMMON_PRIMARY_SUB_TEMP -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon9,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon1,
                subTextColor = getBabiColorScheme(MaterialTheme).labelCommon5,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerCommon9,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerCommon7
            )

            // containerCommon5 background with labelCommon9 text; its outlined colors are the same
            // as in both COMMON_PRIMARY styles.
            COMMON_SECONDARY -> BottomButtonColors(
                containerColor = getBabiColorScheme(MaterialTheme).containerCommon5,
                textColor = getBabiColorScheme(MaterialTheme).labelCommon9,
                subTextColor = getBabiColorScheme(MaterialTheme).labelCommon7,
                outlinedTextColor = getBabiColorScheme(MaterialTheme).containerCommon9,
                outlinedSubTextColor = getBabiColorScheme(MaterialTheme).containerCommon7
            )
        }
    }
}
