/*
 * Defines the app's fixed colours as one object of read-only properties. The colours are grouped
 * by hue with numbered steps. There are also a few accent aliases and some horizontal gradient
 * brushes built from those colours. Every property is a computed getter with no backing field, so
 * each read builds a new Color or Brush. Accents and most gradients read other getters, so a
 * change to a base literal carries through to them. The object holds no state, and the getters can
 * be read in any order.
 */
package com.ixverel.beautyplastic.compose.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Used as a singleton with no constructor arguments. Nothing here reads BabiTheme or any other
 * input, so the same values come back whatever mode the caller is in.
 */
object BabiColorPalette {
    // Magenta——————————————————————————————————————————————————
    val magenta100: Color
        get() = Color(0xFFFDF8FF)
    /**
     * Each getter wraps a 32-bit ARGB literal passed to the Compose Color(Long) constructor. The
     * leading FF byte is the alpha channel, which makes every colour in this group fully opaque.
     */
    val magenta200: Color
        get() = Color(0xFFF2DCFF)
    val magenta300: Color
        get() = Color(0xFFECCDFF)
    val magenta400: Color
        get() = Color(0xFFD38BFF)
    val magenta500: Color
        get() = Color(0xFFCD7AFF)
    val magenta600: Color
        get() = Color(0xFFC059FF)
    val magenta700: Color
        get() = Color(0xFFAA24FD)
    val magenta800: Color
        get() = Color(0xFF881DCA)
    val magenta900: Color
        get() = Color(0xFF661698)

    /**
     * magenta1100 is declared before magenta1000. Callers look up each colour by its property
     * name, so the order of declaration has no effect on which value a name returns.
     */
    val magenta1100: Color
        get() = Color(0xFF220733)
    val magenta1000: Color
        get() = Color(0xFF440E65)
    // Magenta——————————————————————————————————————————————————


    // 紅——————————————————————————————————————————————————
    val red100: Color
        get() = Color(0xFFFFDDDD)
    val red200: Color
        get() = Color(0xFFFFA4AA)
    val red300: Color
        get() = Color(0xFFFB747D)
    val red400: Color
        get() = Color(0xFFFB545E)
    val red500: Color
        get() = Color(0xFFF82D3E)
    val red600: Color
        get() = Color(0xFFC2202E)
    // 紅——————————————————————————————————————————————————


    // 粉紅——————————————————————————————————————————————————
    val pink: Color
        get() = Color(0xFFFFF5F9)
    /**
     * pink100 follows an unsuffixed pink entry. Both are separate literals, and neither getter
     * reads the other.
     */
    val pink100: Color
        get() = Color(0xFFFFF9FB)
    val pink200: Color
        get() = Color(0xFFFFF0F5)
    val pink300: Color
        get() = Color(0xFFFFDEE9)
    val pink400: Color
        get() = Color(0xFFFFC3D8)
    val pink500: Color
        get() = Color(0xFFFF9BBE)
    val pink600: Color
        get() = Color(0xFFFF79A7)
    val pink700: Color
        get() = Color(0xFFFF6B9E)
    val pink800: Color
        get() = Color(0xFFFF528D)
    val pink900: Color
        get() = Color(0xFFFF387D)
    // 粉紅——————————————————————————————————————————————————


    // 銅——————————————————————————————————————————————————
    val bronze100: Color
        get() = Color(0xFFE5B5AD)
    val bronze200: Color
        get() = Color(0xFFD38D82)
    val bronze300: Color
        get() = Color(0xFFC4796E)

    /**
     * The bronze steps jump from 300 to 900 with nothing in between. The numbers are only parts of
     * the names, and no code looks colours up by number, so a missing step is not filled in.
     */
    val bronze900: Color
        get() = Color(0xFF4D2D28)
    // 銅——————————————————————————————————————————————————


    // Gold——————————————————————————————————————————————————
    val gold100: Color
        get() = Color(0xFFFFD967)
    val gold200: Color
        get() = Color(0xFFFFBF00)
    val gold300: Color
        get() = Color(0xFFFFA100)

    /**
     * Like bronze, gold has only steps 100 to 300 and 900. gradientGold uses only gold300 and
     * gold100.
     */
    val gold900: Color
        get() = Color(0xFF664000)
    // Gold——————————————————————————————————————————————————


