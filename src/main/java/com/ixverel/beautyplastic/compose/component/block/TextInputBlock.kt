/*
 * Builds Compose text-input blocks. The first is a one-line field with an optional title, a
 * trailing text button and a divider. The second is a bordered field whose colours follow a
 * TextFieldStatus, with a side slot. The third is a sign-up style one-line field whose button sits
 * on either the title row or the input row, with an optional icon and an info caption. All of them
 * are stateless: the caller owns the text and gets every edit through onValueChange, and each
 * shows its placeholder only while the value is empty. A preview wires sample states, two of which
 * share one remembered string.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.TextFieldStatus
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import androidx.compose.ui.platform.testTag

/**
 * Default test tag put on the email-join BasicTextField, so UI tests can find the field when the
 * caller passes no tag of its own.
 */
const val EMAIL_JOIN_TEXT_INPUT_TAG = "EmailJoinOneLineTextInputBlockComponent"

/**
 * 1줄 텍스트 입력 블럭
 * @param value 입력된 텍스트 값
 * @param onValueChange 변경 이벤트
 * @param modifier
 * @param placeholder 미입력시 노출될 플레이스 홀더
 * @param headTitle 상단 노출될 타이틀
 * @param footButtonTitle 하단 타이틀로 노출될 버튼 명
 * @param onClick 버튼 클릭 시 실행 Action
 */
@Composable
fun OneLineTextInputBlockComponent(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    headTitle: String = "",
    placeholder: String = "",
    footButtonTitle: String = "",
    onClick: () -> Unit = {},
) {
    // The full-width and wrap-height modifiers come first and the caller's modifier is chained
    // after them with then. Caller padding or size therefore applies on top of full width instead
    // of replacing it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
    ) {
        // An empty headTitle skips both the title text and its 16dp spacer, so the input row
        // starts at the top with no gap.
        if (headTitle.isNotEmpty()) {
            Text(
                text = headTitle,
                style = BdsTypography.titleSDefault,
                color = SemanticColorToken.Content.Neutral.default,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The field takes weight 1f, so it fills whatever width the button leaves. The 8dp spacing
        // only appears between children, so there is no gap when no button is shown.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 텍스트 필드
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f),
                enabled = enabled,
                readOnly = !enabled,
                textStyle = BdsTypography.bodyMDefault.copy(color = SemanticColorToken.Content.Neutral.default),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (value.isEmpty()) {
                        // The placeholder depends on the value, not on focus. It stays visible
                        // while the field is focused and empty, and it disappears at the first
                        // character typed.
                        Text(
                            text = placeholder,
                            style = BdsTypography.bodyMDefault,
                            color = SemanticColorToken.Content.Neutral.soft
                        )
                    }
                    innerTextField()
                },
            )

            // 버튼
            if (footButtonTitle.isNotEmpty()) {
                // The button is plain clickable text, drawn only when footButtonTitle is not
                // empty. A tap calls onClick, which does nothing by default.
                Text(
                    text = footButtonTitle,
                    style = BdsTypography.bodyMDefault,
                    color = SemanticColorToken.Content.Primary.default,
                    modifier = Modifier
                        .clickable { onClick() },
                )
            }
        }

        // Divider
        Spacer(modifier = Modifier.height(12.dp))
        // The divider and its 12dp spacer are always drawn, whether or not there is a title or
        // button.
        HorizontalDividerUnitComponent()
    }
}

/**
 *
 * @param value 입력된 텍스트 값
 * @param onValueChange 변경 이벤트
 * @param status 텍스트필드 상태 컬러변경.
 * @param modifier
 * @param onClick 텍스트필드가 눌렸을 때 이벤트
 * @param onFocusChanged 포커스 변경시 이벤트
 * @param enabled 입력 가능 여부 (false 이면 ReadOnly)
 * @param content 텍스트 필드 옆 영역
 * @param singleLine 한 줄 입력 여부
 */
