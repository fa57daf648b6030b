/*
 * Maps each chip color entry to a ButtonChipColorState for a given ButtonChip.Type. Callers pick
 * an entry and call getContainerColors from composition, passing FILL (the default) or any other
 * type. The outer when selects the entry and, for the nine tinted and neutral entries, an inner
 * when selects the type. There the FILL branch sets a solid fill and a text color, while every
 * other type adds a borderColor and may change the fill and text. The three AI entries return one
 * state whatever the type, carrying a horizontal gradient brush instead of a border token. Nothing
 * is kept between calls: a new ButtonChipColorState is built on each call.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The KDoc on each non-AI entry lists only its FILL colors; the colors for every other type differ
 * and are set only in getContainerColors below.
 */
public enum class ButtonChipColorType {

    /**
     * Primary: `SemanticColor.Container.Primary.default` / Content: `SemanticColor.Content.Neutral.inverse`
     */
    PLASTIC_SURGERY_9,

    /**
     * Primary: `SemanticColor.Container.Primary.subtle` / Content: `SemanticColor.Content.Primary.default`
     */
    PLASTIC_SURGERY_1,

    /**
     * Primary: `SemanticColor.Container.Pink.default` / Content: `SemanticColor.Content.Neutral.inverse`
     */
    SKIN_TREATMENT_9,

    /**
     * Primary: `SemanticColor.Container.Pink.subtle` / Content: `SemanticColor.Content.Pink.default`
     */
    SKIN_TREATMENT_1,

    /**
     * Primary: `SemanticColor.Container.Blue.default` / Content: `SemanticColor.Content.Neutral.inverse`
     */
    COMMUNITY_9,

    /**
     * Primary: `SemanticColor.Container.Blue.subtle` / Content: `SemanticColor.Content.Blue.default`
     */
    COMMUNITY_1,

    /**
     * Primary: `SemanticColor.Container.Neutral.default` / Content: `SemanticColor.Content.Neutral.inverse`
     */
    COMMON_9,

    /**
     * Primary: `SemanticColor.Container.Neutral.soft` / Content: `SemanticColor.Content.Neutral.default`
     */
    COMMON_5,

    /**
     * Primary: `SemanticColor.Container.Neutral.bright` / Content: `SemanticColor.Content.Neutral.default`
     */
    COMMON_3,

    /**
     * AI_1, AI_2 and AI_3 carry no KDoc, so their colors are defined only by their branches in
     * getContainerColors, where the type argument is ignored.
     */
    AI_1,

    AI_2,

    AI_3;

    @Composable
    internal fun getContainerColors(type: ButtonChip.Type = ButtonChip.Type.FILL): ButtonChipColorState {
        // This when is an expression over the enum with no else, so it must cover every entry;
        // adding an entry fails to compile until it gets a branch here.
        return when (this) {
            // Any type other than FILL falls to else: the fill becomes Color.Transparent, an
            // Outline.Primary.default border is added, and the text changes from
            // Content.Neutral.inverse to Content.Primary.default.
            PLASTIC_SURGERY_9 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Primary.default,
                    defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                )

                else -> ButtonChipColorState(
                    fillColor = Color.Transparent,
                    borderColor = SemanticColorToken.Outline.Primary.default,
                    defaultTextColor = SemanticColorToken.Content.Primary.default,
                )
            }