    // Purple——————————————————————————————————————————————————
    val purple: Color
        get() = Color(0xFF897DFF)
    /**
     * Its literal equals the one in purple600, so the two names return equal Color values. Each
     * getter holds its own copy of the literal, so editing one name does not change the other.
     */
    val purple100: Color
        get() = Color(0xFFF8F8FF)
    val purple200: Color
        get() = Color(0xFFF4F3FF)
    val purple300: Color
        get() = Color(0xFFE6E3FF)
    val purple400: Color
        get() = Color(0xFFD0CBFF)
    val purple500: Color
        get() = Color(0xFFBEB8FF)
    val purple600: Color
        get() = Color(0xFF897DFF)
    val purple700: Color
        get() = Color(0xFF7264FF)
    val purple800: Color
        get() = Color(0xFF604AFF)
    val purple900: Color
        get() = Color(0xFF5336FF)
    // Purple——————————————————————————————————————————————————


    // navi——————————————————————————————————————————————————
    val navi100: Color
        get() = Color(0xFFECF0FC)
    /**
     * The navi group has only two members, navi100 and the unsuffixed navi.
     */
    val navi: Color
        get() = Color(0xFF436AE6)
    // navi——————————————————————————————————————————————————


    // green——————————————————————————————————————————————————
    val green100: Color
        get() = Color(0xFFDFFFF0)
    val green200: Color
        get() = Color(0xFF80EEBB)
    val green300: Color
        get() = Color(0xFF45D2A0)
    val green400: Color
        get() = Color(0xFF00C27C)
    val green500: Color
        get() = Color(0xFF009660)
    val green600: Color
        get() = Color(0xFF00955D)
    // green——————————————————————————————————————————————————


    // Blue——————————————————————————————————————————————————
    val blue100: Color
        get() = Color(0xFFF0F6FF)
    val blue200: Color
        get() = Color(0xFFEAF3FF)
    val blue300: Color
        get() = Color(0xFFBED8FE)
    val blue400: Color
        get() = Color(0xFF93BFFE)
    val blue500: Color
        get() = Color(0xFF7DB2FD)
    val blue600: Color
        get() = Color(0xFF408EFD)
    val blue700: Color
        get() = Color(0xFF277FFD)
    val blue800: Color
        get() = Color(0xFF0E70FD)
    val blue900: Color
        get() = Color(0xFF0065F5)
    // Blue——————————————————————————————————————————————————


    // Neon——————————————————————————————————————————————————
    val neon100: Color
        get() = Color(0xFFFCFFE4)
    val neon200: Color
        get() = Color(0xFFFBFFD6)
    val neon300: Color
        get() = Color(0xFFF9FFC0)
    val neon400: Color
        get() = Color(0xFFF7FFA7)
    val neon500: Color
        get() = Color(0xFFF6FF93)
    val neon600: Color
        get() = Color(0xFFF4FF79)
    val neon700: Color
        get() = Color(0xFFF2FF5E)
    val neon800: Color
        get() = Color(0xFFF0FF45)
    val neon900: Color
        get() = Color(0xFFEAFF00)
    // Neon——————————————————————————————————————————————————


    // Mint——————————————————————————————————————————————————
    val mint100: Color
        get() = Color(0xFFF1FFFA)
    val mint200: Color
        get() = Color(0xFFE4FFF5)
    val mint300: Color
        get() = Color(0xFFD6FFF0)
    val mint400: Color
        get() = Color(0xFFBCFFE7)
    val mint500: Color
        get() = Color(0xFF99FFDA)
    val mint600: Color
        get() = Color(0xFF79FFCF)
    val mint700: Color
        get() = Color(0xFF50FFC0)
    val mint800: Color
        get() = Color(0xFF22FFB0)
    val mint900: Color
        get() = Color(0xFF00FFA4)
    // Mint——————————————————————————————————————————————————


    // grey——————————————————————————————————————————————————
    val grey000: Color
        get() = Color(0xFFFCFCFC)
    val grey100: Color
        get() = Color(0xFFF7F7F9)
    /**
     * The grey group adds a half step, grey150, between grey100 and grey200. A name that ends in
     * 150 is therefore valid here but not in the other groups.
     */
    val grey150: Color
        get() = Color(0xFFF1F1F4)
    val grey200: Color
        get() = Color(0xFFECECEF)
    val grey300: Color
        get() = Color(0xFFDADADF)
    val grey400: Color
        get() = Color(0xFFC8C7CF)
    val grey500: Color
        get() = Color(0xFFA3A3AF)
    val grey600: Color
        get() = Color(0xFF7E7E8F)
    val grey700: Color
        get() = Color(0xFF605F76)
    val grey800: Color
        get() = Color(0xFF484760)
    val grey900: Color
        get() = Color(0xFF373649)

