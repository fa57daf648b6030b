/*
 * Supplies the palettes and placement presets that a tooltip reads through TooltipColorStyle,
 * TooltipDirection and TooltipPointerAlignment. Each ColorStyle constant overrides all three
 * colors itself, so a new constant must supply container, icon and label colors. Each Type
 * constant names the side first and the pointer position second, and the two getters split the
 * name back into those parts.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.unit.TooltipColorStyle
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.component.unit.TooltipPointerAlignment
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object Tooltip {
	enum class ColorStyle : TooltipColorStyle {

		/**
		 * Within every constant the icon and label share one color; PLASTICSURGERY_9 and COMMON_9
		 * both use the inverse content color for them.
		 */
		PLASTICSURGERY_9 {
			override val containerColor: Color
				get() = SemanticColorToken.Container.Primary.default

			override val iconColor: Color
				get() = SemanticColorToken.Content.Neutral.inverse

			override val labelColor: Color
				get() = SemanticColorToken.Content.Neutral.inverse
		},

		PLASTICSURGERY_1 {
			override val containerColor: Color
				get() = SemanticColorToken.Container.Primary.subtle

			override val iconColor: Color
				get() = SemanticColorToken.Content.Primary.default

			override val labelColor: Color
				get() = SemanticColorToken.Content.Primary.default
		},

		COMMON_9 {
			override val containerColor: Color
				get() = SemanticColorToken.Container.Neutral.default

			override val iconColor: Color
				get() = SemanticColorToken.Content.Neutral.inverse

			override val labelColor: Color
				get() = SemanticColorToken.Content.Neutral.inverse
		},

		WHITE {
			override val containerColor: Color
				get() = SemanticColorToken.Container.Neutral.inverse

			override val iconColor: Color
				get() = SemanticColorToken.Content.Neutral.default

			override val labelColor: Color
				get() = SemanticColorToken.Content.Neutral.default
		},

		/**
		 * MINT is the only palette whose container is a literal color rather than a semantic
		 * token, so it does not follow token changes.
		 */
		MINT {
			override val containerColor: Color
				get() = Color(0xFF50FFC0) // Mint green

			override val iconColor: Color
				get() = SemanticColorToken.Content.Neutral.default

			override val labelColor: Color
				get() = SemanticColorToken.Content.Neutral.default
		}
	}

	/**
	 * 툴팁 타입 정의
	 * direction과 pointerAlignment 조합으로 정의
	 */
	enum class Type {

		TOP_LEFT,
		TOP_CENTER,
		TOP_RIGHT,

		BOTTOM_LEFT,
		BOTTOM_CENTER,
		BOTTOM_RIGHT,

		LEFT_TOP,
		LEFT_CENTER,
		LEFT_BOTTOM,

		RIGHT_TOP,
		RIGHT_CENTER,
		RIGHT_BOTTOM;

		/**
		 * 방향 반환
		 */
		val direction: TooltipDirection
			get() = when (this) {
				TOP_LEFT, TOP_CENTER, TOP_RIGHT -> TooltipDirection.TOP
				BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> TooltipDirection.BOTTOM
				LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM -> TooltipDirection.LEFT
				RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM -> TooltipDirection.RIGHT
			}

		/**
		 * 포인터 정렬 반환
		 */
		val pointerAlignment: TooltipPointerAlignment
			get() = when (this) {
				// For TOP and BOTTOM tooltips the suffix LEFT, CENTER, RIGHT maps to START,
				// CENTER, END. For LEFT and RIGHT tooltips the suffix TOP, CENTER, BOTTOM maps the
				// same way, so TOP_RIGHT and LEFT_BOTTOM both give END.
				TOP_LEFT, BOTTOM_LEFT, LEFT_TOP, RIGHT_TOP -> TooltipPointerAlignment.START
				TOP_CENTER, BOTTOM_CENTER, LEFT_CENTER, RIGHT_CENTER -> TooltipPointerAlignment.CENTER
				TOP_RIGHT, BOTTOM_RIGHT, LEFT_BOTTOM, RIGHT_BOTTOM -> TooltipPointerAlignment.END
			}
	}
}
