/*
 * Defines the app's colour tokens as Compose Color getters, grouped into numbered scales per
 * colour family, plus a few aliases and horizontal gradient brushes built from those tokens. Every
 * member is a computed getter rather than a stored val, so each read builds a new Color or Brush.
 * Aliases and gradients read the base getters at access time, so editing a base token changes
 * everything derived from it. The object holds no state, and its members can be read in any order.
 */
package com.pritalix.android.gallerypicker.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * 바비톡 앱 전체에서 사용하는 색상 팔레트를 정의합니다.
 *
 * 이 객체는 기본 팔레트 색상과 앱 전반에서 사용할 그라디언트 브러시를 제공합니다.
 */
object BabiColorPalette {
    // 기본색상
    val primary100: Color get() = Color(0xFFF8F8FF)
    /**
     * Each literal is a 32-bit ARGB value whose top byte is alpha, so the 0xFF prefix used by
     * almost every token here means fully opaque; the step number only orders tokens within one
     * family.
     */
    val primary200: Color get() = Color(0xFFF4F3FF)
    val primary300: Color get() = Color(0xFFE6E3FF)
    val primary400: Color get() = Color(0xFFD0CBFF)
    val primary500: Color get() = Color(0xFFBEB8FF)
    val primary600: Color get() = Color(0xFF897DFF)
    val primary700: Color get() = Color(0xFF7264FF)
    val primary800: Color get() = Color(0xFF604AFF)
    val primary900: Color get() = Color(0xFF5336FF)

    val magenta100: Color get() = Color(0xFFFDF8FF)
    val magenta200: Color get() = Color(0xFFF2DCFF)
    val magenta300: Color get() = Color(0xFFECCDFF)
    val magenta400: Color get() = Color(0xFFD38BFF)
    val magenta500: Color get() = Color(0xFFCD7AFF)
    val magenta600: Color get() = Color(0xFFC059FF)
    val magenta700: Color get() = Color(0xFFAA24FD)
    val magenta800: Color get() = Color(0xFF881DCA)
    val magenta900: Color get() = Color(0xFF661698)
    val magenta1000: Color get() = Color(0xFF440E65)
    val magenta1100: Color get() = Color(0xFF220733)

    /**
     * This has the same value as primary600 but is a separate literal, so changing one does not
     * change the other.
     */
    val primary: Color get() = Color(0xFF897DFF)

    val gold100: Color get() = Color(0xFFFFD967)
    val gold200: Color get() = Color(0xFFFFBF00)
    val gold300: Color get() = Color(0xFFFFA100)
    val gold900: Color get() = Color(0xFF664000)


    val silver100: Color get() = Color(0xFFCCCCD2)
    val silver200: Color get() = Color(0xFFA5A5B1)
    val silver300: Color get() = Color(0xFF8C8C9B)
    val silver900: Color get() = Color(0xFF38383E)


    val bronze100: Color get() = Color(0xFFE5B5AD)
    val bronze200: Color get() = Color(0xFFD38D82)
    val bronze300: Color get() = Color(0xFFC4796E)
    val bronze900: Color get() = Color(0xFF4D2D28)

    /**
     * This unnumbered treatment token is its own literal and does not alias any numbered treatment
     * step.
     */
    val treatment: Color get() = Color(0xFFFFF5F9)
    val treatment100: Color get() = Color(0xFFFFF9FB)
    val treatment200: Color get() = Color(0xFFFFF0F5)
    val treatment300: Color get() = Color(0xFFFFDEE9)
    val treatment400: Color get() = Color(0xFFFFC3D8)
    val treatment500: Color get() = Color(0xFFFF9BBE)
    val treatment600: Color get() = Color(0xFFFF79A7)
    val treatment700: Color get() = Color(0xFFFF6B9E)
    val treatment800: Color get() = Color(0xFFFF528D)
    val treatment900: Color get() = Color(0xFFFF387D)

    val neon100: Color get() = Color(0xFFFCFFE4)
    val neon200: Color get() = Color(0xFFFBFFD6)
    val neon300: Color get() = Color(0xFFF9FFC0)
    val neon400: Color get() = Color(0xFFF7FFA7)
    val neon500: Color get() = Color(0xFFF6FF93)
    val neon600: Color get() = Color(0xFFF4FF79)
    val neon700: Color get() = Color(0xFFF2FF5E)
    val neon800: Color get() = Color(0xFFF0FF45)
    val neon900: Color get() = Color(0xFFEAFF00)

    val mint100: Color get() = Color(0xFFF1FFFA)
    val mint200: Color get() = Color(0xFFE4FFF5)
    val mint300: Color get() = Color(0xFFD6FFF0)
    val mint400: Color get() = Color(0xFFBCFFE7)
    val mint500: Color get() = Color(0xFF99FFDA)
    val mint600: Color get() = Color(0xFF79FFCF)
    val mint700: Color get() = Color(0xFF50FFC0)
    val mint800: Color get() = Color(0xFF22FFB0)
    val mint900: Color get() = Color(0xFF00FFA4)

