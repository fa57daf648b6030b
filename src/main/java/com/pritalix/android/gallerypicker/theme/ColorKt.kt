@file:JvmName("ColorKt")

package com.pritalix.android.gallerypicker.theme

import androidx.compose.material3.lightColorScheme

/**
 * The material slot holds the library's default light scheme rather than BabiColorPalette values.
 * Every Inverse entry is currently identical to its unsuffixed counterpart, so editing one group
 * leaves the other unchanged. The Negative group has no bg or icon entries. overlay is black at 4%
 * alpha and offlineContainer is grey1000 at 16%, so their visible colors depend on what is drawn
 * beneath them. DarkBabiColorScheme refers to this same instance, so any change made here also
 * changes the dark theme.
 */
val LightBabiColorScheme = BabiColorScheme(
    material = lightColorScheme(),

    primary = BabiColorPalette.primary400,
    primaryAlt = BabiColorPalette.primary700,

    treatment = BabiColorPalette.treatment400,
    treatmentAlt = BabiColorPalette.treatment700,

    community = BabiColorPalette.community400,
    communityAlt = BabiColorPalette.community700,

    cta = BabiColorPalette.white,
    ctaAlt = BabiColorPalette.grey200,

    bg = BabiColorPalette.grey500,
    bgAlt = BabiColorPalette.grey600,

    text = BabiColorPalette.grey1000,
    textAlt = BabiColorPalette.grey300,

    icon = BabiColorPalette.red500,
    iconAlt = BabiColorPalette.red500,

    primaryStatic = BabiColorPalette.primary200,
    primaryAltStatic = BabiColorPalette.primary700,

    treatmentStatic = BabiColorPalette.treatment200,
    treatmentAltStatic = BabiColorPalette.treatment700,

    communityStatic = BabiColorPalette.community200,
    communityAltStatic = BabiColorPalette.community700,

    ctaStatic = BabiColorPalette.white,
    ctaAltStatic = BabiColorPalette.grey100,

    bgStatic = BabiColorPalette.grey200,
    bgAltStatic = BabiColorPalette.grey500,

    textStatic = BabiColorPalette.grey1000,
    textAltStatic = BabiColorPalette.grey300,

    iconStatic = BabiColorPalette.red500,
    iconAltStatic = BabiColorPalette.red500,

    primaryInverse = BabiColorPalette.primary400,
    primaryAltInverse = BabiColorPalette.primary700,

    treatmentInverse = BabiColorPalette.treatment400,
    treatmentAltInverse = BabiColorPalette.treatment700,

    communityInverse = BabiColorPalette.community400,
    communityAltInverse = BabiColorPalette.community700,

    ctaInverse = BabiColorPalette.white,
    ctaAltInverse = BabiColorPalette.grey200,

    bgInverse = BabiColorPalette.grey500,
    bgAltInverse = BabiColorPalette.grey600,

    textInverse = BabiColorPalette.grey1000,
    textAltInverse = BabiColorPalette.grey300,

    iconInverse = BabiColorPalette.red500,
    iconAltInverse = BabiColorPalette.red500,

    primaryNegative = BabiColorPalette.primary300,
    primaryAltNegative = BabiColorPalette.primary800,

    treatmentNegative = BabiColorPalette.treatment300,
    treatmentAltNegative = BabiColorPalette.treatment800,

    communityNegative = BabiColorPalette.community400,
    communityAltNegative = BabiColorPalette.community800,

    ctaNegative = BabiColorPalette.white,
    ctaAltNegative = BabiColorPalette.grey200,

    textNegative = BabiColorPalette.grey600,
    textAltNegative = BabiColorPalette.grey1000,

    overlay = BabiColorPalette.black.copy(alpha = 0.04f),

    primaryHero = BabiColorPalette.primary100,
    primaryAltHero = BabiColorPalette.primary700,

    treatmentHero = BabiColorPalette.treatment100,
    treatmentAltHero = BabiColorPalette.treatment700,

    communityHero = BabiColorPalette.community100,
    communityAltHero = BabiColorPalette.community700,

    ctaHero = BabiColorPalette.white,
    ctaAltHero = BabiColorPalette.grey100,

    textHero = BabiColorPalette.grey1000,
    textAltHero = BabiColorPalette.grey200,

    offlineContainer = BabiColorPalette.grey1000.copy(alpha = 0.16f),
    offlineContent = BabiColorPalette.grey500,
)

// The dark scheme currently reuses the light one.
val DarkBabiColorScheme = LightBabiColorScheme
