/*
 * Bundles a Material 3 ColorScheme with a fixed set of extra colors, grouped by role into label,
 * container, icon, outline, background and divider colors. The label, container and icon groups
 * share the same fourteen variants, while the outline, background and divider groups use smaller
 * sets. It only holds values; nothing here picks or derives a color.
 */
package com.pritalix.android.gallerypicker.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Every property is a required constructor parameter with no default, so a new instance must
 * supply all of them; to vary a few colors, call the generated copy with just those names. As a
 * data class, two instances compare equal only when the material scheme and every extra color
 * match.
 */
data class BabiColorScheme(
    val material: ColorScheme,

    // 라벨
    val labelPlasticSurgery1: Color,
    val labelPlasticSurgery2: Color,
    val labelSkinTreatment1: Color,
    val labelSkinTreatment2: Color,
    val labelCommunity1: Color,
    val labelCommunity2: Color,
    val labelCommon1: Color,
    val labelCommon2: Color,
    val labelCommon3: Color,
    val labelCommon4: Color,
    val labelCommon5: Color,
    val labelDisabled: Color,
    val labelError: Color,
    val labelNotification: Color,

    // 컨테이너
    val containerPlasticSurgery1: Color,
    val containerPlasticSurgery2: Color,
    val containerSkinTreatment1: Color,
    val containerSkinTreatment2: Color,
    val containerCommunity1: Color,
    val containerCommunity2: Color,
    val containerCommon1: Color,
    val containerCommon2: Color,
    val containerCommon3: Color,
    val containerCommon4: Color,
    val containerCommon5: Color,
    val containerDisabled: Color,
    val containerError: Color,
    val containerNotification: Color,

    // 아이콘
    val iconPlasticSurgery1: Color,
    val iconPlasticSurgery2: Color,
    val iconSkinTreatment1: Color,
    val iconSkinTreatment2: Color,
    val iconCommunity1: Color,
    val iconCommunity2: Color,
    val iconCommon1: Color,
    val iconCommon2: Color,
    val iconCommon3: Color,
    val iconCommon4: Color,
    val iconCommon5: Color,
    val iconDisabled: Color,
    val iconError: Color,
    val iconNotification: Color,

    // 아웃라인
    val outlinePlasticSurgery1: Color,
    val outlinePlasticSurgery2: Color,
    val outlineSkinTreatment1: Color,
    val outlineSkinTreatment2: Color,
    val outlineCommunity1: Color,
    val outlineCommunity2: Color,
    val outlineCommon1: Color,
    val outlineCommon2: Color,
    val outlineCommon3: Color,
    val outlineCommon4: Color,
    val outlineThumbnail: Color,

    // 배경
    val bgPlasticSurgery1: Color,
    val bgPlasticSurgery2: Color,
    val bgSkinTreatment1: Color,
    val bgSkinTreatment2: Color,
    val bgCommunity1: Color,
    val bgCommunity2: Color,
    val bgCommon1: Color,
    val bgCommon2: Color,
    val bgCommon3: Color,

    // 디바이더
    val dividerCommon1: Color,
    val dividerCommon2: Color,
    val dividerCommon3: Color,
)
