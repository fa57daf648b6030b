package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

/** 텍스트, 컨텐츠 색상을 고정 색상 값(0xFF7E7E8F) 으로 사용하기 위한 객체 */
internal object FixedColorProvider: ColorProducer {
	/**
	 * Alpha byte is 0xFF, so the color is always fully opaque, whatever the theme.
	 */
	override fun invoke(): Color = Color(0xFF7E7E8F)
}
