/*
 * Builds the app's one concrete color scheme by mapping each semantic role onto a palette tone,
 * with the roles grouped as label, container, icon, outline, background and divider, and attaches
 * the stock Material 3 light scheme. The dark scheme is this same object, so any edit to the light
 * mapping also changes dark. The file annotation fixes ColorKt as the JVM class name that holds
 * both values for Java callers.
 */
@file:JvmName("ColorKt")

package com.pritalix.android.gallerypicker.theme

import androidx.compose.material3.lightColorScheme

/**
 * Each of the three named categories pairs a lower palette step as 1 with a higher one as 2:
 * labels use 400/700, containers 200/700, backgrounds 100/700 and outlines 300/800, except that
 * the community outline starts at 400. Label and icon slots map to identical tones, and error and
 * notification share red500 in every group. Two roles use copy(alpha), which keeps the RGB and
 * replaces the opacity: outlineThumbnail is black at 0.04, about 10 of 255, and dividerCommon2 is
 * grey1000 at 0.16, about 41 of 255.
 */
val LightBabiColorScheme = BabiColorScheme(
    material = lightColorScheme(),

    labelPlasticSurgery1 = BabiColorPalette.primary400,
    labelPlasticSurgery2 = BabiColorPalette.primary700,

    labelSkinTreatment1 = BabiColorPalette.treatment400,
    labelSkinTreatment2 = BabiColorPalette.treatment700,

    labelCommunity1 = BabiColorPalette.community400,
    labelCommunity2 = BabiColorPalette.community700,

    labelCommon1 = BabiColorPalette.white,
    labelCommon2 = BabiColorPalette.grey200,

    labelCommon3 = BabiColorPalette.grey500,
    labelCommon4 = BabiColorPalette.grey600,

    labelCommon5 = BabiColorPalette.grey1000,
    labelDisabled = BabiColorPalette.grey300,

    labelError = BabiColorPalette.red500,
    labelNotification = BabiColorPalette.red500,

    containerPlasticSurgery1 = BabiColorPalette.primary200,
    containerPlasticSurgery2 = BabiColorPalette.primary700,

    containerSkinTreatment1 = BabiColorPalette.treatment200,
    containerSkinTreatment2 = BabiColorPalette.treatment700,

    containerCommunity1 = BabiColorPalette.community200,
    containerCommunity2 = BabiColorPalette.community700,

    containerCommon1 = BabiColorPalette.white,
    containerCommon2 = BabiColorPalette.grey100,

    containerCommon3 = BabiColorPalette.grey200,
    containerCommon4 = BabiColorPalette.grey500,

    containerCommon5 = BabiColorPalette.grey1000,
    containerDisabled = BabiColorPalette.grey300,

    containerError = BabiColorPalette.red500,
    containerNotification = BabiColorPalette.red500,

    iconPlasticSurgery1 = BabiColorPalette.primary400,
    iconPlasticSurgery2 = BabiColorPalette.primary700,

    iconSkinTreatment1 = BabiColorPalette.treatment400,
    iconSkinTreatment2 = BabiColorPalette.treatment700,

    iconCommunity1 = BabiColorPalette.community400,
    iconCommunity2 = BabiColorPalette.community700,

    iconCommon1 = BabiColorPalette.white,
    iconCommon2 = BabiColorPalette.grey200,

    iconCommon3 = BabiColorPalette.grey500,
    iconCommon4 = BabiColorPalette.grey600,

    iconCommon5 = BabiColorPalette.grey1000,
    iconDisabled = BabiColorPalette.grey300,

    iconError = BabiColorPalette.red500,
    iconNotification = BabiColorPalette.red500,

    outlinePlasticSurgery1 = BabiColorPalette.primary300,
    outlinePlasticSurgery2 = BabiColorPalette.primary800,

    outlineSkinTreatment1 = BabiColorPalette.treatment300,
    outlineSkinTreatment2 = BabiColorPalette.treatment800,

    outlineCommunity1 = BabiColorPalette.community400,
    outlineCommunity2 = BabiColorPalette.community800,

    outlineCommon1 = BabiColorPalette.white,
    outlineCommon2 = BabiColorPalette.grey200,

    outlineCommon3 = BabiColorPalette.grey600,
    outlineCommon4 = BabiColorPalette.grey1000,

    outlineThumbnail = BabiColorPalette.black.copy(alpha = 0.04f),

    bgPlasticSurgery1 = BabiColorPalette.primary100,
    bgPlasticSurgery2 = BabiColorPalette.primary700,

    bgSkinTreatment1 = BabiColorPalette.treatment100,
    bgSkinTreatment2 = BabiColorPalette.treatment700,

    bgCommunity1 = BabiColorPalette.community100,
    bgCommunity2 = BabiColorPalette.community700,

    bgCommon1 = BabiColorPalette.white,
    bgCommon2 = BabiColorPalette.grey100,

    bgCommon3 = BabiColorPalette.grey1000,
    dividerCommon1 = BabiColorPalette.grey200,

    dividerCommon2 = BabiColorPalette.grey1000.copy(alpha = 0.16f),
    dividerCommon3 = BabiColorPalette.grey500,
)

// The dark scheme currently reuses the light one.
val DarkBabiColorScheme = LightBabiColorScheme
