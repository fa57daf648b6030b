package com.ixverel.beautyplastic.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Holds the Material ColorScheme plus token colors grouped by role: label, container, icon,
 * outline, background and divider, in the order Color.kt passes them. Brand tokens run from the
 * light step 1 to the strong step 9 (container and outline add step 2 between them); Common
 * tokens run from white at 1 to grey1000 at 9. As a data class, it supports copy() for
 * overriding single tokens.
 */
data class BabiColorScheme(
    val material: ColorScheme,

    // 라벨
    val labelPlasticSurgery1: Color,
    val labelPlasticSurgery9: Color,
    val labelSkinTreatment1: Color,
    val labelSkinTreatment9: Color,
    val labelCommunity1: Color,
    val labelCommunity9: Color,
    val labelCommon1: Color,
    val labelCommon3: Color,
    val labelCommon5: Color,
    val labelCommon7: Color,
    val labelCommon9: Color,
    val labelDisabled: Color,
    val labelError: Color,
    val labelNotification: Color,

    // 컨테이너
    val containerPlasticSurgery1: Color,
    val containerPlasticSurgery2: Color,
    val containerPlasticSurgery9: Color,
    val containerSkinTreatment1: Color,
    val containerSkinTreatment2: Color,
    val containerSkinTreatment9: Color,
    val containerCommunity1: Color,
    val containerCommunity2: Color,
    val containerCommunity9: Color,
    val containerCommon1: Color,
    val containerCommon3: Color,
    val containerCommon5: Color,
    val containerCommon7: Color,
    val containerCommon9: Color,
    val containerDisabled: Color,
    val containerError: Color,
    val containerNotification: Color,

    // 아이콘
    val iconPlasticSurgery1: Color,
    val iconPlasticSurgery9: Color,
    val iconSkinTreatment1: Color,
    val iconSkinTreatment9: Color,
    val iconCommunity1: Color,
    val iconCommunity9: Color,
    val iconCommon1: Color,
    val iconCommon3: Color,
    val iconCommon5: Color,
    val iconCommon7: Color,
    val iconCommon9: Color,
    val iconDisabled: Color,
    val iconError: Color,
    val iconNotification: Color,

    // 아웃라인
    val outlinePlasticSurgery1: Color,
    val outlinePlasticSurgery2: Color,
    val outlinePlasticSurgery9: Color,
    val outlineSkinTreatment1: Color,
    val outlineSkinTreatment2: Color,
    val outlineSkinTreatment9: Color,
    val outlineCommunity1: Color,
    val outlineCommunity2: Color,
    val outlineCommunity9: Color,
    val outlineCommon1: Color,
    val outlineCommon3: Color,
    val outlineCommon7: Color,
    val outlineCommon9: Color,
    val outlineThumbnail: Color,

    // 배경
    val bgPlasticSurgery1: Color,
    val bgPlasticSurgery9: Color,
    val bgSkinTreatment1: Color,
    val bgSkinTreatment9: Color,
    val bgCommunity1: Color,
    val bgCommunity9: Color,
    val bgCommon1: Color,
    val bgCommon3: Color,
    val bgCommon9: Color,

    // 디바이더
    val dividerCommon1: Color,
    val dividerCommon3: Color,
    val dividerCommon5: Color,
)
