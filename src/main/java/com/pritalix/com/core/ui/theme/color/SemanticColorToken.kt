/*
 * Maps named color roles (background, text, dividers, outlines, fills and brand) to single
 * swatches of AtomicColorPalette, so UI code picks a color by purpose rather than by raw shade.
 * Each role nests hue groups whose properties point straight at palette entries. The only derived
 * values are the overlay tints, which are translucent copies of black. Kotlin initializes each
 * nested object on first access, so there is no mutable state or call order to manage. Changing
 * one palette shade changes every token that references it.
 */
package com.pritalix.com.core.ui.theme.color

object SemanticColorToken {
    /**
     * 1. 배경 (Surface)
     */
    object Background {
        /**
         * Background hues define only soft (shade 100) and subtle (shade 200), with no default.
         */
        object Pink {
            val soft = AtomicColorPalette.Pink.c100
            val subtle = AtomicColorPalette.Pink.c200
        }

        object Blue {
            val soft = AtomicColorPalette.Blue.c100
            val subtle = AtomicColorPalette.Blue.c200
        }

        object Neutral {
            val default = AtomicColorPalette.Static.white
            val soft = AtomicColorPalette.Grey.c100
            val subtle = AtomicColorPalette.Grey.c200
            /**
             * inverse is Grey.c1000, the same swatch as Content.Neutral.default, and
             * Content.Neutral.inverse is white.
             */
            val inverse = AtomicColorPalette.Grey.c1000
        }

        object Primary {
            val soft = AtomicColorPalette.Purple.c100
            val subtle = AtomicColorPalette.Purple.c200
        }

        object Overlay {
            /**
             * Black copied with alpha 0.2 for default, 0.1 for subtle and 0.5 for strong. Each
             * copy is built once, when Overlay is first accessed.
             */
            val default = AtomicColorPalette.Static.black.copy(alpha = 0.2f)
            val subtle = AtomicColorPalette.Static.black.copy(alpha = 0.1f)
            val strong = AtomicColorPalette.Static.black.copy(alpha = 0.5f)
        }
    }

    /**
     * 2. 컨텐츠 (Typography)
     */
    object Content {
        object Pink {
            /**
             * Content hues use 900 for default and 500 for subtle. Blue and Primary follow the
             * same split, while Success, Error and Warning define only default.
             */
            val default = AtomicColorPalette.Pink.c900
            val subtle = AtomicColorPalette.Pink.c500
        }

        object Blue {
            val default = AtomicColorPalette.Blue.c900
            val subtle = AtomicColorPalette.Blue.c500
        }

        object Neutral {
            /**
             * From default to bright the shades step 1000, 800, 600, 500, 400, 200. Subtle and
             * soft here map to different shades than the same names do under Background.
             */
            val default = AtomicColorPalette.Grey.c1000
            val alter = AtomicColorPalette.Grey.c800
            val subtle = AtomicColorPalette.Grey.c600
            val soft = AtomicColorPalette.Grey.c500
            val light = AtomicColorPalette.Grey.c400
            val bright = AtomicColorPalette.Grey.c200
            val inverse = AtomicColorPalette.Static.white // 블랙 위 화이트 텍스트
        }

        object Primary {
            val default = AtomicColorPalette.Purple.c900
            val subtle = AtomicColorPalette.Purple.c500
        }

        object Success {
            val default = AtomicColorPalette.Green.c900
        }

        object Error {
            val default = AtomicColorPalette.Red.c900
        }

        object Warning {
            val default = AtomicColorPalette.Yellow.c900
        }
    }

    /**
     * 3. 구분선 (Divider)
     */
    object Divider {
        /**
         * These neutral shades sit directly on Divider instead of in a Neutral child, so callers
         * write Divider.default.
         */
        val default = AtomicColorPalette.Grey.c200
        val alter = AtomicColorPalette.Grey.c300
        val subtle = AtomicColorPalette.Grey.c100

        object Overlay {
            /**
             * These are the same alphas (0.05, 0.03, 0.1) as Outline.Overlay, but the two are
             * separate properties, so editing one leaves the other unchanged.
             */
            val default = AtomicColorPalette.Static.black.copy(alpha = 0.05f)
            val subtle = AtomicColorPalette.Static.black.copy(alpha = 0.03f)
            val strong = AtomicColorPalette.Static.black.copy(alpha = 0.1f)
        }
    }

    /**
     * 4. 아웃라인 (Interaction)
     */
    object Outline {
        object Pink {
            /**
             * Each colored Outline hue uses the ladder default 700, alter 500, subtle 200, soft
             * 100.
             */
            val default = AtomicColorPalette.Pink.c700
            val alter = AtomicColorPalette.Pink.c500
            val subtle = AtomicColorPalette.Pink.c200
            val soft = AtomicColorPalette.Pink.c100
        }

        object Blue {
            val default = AtomicColorPalette.Blue.c700
            val alter = AtomicColorPalette.Blue.c500
            val subtle = AtomicColorPalette.Blue.c200
            val soft = AtomicColorPalette.Blue.c100
        }

