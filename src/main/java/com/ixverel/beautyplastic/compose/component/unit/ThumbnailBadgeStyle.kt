/*
 * Defines badge colour sets for thumbnails through the core ThumbnailBadgeStyle interface. Each
 * entry fixes the text colour, the tail colour and either a solid badge colour or a gradient
 * brush, all from BabiColorPalette. Each entry sets exactly one of badgeColor and badgeGradient
 * and leaves the other null. The typealias lets the same enum also be used under the name
 * ThumbnailBadgeColor.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette

/**
 * Entries pass arguments by position in the order textColor, badgeColor, tailColor, badgeGradient,
 * so a new entry must keep that order.
 */
enum class ThumbnailBadgeStyle(
    override val textColor: Color,
    override val badgeColor: Color?,
    override val tailColor: Color,
    override val badgeGradient: Brush?
) : com.pritalix.com.core.ui.component.unit.ThumbnailBadgeStyle {
    /***
     * 컬러 배지
     */
    NEON(BabiColorPalette.black, BabiColorPalette.neon700, BabiColorPalette.neon300, null),
    MINT(BabiColorPalette.black, BabiColorPalette.mint700, BabiColorPalette.mint400, null),
    MAGENTA(BabiColorPalette.white, BabiColorPalette.magenta700, BabiColorPalette.magenta500, null),

    /***
     * 그라디언트 배지
     */
    PLASTIC_SURGERY_GRADIENT_1(
        BabiColorPalette.white, null, BabiColorPalette.purple600,
        BabiColorPalette.gradientPlasticSurgery1
    ),
    /**
     * The two plastic-surgery gradients share white text and a purple600 tail and differ only in
     * the brush; the skin-treatment pair does the same with pink500.
     */
    PLASTIC_SURGERY_GRADIENT_2(
        BabiColorPalette.white, null, BabiColorPalette.purple600,
        BabiColorPalette.gradientPlasticSurgery2
    ),
    SKIN_TREATMENT_GRADIENT_1(
        BabiColorPalette.white, null, BabiColorPalette.pink500,
        BabiColorPalette.gradientSkinTreatment1
    ),
    SKIN_TREATMENT_GRADIENT_2(
        BabiColorPalette.white, null, BabiColorPalette.pink500,
        BabiColorPalette.gradientSkinTreatment2
    ),

    /**
     * The metal gradients use a dark shade of their own colour (900) for text and the lightest
     * (100) for the tail instead of white text.
     */
    GOLD_GRADIENT(
        BabiColorPalette.gold900, null, BabiColorPalette.gold100,
        BabiColorPalette.gradientGold
    ),
    SILVER_GRADIENT(
        BabiColorPalette.silver900, null, BabiColorPalette.silver100,
        BabiColorPalette.gradientSilver
    ),
    BRONZE_GRADIENT(
        BabiColorPalette.bronze900, null, BabiColorPalette.bronze100,
        BabiColorPalette.gradientBronze
    ),
    BENEFIT_GRADIENT(
        BabiColorPalette.white, null, BabiColorPalette.pink400,
        BabiColorPalette.gradientBenefit
    ),

    /**
     * As with NEON, MINT and MAGENTA, the badge takes the darker shade and the tail a lighter one,
     * for example purple800 with purple600.
     */
    PURPLE(BabiColorPalette.white, BabiColorPalette.purple800, BabiColorPalette.purple600, null),
    PINK(BabiColorPalette.white, BabiColorPalette.pink800, BabiColorPalette.pink500, null),
    GREY(BabiColorPalette.white, BabiColorPalette.grey600, BabiColorPalette.grey400, null)
}

/**
 * The name the badge variants and models give the same styles.
 */
typealias ThumbnailBadgeColor = ThumbnailBadgeStyle
