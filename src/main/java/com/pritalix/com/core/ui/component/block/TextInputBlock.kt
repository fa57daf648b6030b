/*
 * Builds two Compose text inputs on BasicTextField, plus a preview of the first.
 * OneLineTextInputBlockComponent stacks an optional title, a single-line field with optional
 * clickable trailing text, and an underline whose color follows the field's focus.
 * TextInputBlockComponent draws the field inside a bordered, filled row whose colors come from the
 * TextFieldStatus. It reports presses through a LaunchedEffect keyed on the press state and
 * reports focus changes through its modifier chain. Neither component keeps the text itself: the
 * caller holds it, passes it as value and applies each edit from onValueChange.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.item.TextFieldStatus
import com.pritalix.com.core.ui.component.unit.HorizontalDividerUnit
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.com.core.ui.theme.commonShape

@Composable
fun OneLineTextInputBlockComponent(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    textStyle: TextStyle = BdsTypography.bodyMDefault.copy(color = SemanticColorToken.Content.Neutral.default),
    title: String = "",
    placeholder: String = "",
    placeholderTextStyle: TextStyle = BdsTypography.bodyMDefault.copy(color = SemanticColorToken.Content.Neutral.soft),
    color: TextInputUnderLineColor = TextInputUnderLineColor(
        focusedColor = SemanticColorToken.Divider.default,
        defaultColor = SemanticColorToken.Divider.default
    ),
    supportingText: String = "",
    supportingTextColor: Color = SemanticColorToken.Content.Neutral.default,
    onClickSupportingText: () -> Unit = {},
) {
    // This source is also handed to BasicTextField, so isFocused tracks that field's focus.
    // Without it the underline would never switch to focusedColor.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The caller's modifier is applied after fillMaxWidth and wrapContentHeight, so its size
    // modifiers come after these defaults.
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .then(modifier)) {
        // With the default empty title, both the title and its 16dp spacer are left out.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleSDefault
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field all row width left after the supporting text and the 8dp
            // gap. readOnly also sets enabled to false, so a read-only field cannot be edited or
            // focused, and its underline stays defaultColor.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                enabled = !readOnly,
                readOnly = readOnly,
                textStyle = textStyle,
                singleLine = true,
                interactionSource = interactionSource,
                decorationBox = { textField ->
                    if (value.isEmpty()) {
                        // The placeholder depends only on whether value is empty, not on focus, so
                        // it stays visible while the empty field is focused.
                        Text(text = placeholder, style = placeholderTextStyle)
                    }
                    textField()
                }
            )

            // The trailing text and its click handler appear only when supportingText is
            // non-empty. The click does not depend on readOnly.
            if (supportingText.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .clickable(onClick = { onClickSupportingText() }),
                    text = supportingText,
                    color = supportingTextColor,
                    style = BdsTypography.bodyMDefault
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The divider color is focusedColor while the field is focused and defaultColor otherwise.
        // Both defaults are Divider.default, so focus shows no visible change unless the caller
        // passes different colors.
        HorizontalDividerUnit(1.dp, 0.dp, null, if (isFocused) color.focusedColor else color.defaultColor)
    }
}

@Composable
fun TextInputBlockComponent(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClickTextField: (() -> Unit)? = null,
    status: TextFieldStatus,
    placeholder: String,
    enabled: Boolean = true,
    onFocusChanged: (Boolean) -> Unit = {},
    content: @Composable () -> Unit = {},
    singleLine: Boolean = false
) {
    // This source is shared with BasicTextField, so isPressed reflects presses on the field.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // 클릭 시 처리
    LaunchedEffect(isPressed) {
        // The effect restarts on every change of isPressed, but it acts only when the value turns
        // true. Each press therefore calls onClickTextField once, the release calls nothing, and a
        // null callback is skipped.
        if (isPressed) {
            onClickTextField?.invoke()
        }
    }

    // The caller's modifier comes first, then focusable(enabled) and a listener that passes each
    // focus change on as a plain Boolean.
    val focusModifier = modifier
        .focusable(enabled)
        .onFocusChanged { focusState -> onFocusChanged(focusState.isFocused) }

    val textStyle = BdsTypography.bodySDefault.copy(color = SemanticColorToken.Content.Neutral.default)

    // Two flags are set separately. status DISABLED turns the field off, while enabled = false
    // only makes it read-only. For example, enabled = false with a non-DISABLED status rejects
    // edits, yet the field can still be pressed, so onClickTextField still fires.
    BasicTextField(
        value = value,
        onValueChange = { text -> onValueChange(text) },
        modifier = focusModifier,
        enabled = status != TextFieldStatus.DISABLED,
        readOnly = !enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        decorationBox = { textField ->
            Row(
                modifier = Modifier
                    .border(1.5.dp, status.getBorderColor(), MaterialTheme.commonShape.medium)
                    .background(status.getBackgroundColor(), RoundedCornerShape(12.dp))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The box takes the width left beside content. In multi-line mode it also fills
                // the height, while a single-line box keeps its natural height. Placeholder and
                // text are both aligned to the start and centered vertically.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .then(if (!singleLine) Modifier.fillMaxHeight() else Modifier),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (value.isEmpty()) {
                        // In multi-line mode the placeholder may wrap without limit; in
                        // single-line mode it is cut to one line.
                        Text(
                            text = placeholder,
                            color = SemanticColorToken.Content.Neutral.soft,
                            maxLines = if (!singleLine) Int.MAX_VALUE else 1,
                            style = BdsTypography.bodySDefault
                        )
                    }
                    // The text field is placed after the placeholder in the same Box, so typed
                    // text draws over it.
                    textField()
                }
                // The trailing content sits after the weighted Box, so it keeps its own size at
                // the row's end.
                content()
            }
        },
    )
}

@Preview
@Composable
fun TextInputBlockPreview() {
    // One remembered string backs the last two previews, so clearing in one also clears the other.
    var text by remember { mutableStateOf("") }
    val title = "입력 타이틀"
    val placeholder = "입력 플레이스 홀더"
    val buttonText = "버튼텍스트"

    PreviewColumn(
        {
            // With every default, only the bare field and its divider show: no title, placeholder
            // or trailing text.
            OneLineTextInputBlockComponent(
                value = "",
                onValueChange = {}
            )
        },
        {
            // Because value is non-empty, the placeholder stays hidden even though one is given.
            OneLineTextInputBlockComponent(
                value = "입력 내용 입니다.",
                onValueChange = {},
                title = title,
                placeholder = placeholder,
                supportingText = buttonText
            )
        },
        {
            // An empty value with a placeholder shows the placeholder text in the field.
            OneLineTextInputBlockComponent(
                value = "",
                onValueChange = {},
                title = title,
                placeholder = placeholder
            )
        },
        {
            // This is an editable field whose trailing text clears the shared string.
            OneLineTextInputBlockComponent(
                value = text,
                onValueChange = { text = it },
                title = title,
                placeholder = placeholder,
                supportingText = "지우기",
                onClickSupportingText = { text = "" }
            )
        },
        {
            // The field is read-only and disabled, yet its trailing text still clears the shared
            // string, because the click ignores readOnly.
            OneLineTextInputBlockComponent(
                value = text,
                onValueChange = { text = it },
                readOnly = true,
                title = title,
                placeholder = placeholder,
                supportingText = "지우기",
                onClickSupportingText = { text = "" }
            )
        }
    )
}
