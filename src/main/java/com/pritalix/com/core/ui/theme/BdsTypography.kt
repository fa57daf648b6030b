/*
 * Holds the design system's text styles as read-only values on one object, each built once by
 * bdsTextStyle from a font size, a line height and a weight. Styles are grouped into heading,
 * title, body, caption and label families by size. Within one size only the weight changes between
 * variants, so size and line height must be kept in step across the variants when editing.
 */
package com.pritalix.com.core.ui.theme

import androidx.compose.ui.text.font.FontWeight

/**
 * Heading and title styles pass W600 for Default and W500 for Light; body and caption styles pass
 * W600 for Strong, W500 for Default and W400 for Light.
 */
object BdsTypography {

    /**
     * The largest heading pairs size 28 with line height 36, leaving 8 of extra line space.
     */
    val headingXlDefault = bdsTextStyle(
        fontSize = 28,
        lineHeight = 36,
        FontWeight.W600,
    )

    val headingLDefault = bdsTextStyle(
        fontSize = 24,
        lineHeight = 32,
        FontWeight.W600,
    )

    val headingMDefault = bdsTextStyle(
        fontSize = 21,
        lineHeight = 28,
        FontWeight.W600,
    )
    /**
     * This shares size 19 and line height 26 with headingSLight below, and only the weight
     * differs, so change both together.
     */
    val headingSDefault = bdsTextStyle(
        fontSize = 19,
        lineHeight = 26,
        FontWeight.W600,
    )

    val headingSLight = bdsTextStyle(
        fontSize = 19,
        lineHeight = 26,
        FontWeight.W500,
    )

    val titleMDefault = bdsTextStyle(
        fontSize = 17,
        lineHeight = 24,
        FontWeight.W600,
    )

    val titleMLight = bdsTextStyle(
        fontSize = 17,
        lineHeight = 24,
        FontWeight.W500,
    )

    /**
     * Title S keeps title M's line height of 24 although its size drops from 17 to 16.
     */
    val titleSDefault = bdsTextStyle(
        fontSize = 16,
        lineHeight = 24,
        FontWeight.W600,
    )

    val titleSLight = bdsTextStyle(
        fontSize = 16,
        lineHeight = 24,
        FontWeight.W500,
    )


    /**
     * Body M uses the same line height of 24 as the titles, at a smaller size of 15.
     */
    val bodyMStrong = bdsTextStyle(
        fontSize = 15,
        lineHeight = 24,
        FontWeight.W600,
    )

    val bodyMDefault = bdsTextStyle(
        fontSize = 15,
        lineHeight = 24,
        FontWeight.W500,
    )

    val bodyMLight = bdsTextStyle(
        fontSize = 15,
        lineHeight = 24,
        FontWeight.W400,
    )

    val bodySStrong = bdsTextStyle(
        fontSize = 14,
        lineHeight = 22,
        FontWeight.W600,
    )

    val bodySDefault = bdsTextStyle(
        fontSize = 14,
        lineHeight = 22,
        FontWeight.W500,
    )

    val bodySLight = bdsTextStyle(
        fontSize = 14,
        lineHeight = 22,
        FontWeight.W400,
    )

    val captionMStrong = bdsTextStyle(
        fontSize = 13,
        lineHeight = 20,
        FontWeight.W600,
    )

    val captionMDefault = bdsTextStyle(
        fontSize = 13,
        lineHeight = 20,
        FontWeight.W500,
    )

    val captionMLight = bdsTextStyle(
        fontSize = 13,
        lineHeight = 20,
        FontWeight.W400,
    )

    val captionSStrong = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        FontWeight.W600,
    )

    val captionSDefault = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        FontWeight.W500,
    )

    val captionSLight = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        FontWeight.W400,
    )

    val captionXsStrong = bdsTextStyle(
        fontSize = 11,
        lineHeight = 16,
        FontWeight.W600,
    )

    val captionXsDefault = bdsTextStyle(
        fontSize = 11,
        lineHeight = 16,
        FontWeight.W500,
    )

    val captionXsLight = bdsTextStyle(
        fontSize = 11,
        lineHeight = 16,
        FontWeight.W400,
    )

    /**
     * Caption XXS keeps caption XS's line height of 16 while its size drops from 11 to 10, so the
     * extra space grows from 5 to 6.
     */
    val captionXxsStrong = bdsTextStyle(
        fontSize = 10,
        lineHeight = 16,
        FontWeight.W600,
    )

    val captionXxsDefault = bdsTextStyle(
        fontSize = 10,
        lineHeight = 16,
        FontWeight.W500,
    )

    val captionXxsLight = bdsTextStyle(
        fontSize = 10,
        lineHeight = 16,
        FontWeight.W400,
    )

    /**
     * The label styles all use W700, outside the weight rule in the header comment. Their line
     * height is 1.5 times the size: 16 gives 24, 14 gives 21, 12 gives 18 and 10 gives 15.
     */
    val label16Bold = bdsTextStyle(
        fontSize = 16,
        lineHeight = 24,
        FontWeight.W700,
    )

    val label14Bold = bdsTextStyle(
        fontSize = 14,
        lineHeight = 21,
        FontWeight.W700,
    )

    val label12Bold = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        FontWeight.W700,
    )

    val label10Bold = bdsTextStyle(
        fontSize = 10,
        lineHeight = 15,
        FontWeight.W700,
    )
}
