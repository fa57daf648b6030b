/*
 * Maps text-field states, layout styles and trailing variants to the colors, paddings and heights
 * a text field reads. Status colors come from composable getters, so they resolve only during
 * composition. Style paddings and TrailingStyle heights read the object's private constants when
 * called. TrailingStyle is sealed, so a when over it needs no else branch.
 */
package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object TextField {
	enum class Status {
		INACTIVE,
		TYPING,
		ERROR,
		DISABLED,
		ACTIVATED;

		/**
		 * INACTIVE, DISABLED and ACTIVATED share the soft outline, TYPING alone gets the default
		 * outline, and ERROR borrows the error content color for its border.
		 */
		val borderColor : Color
			@Composable
			get() = when (this) {
				INACTIVE -> SemanticColorToken.Outline.Neutral.soft
				DISABLED, ACTIVATED -> SemanticColorToken.Outline.Neutral.soft
				TYPING -> SemanticColorToken.Outline.Neutral.default
				ERROR -> SemanticColorToken.Content.Error.default
			}

		/**
		 * Only DISABLED fills the box; every other status is transparent, so only the border
		 * shows.
		 */
		val containerColor: Color
			@Composable
			get() = when (this) {
				DISABLED -> SemanticColorToken.Container.Neutral.bright
				else -> Color.Transparent
			}

		val placeholderColor: Color
			@Composable
			get() = when (this) {
				DISABLED -> SemanticColorToken.Content.Neutral.light
				else -> SemanticColorToken.Content.Neutral.soft
			}

		/**
		 * ERROR keeps the default text color, so an error changes the border but not the entered
		 * text.
		 */
		val textColor: Color
			@Composable
			get() = when (this) {
				INACTIVE -> SemanticColorToken.Content.Neutral.soft
				TYPING, ACTIVATED -> SemanticColorToken.Content.Neutral.default
				ERROR -> SemanticColorToken.Content.Neutral.default
				DISABLED -> SemanticColorToken.Content.Neutral.light
			}
	}

	enum class Style {
		CONTAINER,
		UNDERLINE;

		val topPadding : Dp
			get() = when (this) {
				CONTAINER -> containerTopPadding
				UNDERLINE -> underlineTopPadding
			}

		val bottomPadding : Dp
			get() = when (this) {
				CONTAINER -> containerBottomPadding
				UNDERLINE -> underlineBottomPadding
			}
	}

	private val defaultHeight = 48.dp
	private val multilineHeight = 140.dp

	sealed interface TrailingStyle {
		val height: Dp

		data object TrailingDefault : TrailingStyle {
			override val height: Dp
				get() = defaultHeight
		}

		data class TrailingCounter(
			val maxLength : Int?,
			val showCounter : Boolean
		) : TrailingStyle {
			/**
			 * TrailingCounter is the only trailing style taller than 48dp, at 140dp.
			 */
			override val height: Dp
				get() = multilineHeight
		}

		data class TrailingChip(
			val chipType: ButtonChip.Type = ButtonChip.Type.FILL,
			val chipSize: ButtonChip.Size = ButtonChip.Size.SMALL,
			val chipColor: ButtonRule.ColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
			val chipText: String,
			val chipEnabled: Boolean = true,
			val onChipClick: () -> Unit = {},
		) : TrailingStyle {
			override val height: Dp
				get() = defaultHeight
		}

		data class TrailingValue(
			val unitText : String,
		) : TrailingStyle {
			override val height: Dp
				get() = defaultHeight
		}
	}

	/**
	 * UNDERLINE pads 4dp above and 0dp below, while CONTAINER pads 12dp on each side, so an
	 * underline field gets 20dp less vertical padding (4dp against 24dp).
	 */
	private val containerTopPadding = 12.dp
	private val underlineTopPadding = 4.dp
	private val containerBottomPadding = 12.dp
	private val underlineBottomPadding = 0.dp
}