@Suppress("Deprecation")
@Composable
fun TextInputBlockComponent(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClick: (() -> Unit)? = null,
    status: TextFieldStatus,
    placeholder: String,
    enabled: Boolean = true,
    onFocusChanged: (Boolean) -> Unit = {},
    content: @Composable () -> Unit = {},
    singleLine: Boolean = false,
) {
    // The source is remembered so it survives recomposition. Passing it to BasicTextField feeds
    // the field's press interactions into isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    
    // The effect is keyed on the pressed flag, so it restarts on every press and release. It calls
    // onClick only when the flag turns true, so one tap fires onClick once, at press-down. A null
    // onClick does nothing.
    LaunchedEffect(isPressed.value) {
        if (isPressed.value) {
            onClick?.invoke()
        }
    }
    
    // Two flags drive this field. Only status DISABLED disables it, while enabled controls
    // readOnly, focusability and focus callbacks. For example, status DISABLED with enabled true
    // gives an uneditable field. Enabled false with any other status keeps the field enabled but
    // read-only, so a press still reaches onClick.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        interactionSource = interactionSource,
        modifier = modifier
            .focusable(enabled)
            .onFocusChanged { focusState ->
                if (enabled) {
                    // Focus changes are reported only while enabled is true. With enabled false,
                    // onFocusChanged is never called.
                    onFocusChanged(focusState.isFocused)
                }
            },
        enabled = status != TextFieldStatus.DISABLED,
        readOnly = !enabled,
        textStyle = BdsTypography.bodySDefault.copy(
            color = SemanticColorToken.Content.Neutral.default,
        ),
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .border(1.5.dp, status.getBorderColor(), RoundedCornerShape(12.dp))
                    .background(status.getBackgroundColor(), RoundedCornerShape(12.dp))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text area takes the width left over after content(). When singleLine is
                // false, fillMaxHeight also lets it stretch to the row's height.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .then(if (!singleLine) {
                            Modifier.fillMaxHeight()
                        } else {
                            Modifier
                        })
                ) {
                    if (value.isEmpty()) {
                        // The placeholder may wrap to any number of lines in multi-line mode, and
                        // is cut to one line when singleLine is true.
                        Text(
                            text = placeholder,
                            style = BdsTypography.bodySDefault,
                            color = SemanticColorToken.Content.Neutral.soft,
                            maxLines = if (!singleLine) Int.MAX_VALUE else 1,
                        )
                    }
                    // The inner field is placed inside the same Box as the placeholder, so both
                    // share the weighted area.
                    innerTextField()
                }
                // The side slot sits inside the bordered row, so it shares the border, the
                // background and the 12dp padding with the text.
                content()
            }
        },
    )
}

/**
 * Here readOnly and enabled are separate parameters, unlike the other blocks, which derive one
 * from the other. The default focusRequester is remembered per call. A caller that passes its own
 * can move focus to this field from code.
 */
