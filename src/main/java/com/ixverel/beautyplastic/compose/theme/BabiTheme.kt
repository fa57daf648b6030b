package com.ixverel.beautyplastic.compose.theme

/**
 * テーマの種類（ライトモード/ダークモード）
 */
enum class BabiTheme {
    /**
     * ライトモード
     */
    LIGHT,

    /**
     * ダークモード
     */
    DARK,
}
