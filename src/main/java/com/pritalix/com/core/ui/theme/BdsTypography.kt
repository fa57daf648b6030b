package com.pritalix.com.core.ui.theme

import androidx.compose.ui.text.font.i_2

/**
 * Heading and title styles pass i() for Default and h() for Light; body and caption styles pass
 * i() for Strong, h() for Default and g() for Light.
 */
object BdsTypography {

    /**
     * Heading line heights sit 7 to 8 above the font size, for example 28 to 36.
     */
    val headingXlDefault = bdsTextStyle(
        fontSize = 28,
        lineHeight = 36,
        i_2.b.i(),
    )

    val headingLDefault = bdsTextStyle(
        fontSize = 24,
        lineHeight = 32,
        i_2.b.i(),
    )

    val headingMDefault = bdsTextStyle(
        fontSize = 21,
        lineHeight = 28,
        i_2.b.i(),
    )
    val headingSDefault = bdsTextStyle(
        fontSize = 19,
        lineHeight = 26,
        i_2.b.i(),
    )

    val headingSLight = bdsTextStyle(
        fontSize = 19,
        lineHeight = 26,
        i_2.b.h(),
    )

    val titleMDefault = bdsTextStyle(
        fontSize = 17,
        lineHeight = 24,
        i_2.b.i(),
    )

    val titleMLight = bdsTextStyle(
        fontSize = 17,
        lineHeight = 24,
        i_2.b.h(),
    )

    val titleSDefault = bdsTextStyle(
        fontSize = 16,
        lineHeight = 24,
        i_2.b.i(),
    )

    val titleSLight = bdsTextStyle(
        fontSize = 16,
        lineHeight = 24,
        i_2.b.h(),
    )


    /**
     * Body M and body S share their sizes across weights (15/24 and 14/22), so only the last
     * argument differs.
     */
    val bodyMStrong = bdsTextStyle(
        fontSize = 15,
        lineHeight = 24,
        i_2.b.i(),
    )

    val bodyMDefault = bdsTextStyle(
        fontSize = 15,
        lineHeight = 24,
        i_2.b.h(),
    )

    val bodyMLight = bdsTextStyle(
        fontSize = 15,
        lineHeight = 24,
        i_2.b.g(),
    )

    val bodySStrong = bdsTextStyle(
        fontSize = 14,
        lineHeight = 22,
        i_2.b.i(),
    )

    val bodySDefault = bdsTextStyle(
        fontSize = 14,
        lineHeight = 22,
        i_2.b.h(),
    )

    val bodySLight = bdsTextStyle(
        fontSize = 14,
        lineHeight = 22,
        i_2.b.g(),
    )

    val captionMStrong = bdsTextStyle(
        fontSize = 13,
        lineHeight = 20,
        i_2.b.i(),
    )

    val captionMDefault = bdsTextStyle(
        fontSize = 13,
        lineHeight = 20,
        i_2.b.h(),
    )

    val captionMLight = bdsTextStyle(
        fontSize = 13,
        lineHeight = 20,
        i_2.b.g(),
    )

    val captionSStrong = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        i_2.b.i(),
    )

    val captionSDefault = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        i_2.b.h(),
    )

    val captionSLight = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        i_2.b.g(),
    )

    val captionXsStrong = bdsTextStyle(
        fontSize = 11,
        lineHeight = 16,
        i_2.b.i(),
    )

    val captionXsDefault = bdsTextStyle(
        fontSize = 11,
        lineHeight = 16,
        i_2.b.h(),
    )

    val captionXsLight = bdsTextStyle(
        fontSize = 11,
        lineHeight = 16,
        i_2.b.g(),
    )

    /**
     * Xxs keeps the 16 line height of Xs although its font size drops from 11 to 10.
     */
    val captionXxsStrong = bdsTextStyle(
        fontSize = 10,
        lineHeight = 16,
        i_2.b.i(),
    )

    val captionXxsDefault = bdsTextStyle(
        fontSize = 10,
        lineHeight = 16,
        i_2.b.h(),
    )

    val captionXxsLight = bdsTextStyle(
        fontSize = 10,
        lineHeight = 16,
        i_2.b.g(),
    )

    /**
     * Label line heights are 1.5 times the font size: 16 gives 24, 14 gives 21, 12 gives 18 and 10
     * gives 15.
     */
    val label16Bold = bdsTextStyle(
        fontSize = 16,
        lineHeight = 24,
        i_2.b.j(),
    )

    val label14Bold = bdsTextStyle(
        fontSize = 14,
        lineHeight = 21,
        i_2.b.j(),
    )

    val label12Bold = bdsTextStyle(
        fontSize = 12,
        lineHeight = 18,
        i_2.b.j(),
    )

    val label10Bold = bdsTextStyle(
        fontSize = 10,
        lineHeight = 15,
        i_2.b.j(),
    )
}