        object Neutral {
            /**
             * Neutral outlines add bright at Grey.c100 and inverse at white, and shift subtle and
             * soft to 300 and 200.
             */
            val default = AtomicColorPalette.Grey.c700
            val alter = AtomicColorPalette.Grey.c500
            val subtle = AtomicColorPalette.Grey.c300
            val soft = AtomicColorPalette.Grey.c200
            val bright = AtomicColorPalette.Grey.c100
            val inverse = AtomicColorPalette.Static.white
        }

        object Primary {
            val default = AtomicColorPalette.Purple.c700
            val alter = AtomicColorPalette.Purple.c500
            val subtle = AtomicColorPalette.Purple.c200
            val soft = AtomicColorPalette.Purple.c100
        }

        object Success {
            val default = AtomicColorPalette.Green.c700
            val alter = AtomicColorPalette.Green.c500
            val subtle = AtomicColorPalette.Green.c200
            val soft = AtomicColorPalette.Green.c100
        }

        object Error {
            val default = AtomicColorPalette.Red.c700
            val alter = AtomicColorPalette.Red.c500
            val subtle = AtomicColorPalette.Red.c200
            val soft = AtomicColorPalette.Red.c100
        }

        object Warning {
            val default = AtomicColorPalette.Yellow.c700
            val alter = AtomicColorPalette.Yellow.c500
            val subtle = AtomicColorPalette.Yellow.c200
            val soft = AtomicColorPalette.Yellow.c100
        }

        object Overlay {
            /**
             * These tints have the same values as Divider.Overlay, so the two overlays currently
             * produce identical colors.
             */
            val default = AtomicColorPalette.Static.black.copy(alpha = 0.05f)
            val subtle = AtomicColorPalette.Static.black.copy(alpha = 0.03f)
            val strong = AtomicColorPalette.Static.black.copy(alpha = 0.1f)
        }
    }

    /**
     * 5. 컨테이너 (Fill)
     */
    object Container {
        object Pink {
            /**
             * Container hues reuse the Outline ladder except for default, which is 800.
             */
            val default = AtomicColorPalette.Pink.c800
            val alter = AtomicColorPalette.Pink.c500
            val subtle = AtomicColorPalette.Pink.c200
            val soft = AtomicColorPalette.Pink.c100
        }

        object Blue {
            val default = AtomicColorPalette.Blue.c800
            val alter = AtomicColorPalette.Blue.c500
            val subtle = AtomicColorPalette.Blue.c200
            val soft = AtomicColorPalette.Blue.c100
        }

        object Neutral {
            /**
             * Only default differs from Outline.Neutral, at 900 instead of 700; every other
             * neutral fill token matches it.
             */
            val default = AtomicColorPalette.Grey.c900
            val alter = AtomicColorPalette.Grey.c500
            val subtle = AtomicColorPalette.Grey.c300
            val soft = AtomicColorPalette.Grey.c200
            val bright = AtomicColorPalette.Grey.c100
            val inverse = AtomicColorPalette.Static.white
        }

        object Primary {
            val default = AtomicColorPalette.Purple.c800
            val alter = AtomicColorPalette.Purple.c500
            val subtle = AtomicColorPalette.Purple.c200
            val soft = AtomicColorPalette.Purple.c100
        }

        object Success {
            val default = AtomicColorPalette.Green.c800
            val alter = AtomicColorPalette.Green.c500
            val subtle = AtomicColorPalette.Green.c200
            val soft = AtomicColorPalette.Green.c100
        }

        object Error {
            val default = AtomicColorPalette.Red.c800
            val alter = AtomicColorPalette.Red.c500
            val subtle = AtomicColorPalette.Red.c200
            val soft = AtomicColorPalette.Red.c100
        }

        object Warning {
            val default = AtomicColorPalette.Yellow.c800
            val alter = AtomicColorPalette.Yellow.c500
            val subtle = AtomicColorPalette.Yellow.c200
            val soft = AtomicColorPalette.Yellow.c100
        }

        object Overlay {
            /**
             * These alphas (0.2, 0.1, 0.5) match Background.Overlay, but the 0.1 tint is named
             * alter here rather than subtle.
             */
            val default = AtomicColorPalette.Static.black.copy(alpha = 0.2f)
            val alter = AtomicColorPalette.Static.black.copy(alpha = 0.1f)
            val strong = AtomicColorPalette.Static.black.copy(alpha = 0.5f)
        }
    }

    /**
     * 6. 브랜드 Brand
     */
    object Brand {
        /**
         * Brand is a flat group with the same 800/500/200/100 ladder as the Container hues.
         */
        val default = AtomicColorPalette.Brand.c800
        val alter = AtomicColorPalette.Brand.c500
        val subtle = AtomicColorPalette.Brand.c200
        val soft = AtomicColorPalette.Brand.c100
    }
}