@Composable
fun EmailJoinOneLineTextInputBlockComponent(
    tag: String = EMAIL_JOIN_TEXT_INPUT_TAG,
    value: String,
    onValueChange: (String) -> Unit,
    readOnly: Boolean = false,
    modifier: Modifier = Modifier,
    headTitle: String = "",
    placeholder: String = "",
    iconRes: Int? = null,
    type: ButtonOptionSpace = ButtonOptionSpace.INPUT_LINE,
    buttonText: String = "",
    buttonTextColor: Color = SemanticColorToken.Content.Neutral.soft,
    buttonTextStyle: TextStyle = BdsTypography.bodySDefault,
    isButtonClickable: Boolean = true,
    btnAction: () -> Unit = {},
    infoText: String = "",
    infoTextColor: Color = SemanticColorToken.Content.Neutral.soft,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    enabled: Boolean = true,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
    ) {
        // When headTitle is empty, the whole title row is skipped, including any TITLE_LINE
        // button. A TITLE_LINE button with no title is therefore never shown.
        if (headTitle.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (headTitle.isNotEmpty()) {
                    Text(
                        text = headTitle,
                        modifier = Modifier.weight(1f),
                        style = BdsTypography.bodySStrong,
                        color = SemanticColorToken.Content.Neutral.default,
                    )
                }
                // type 이 TITLE_LINE 이면 버튼을 타이틀 줄에 노출
                if (buttonText.isNotEmpty() && type == ButtonOptionSpace.TITLE_LINE) {
                    // The click handler is attached only when isButtonClickable is true. Otherwise
                    // the text is shown in the same colour and style but ignores taps.
                    Text(
                        text = buttonText,
                        modifier = Modifier.then(
                            if (isButtonClickable) Modifier.clickable { btnAction() } else Modifier
                        ),
                        color = buttonTextColor,
                        style = buttonTextStyle,
                    )
                }
            }
            // A 10dp gap separates the title row from the input row, and it appears only when the
            // title row does.
            Spacer(modifier = Modifier.height(10.dp))
        }

        // Children go left to right: the field (weight 1f), then the INPUT_LINE button, then the
        // icon. The 8dp spacing is added only between the children that are present.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 텍스트 필드
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .testTag(tag)
                    .weight(1f)
                    .focusRequester(focusRequester),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = BdsTypography.bodySDefault.copy(color = SemanticColorToken.Content.Neutral.default),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                visualTransformation = visualTransformation,
                decorationBox = { innerTextField ->
                    if (value.isEmpty()) {
                        // The placeholder is held to one line, matching the singleLine field.
                        Text(
                            text = placeholder,
                            style = BdsTypography.bodySDefault,
                            color = SemanticColorToken.Content.Neutral.soft,
                            maxLines = 1,
                        )
                    }
                    innerTextField()
                },
            )

            // type 이 INPUT_LINE 이면 버튼을 입력 줄에 노출
            if (buttonText.isNotEmpty() && type == ButtonOptionSpace.INPUT_LINE) {
                // Same rendering as the title-line button. With TITLE_LINE it is skipped here and
                // drawn in the title row instead.
                Text(
                    text = buttonText,
                    modifier = Modifier.then(
                        if (isButtonClickable) Modifier.clickable { btnAction() } else Modifier
                    ),
                    color = buttonTextColor,
                    style = buttonTextStyle,
                )
            }

            // A null iconRes hides the icon. A null contentDescription makes accessibility
            // services treat it as decorative.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize(),
                )
            }
        }

        // Divider
        Spacer(modifier = Modifier.height(8.dp))
        // The divider sits 8dp below the input row and is always drawn.
        HorizontalDividerUnitComponent()

        // The caption and its 10dp gap appear only when infoText is not empty.
        if (infoText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = infoText,
                color = infoTextColor,
                style = BdsTypography.captionSDefault,
            )
        }
    }
}

@Composable
fun TextInputBlockPreview() {
    val title = "입력 타이틀"
    val placeholder = "입력 플레이스 홀더"
    val buttonText = "버튼텍스트"
    // This state is shared by the last two samples. Typing in one updates the other, and either
    // 지우기 button clears both.
    var state by remember { mutableStateOf("") }
    PreviewColumn(
        {
            // A DISABLED status with an empty value and placeholder shows only the bordered box,
            // with nothing inside.
            TextInputBlockComponent(
                value = "",
                onValueChange = {},
                status = TextFieldStatus.DISABLED,
                placeholder = "",
            )
        },
        {
            // The fixed value and no-op onValueChange throw away edits, so the shown text never
            // changes.
            OneLineTextInputBlockComponent(
                value = "입력 내용 입니다.",
                onValueChange = {},
                headTitle = title,
                placeholder = placeholder,
                footButtonTitle = buttonText,
            )
        },
        {
            // The empty value shows the placeholder, and without footButtonTitle no button is
            // drawn.
            OneLineTextInputBlockComponent(
                value = "",
                onValueChange = {},
                headTitle = title,
                placeholder = placeholder,
            )
        },
        {
            OneLineTextInputBlockComponent(
                value = state,
                onValueChange = { state = it },
                headTitle = title,
                placeholder = placeholder,
                footButtonTitle = "지우기",
                onClick = { state = "" },
            )
        },
        {
            // Passing enabled = true matches the default, so this sample renders the same as the
            // one before it.
            OneLineTextInputBlockComponent(
                value = state,
                onValueChange = { state = it },
                enabled = true,
                headTitle = title,
                placeholder = placeholder,
                footButtonTitle = "지우기",
                onClick = { state = "" },
            )
        },
    )
}