    /**
     * The alpha byte is 0x00, so this colour draws nothing whatever its RGB bytes are.
     */
    val transparent: Color get() = Color(0x00000000)

    val pink: Color get() = Color(0xFFFF508C)
    /**
     * This value is identical to treatment200, but the two are independent literals and can drift
     * apart if only one is edited.
     */
    val pink100: Color get() = Color(0xFFFFF0F5)
    /**
     * The grey scale starts at 000 and includes an extra 150 step between 100 and 200, so its
     * numbers are not evenly spaced.
     */
    val grey000: Color get() = Color(0xFFFCFCFC)
    val grey100: Color get() = Color(0xFFF7F7F9)
    val grey150: Color get() = Color(0xFFF1F1F4)
    val grey200: Color get() = Color(0xFFECECEF)
    val grey300: Color get() = Color(0xFFDADADF)
    val grey400: Color get() = Color(0xFFC8C7CF)
    val grey500: Color get() = Color(0xFFA3A3AF)
    val grey600: Color get() = Color(0xFF7E7E8F)
    val grey700: Color get() = Color(0xFF605F76)
    val grey800: Color get() = Color(0xFF484760)
    val grey900: Color get() = Color(0xFF373649)
    val grey1000: Color get() = Color(0xFF313142)
    val grey1100: Color get() = Color(0xFF272633)
    val grey1200: Color get() = Color(0xFF1C1B25)
    val grey1300: Color get() = Color(0xFF101016)

    val blue100: Color get() = Color(0xFFECF0FC)
    val green100: Color get() = Color(0xFFDFFFF0)
    val red100: Color get() = Color(0xFFFFDDDD)
    val red200: Color get() = Color(0xFFFFA4AA)
    val green200: Color get() = Color(0xFF80EEBB)
    val blue: Color get() = Color(0xFF436AE6)

    val green300: Color get() = Color(0xFF45D2A0)
    val red300: Color get() = Color(0xFFFB747D)
    val red400: Color get() = Color(0xFFFB545E)
    val red500: Color get() = Color(0xFFF82D3E)
    val green400: Color get() = Color(0xFF00C27C)
    val warningRed: Color get() = Color(0xFFFF5630)
    val green500: Color get() = Color(0xFF009660)
    val green600: Color get() = Color(0xFF00955D)
    val red600: Color get() = Color(0xFFC2202E)

    // 커뮤니티 색상 정의
    val community100: Color get() = Color(0xFFF0F6FF)
    val community200: Color get() = Color(0xFFEAF3FF)
    val community300: Color get() = Color(0xFFBED8FE)
    val community400: Color get() = Color(0xFF93BFFE)
    val community500: Color get() = Color(0xFF7DB2FD)
    val community600: Color get() = Color(0xFF408EFD)
    val community700: Color get() = Color(0xFF277FFD)
    val community800: Color get() = Color(0xFF0E70FD)
    val community900: Color get() = Color(0xFF0065F5)

    val black: Color get() = Color(0xFF000000)
    val white: Color get() = Color(0xFFFFFFFF)


    /**
     * These aliases read magenta700, mint700 and neon700 on each access, so retuning those steps
     * also changes the accents.
     */
    val accentMagenta: Color get() = magenta700
    val accentMint: Color get() = mint700
    val accentNeon: Color get() = neon700

    /**
     * Each tier gradient puts the 300 step at both ends and the 100 step in the middle. With no
     * start or end given, horizontalGradient spaces the stops evenly across the drawn width, so
     * the 100 step sits at the horizontal centre and the ends match.
     */
    val gradientBronze: Brush get() = Brush.horizontalGradient(listOf(bronze300, bronze100, bronze300))
    val gradientSilver: Brush get() = Brush.horizontalGradient(listOf(silver300, silver100, silver300))
    val gradientGold: Brush get() = Brush.horizontalGradient(listOf(gold300, gold100, gold300))
    /**
     * The two-stop gradients run left to right from the first listed token to the second; for
     * example, treatment800 at the left edge blends into treatment500 at the right.
     */
    val gradientSkinTreatment1: Brush get() = Brush.horizontalGradient(listOf(treatment800, treatment500))
    val gradientSkinTreatment2: Brush get() = Brush.horizontalGradient(listOf(treatment900, neon800))
    val gradientPlasticSurgery1: Brush get() = Brush.horizontalGradient(listOf(primary800, primary500))
    val gradientPlasticSurgery2: Brush get() = Brush.horizontalGradient(listOf(primary800, mint900))
    /**
     * Unlike the other gradients, this one uses inline literals. Its first stop equals
     * treatment500, but it will not follow edits to that token.
     */
    val gradientBenefit: Brush get() = Brush.horizontalGradient(listOf(Color(0xFFFF9BBE), Color(0xFFFF2F76), Color(0xFFF25EFF)))

}
