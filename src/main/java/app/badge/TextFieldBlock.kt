/*
 * Draws a styled text field through TextFieldUnit, taking its colors from status and its height
 * from trailing, and picking extra content by the subtype of trailing. TrailingValue adds a unit
 * label and TrailingChip adds a chip, both as start content. TrailingCounter makes the field
 * multi-line and, when showCounter is set, adds a character count as end content. The count is the
 * raw length of value, grouped with thousands separators, and it switches to the error color once
 * it passes maxLength.
 */
package app.badge

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.component.unit.TextFieldUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import java.text.DecimalFormat

/**
 * Text field block whose trailing content and supporting counter are chosen by [trailing].
 */
@Composable
fun textFieldBlock(
    style: TextField.Style,
    trailing: TextField.TrailingStyle = TextField.TrailingStyle.TrailingDefault,
    status: TextField.Status = TextField.Status.INACTIVE,
    value: String,
    placeholder: String = "",
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = status != TextField.Status.DISABLED,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChange: (Boolean) -> Unit = {},
) {
    // A TrailingCounter style is the multi-line field and draws its own count at its bottom end;
    // every other style is a single line.
    TextFieldUnit(
        container = style == TextField.Style.UNDERLINE,
        containerHeight = trailing.height,
        containerSidePadding = 16.dp,
        shape = 8.dp,
        textStyle = BdsTypography.bodyMDefault,
        textTintColor = status.containerColor,
        textFocusColor = status.textColor,
        holderTintColor = status.placeholderColor,
        holderFocusColor = status.borderColor,
        value = value,
        placeholder = placeholder,
        onValueChange = onValueChange,
        enabled = enabled,
        singleLine = trailing !is TextField.TrailingStyle.TrailingCounter,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        startContent = when (trailing) {
            is TextField.TrailingStyle.TrailingValue -> {
                { unitTextContent(trailing.unitText) }
            }

            is TextField.TrailingStyle.TrailingChip -> {
                {
                    // A disabled chip is still drawn, but it gets an empty click handler in place
                    // of onChipClick.
                    ButtonChipBlock(
                        type = trailing.chipType,
                        size = trailing.chipSize,
                        colorSet = trailing.chipColor,
                        text = trailing.chipText,
                        onClick = if (trailing.chipEnabled) trailing.onChipClick else { {} },
                    )
                }
            }

            else -> null
        },
        endContent = if (trailing is TextField.TrailingStyle.TrailingCounter && trailing.showCounter) {
            { characterCountText(value.length, trailing.maxLength) }
        } else {
            null
        },
        onFocusChange = onFocusChange,
    )
}

@Composable
private fun characterCountText(count: Int, maxLength: Int?) {
    // Only going strictly over the limit turns the count red: 10 of 10 stays soft, while 11 of 10
    // uses the error color; with no limit it never turns red.
    val color = if (maxLength != null && count > maxLength) {
        SemanticColorToken.Content.Error.default
    } else {
        SemanticColorToken.Content.Neutral.soft
    }

    Text(
        text = if (maxLength == null) {
            // With no limit, only the count is shown, so 1234 reads 1,234; with a limit of 2000,
            // it reads 1,234/2,000.
            count.formatCount()
        } else {
            "${count.formatCount()}/${maxLength.formatCount()}"
        },
        color = color,
        style = BdsTypography.captionMDefault,
    )
}

/**
 * Plain label for the unit text of TrailingValue, in the default neutral color and small body
 * type.
 */
@Composable
private fun unitTextContent(text: String) {
    Text(
        text = text,
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.bodySDefault,
    )
}

/**
 * Builds a new DecimalFormat on each call; the pattern groups digits by thousands, and the
 * separator character follows the default locale.
 */
private fun Int.formatCount(): String = DecimalFormat("#,###").format(this)
