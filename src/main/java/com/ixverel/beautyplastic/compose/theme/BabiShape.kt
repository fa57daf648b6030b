package com.ixverel.beautyplastic.compose.theme

import androidx.compose.ui.graphics.Shape

/**
 * プロジェクト固有のシェイプ定義
 * @param xSmall 極小サイズのシェイプ
 * @param small 小サイズのシェイプ
 * @param medium 中サイズのシェイプ
 * @param large 大サイズのシェイプ
 * @param xLarge 特大サイズのシェイプ
 * @param xxLarge 超特大サイズのシェイプ
 * @param circle 円形のシェイプ
 */
data class BabiShape(
    val xSmall: Shape,
    val small: Shape,
    val medium: Shape,
    val large: Shape,
    val xLarge: Shape,
    val xxLarge: Shape,
    val circle: Shape
)