            // Here the non-FILL fill is Container.Neutral.inverse rather than Transparent, and the
            // text color is the same in both branches, so only the fill and the added subtle
            // border change; SKIN_TREATMENT_1 follows the same pattern with Pink tokens.
            PLASTIC_SURGERY_1 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Primary.subtle,
                    defaultTextColor = SemanticColorToken.Content.Primary.default,
                )

                else -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Neutral.inverse,
                    borderColor = SemanticColorToken.Outline.Primary.subtle,
                    defaultTextColor = SemanticColorToken.Content.Primary.default,
                )
            }

            SKIN_TREATMENT_9 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Pink.default,
                    defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                )

                else -> ButtonChipColorState(
                    fillColor = Color.Transparent,
                    borderColor = SemanticColorToken.Outline.Pink.default,
                    defaultTextColor = SemanticColorToken.Content.Pink.default,
                )
            }

            SKIN_TREATMENT_1 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Pink.subtle,
                    defaultTextColor = SemanticColorToken.Content.Pink.default,
                )

                else -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Neutral.inverse,
                    borderColor = SemanticColorToken.Outline.Pink.subtle,
                    defaultTextColor = SemanticColorToken.Content.Pink.default,
                )
            }

            COMMUNITY_9 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Blue.default,
                    defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                )

                else -> ButtonChipColorState(
                    fillColor = Color.Transparent,
                    borderColor = SemanticColorToken.Outline.Blue.default,
                    defaultTextColor = SemanticColorToken.Content.Blue.default,
                )
            }

            // Unlike PLASTIC_SURGERY_1 and SKIN_TREATMENT_1, the non-FILL state keeps
            // Container.Blue.subtle as its fill, so the two branches differ only by the added
            // Outline.Blue.subtle border.
            COMMUNITY_1 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Blue.subtle,
                    defaultTextColor = SemanticColorToken.Content.Blue.default,
                )

                else -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Blue.subtle,
                    borderColor = SemanticColorToken.Outline.Blue.subtle,
                    defaultTextColor = SemanticColorToken.Content.Blue.default,
                )
            }

            // The non-FILL state here is identical to COMMON_5's: Transparent fill,
            // Outline.Neutral.subtle border and Content.Neutral.default text. The two entries
            // differ only when type is FILL.
            COMMON_9 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Neutral.default,
                    defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                )

                else -> ButtonChipColorState(
                    fillColor = Color.Transparent,
                    borderColor = SemanticColorToken.Outline.Neutral.subtle,
                    defaultTextColor = SemanticColorToken.Content.Neutral.default,
                )
            }

            COMMON_5 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Neutral.soft,
                    defaultTextColor = SemanticColorToken.Content.Neutral.default,
                )

                else -> ButtonChipColorState(
                    fillColor = Color.Transparent,
                    borderColor = SemanticColorToken.Outline.Neutral.subtle,
                    defaultTextColor = SemanticColorToken.Content.Neutral.default,
                )
            }

            // The non-FILL branch uses Container.Neutral.inverse for the fill and
            // Outline.Neutral.soft for the border, while the text stays Content.Neutral.default in
            // both branches.
            COMMON_3 -> when (type) {
                ButtonChip.Type.FILL -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Neutral.bright,
                    defaultTextColor = SemanticColorToken.Content.Neutral.default,
                )

                else -> ButtonChipColorState(
                    fillColor = SemanticColorToken.Container.Neutral.inverse,
                    borderColor = SemanticColorToken.Outline.Neutral.soft,
                    defaultTextColor = SemanticColorToken.Content.Neutral.default,
                )
            }

            // With no inner when, AI_1 returns this state for FILL and for every other type alike.
            // fillColor is Transparent and the colors travel in gradientBrush;
            // Brush.horizontalGradient with its default bounds spreads the three stops evenly from
            // left to right across the drawn width.
            AI_1 -> ButtonChipColorState(
                fillColor = Color.Transparent,
                defaultTextColor = Color.White,
                gradientBrush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFF7366FF),
                        Color(0xFFD480FF),
                        Color(0xFFB54DFF),
                    ),
                ),
            )

            // The three stops are AI_1's in reverse order, so the gradient runs the opposite way
            // while the middle stop stays in the middle.
            AI_2 -> ButtonChipColorState(
                fillColor = Color.Transparent,
                defaultTextColor = Color.White,
                gradientBrush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFFB54DFF),
                        Color(0xFFD480FF),
                        Color(0xFF7366FF),
                    ),
                ),
            )

            // AI_3 puts its gradient on gradientBorderBrush rather than gradientBrush. It uses
            // Color.White as the fill, the value AI_1 and AI_2 use for text, and takes its text
            // color from a semantic token.
            AI_3 -> ButtonChipColorState(
                fillColor = Color.White,
                defaultTextColor = SemanticColorToken.Content.Primary.default,
                gradientBorderBrush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFF701DFF),
                        Color(0xFFA33EEA),
                        Color(0xFFDDC6F6),
                    ),
                ),
            )
        }
    }
}