    /**
     * Grey is the only group besides magenta whose steps go past 900, up to 1300.
     */
    val grey1000: Color
        get() = Color(0xFF313142)
    val grey1100: Color
        get() = Color(0xFF272633)
    val grey1200: Color
        get() = Color(0xFF1C1B25)
    val grey1300: Color
        get() = Color(0xFF101016)
    // grey——————————————————————————————————————————————————


    // mono——————————————————————————————————————————————————
    val black: Color
        get() = Color(0xFF000000)
    val white: Color
        get() = Color(0xFFFFFFFF)
    /**
     * This calls the Int overload of Color with 0. All four ARGB channels are zero, including
     * alpha, so the colour draws as fully transparent.
     */
    val transparent: Color
        get() = Color(0)
    // mono——————————————————————————————————————————————————


    // 銀——————————————————————————————————————————————————
    val silver100: Color
        get() = Color(0xFFCCCCD2)
    val silver200: Color
        get() = Color(0xFFA5A5B1)
    val silver300: Color
        get() = Color(0xFF8C8C9B)
    /**
     * Silver has steps 100 to 300 and 900. gradientSilver uses silver300 and silver100.
     */
    val silver900: Color
        get() = Color(0xFF38383E)
    // 銀——————————————————————————————————————————————————


    // warningRed——————————————————————————————————————————————————
    val warningRed: Color
        get() = Color(0xFFFF5630)
    // warningRed——————————————————————————————————————————————————


    // Accent——————————————————————————————————————————————————
    val accentMint: Color
        get() = mint700

    /**
     * Accents read another getter instead of repeating a literal. For example, accentMagenta
     * always returns the current magenta700, and accentMint and accentNeon follow mint700 and
     * neon700 in the same way.
     */
    val accentMagenta: Color
        get() = magenta700

    val accentNeon: Color
        get() = neon700
    // Accent——————————————————————————————————————————————————


    // Gradients——————————————————————————————————————————————————
    // アメジストブルーの美容系グラデーション
    val gradientPlasticSurgery1: Brush
        get() = Brush.horizontalGradient(listOf(
            purple800,  // 深い紫
            purple500   // 明るい紫
        ))

    /**
     * horizontalGradient is called without startX or endX, so Compose spreads the listed colours
     * evenly across the width being drawn. Here purple800 sits at the left edge (0.0) and mint900
     * at the right edge (1.0). The three-stop gold, bronze and silver brushes put their middle
     * colour at 0.5, which gives dark ends and a bright centre.
     */
    val gradientPlasticSurgery2: Brush
        get() = Brush.horizontalGradient(listOf(
            purple800,  // 深い紫
            mint900     // 青みの強い緑
        ))

    // ゴールドのエレガンスグラデーション
    val gradientGold: Brush
        get() = Brush.horizontalGradient(listOf(
            gold300,    // モダンゴールド
            gold100,    // 明るいゴールド
            gold300     // モダンゴールド
        ))

    // ブロンズのエレガンスグラデーション
    val gradientBronze: Brush
        get() = Brush.horizontalGradient(listOf(
            bronze300,  // ダークブロンズ
            bronze100,  // 明るいブロンズ
            bronze300   // ダークブロンズ
        ))

    // シルバーのエレガンスグラデーション
    val gradientSilver: Brush
        get() = Brush.horizontalGradient(listOf(
            silver300,  // ダークシルバー
            silver100,  // 明るいシルバー
            silver300   // ダークシルバー
        ))

    // エステ系グラデーション
    val gradientSkinTreatment1: Brush
        get() = Brush.horizontalGradient(listOf(
            pink800,    // アクセントピンク
            pink500     // アクセントピンク明るめ
        ))

    /**
     * This mixes two hue groups, pink900 and neon800. Like every gradient getter, it builds a new
     * Brush object on each read. gradientBenefit, below, uses raw literals instead of palette
     * getters. Its first literal matches pink500, but changing pink500 will not update it.
     */
    val gradientSkinTreatment2: Brush
        get() = Brush.horizontalGradient(listOf(
            pink900,    // アクセントピンク強め
            neon800     // アクセントイエロー
        ))

    // 特別グラデーション
    val gradientBenefit: Brush
        get() = Brush.horizontalGradient(listOf(
            Color(0xFFFF9BBE),    // アクセントピンク
            Color(0xFFFF2F76),    // より強いピンク
            Color(0xFFF25EFF)     // 濃いピンク
        ))
    // Gradients——————————————————————————————————————————————————
}
