/*
 * Builds single-line and multi-line text field items whose status sets the colours and wording of
 * a helper row under the input. Each field keeps its own text, focus and toggle flags in
 * remembered MutableState. A derived status is computed from these by a resolver that checks, in
 * this order, disabled, error, typing, empty and filled. User edits go through a length-limited
 * change handler that writes local state before notifying the caller, and focus changes come back
 * through a handler that sets the focus flag. The second single-line overload only builds an end
 * slot of label, icon and button and hands everything to the first.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.text.KeyboardOptions

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.unit.ButtonChipUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TextInputBlockComponent
import com.ixverel.beautyplastic.compose.component.block.iconBlockById
import com.ixverel.beautyplastic.compose.component.block.iconBlockTinted
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import app.resources3.DrawableRes
import com.ixverel.beautyplastic.R

/**
 * 입력 필드 아래에 도움말/오류 문구, 토글 아이콘, 글자 수를 표시하는 한 줄 텍스트 필드입니다.
 */
@Composable
fun SingleLineTextFieldItemComponent(
    text: String = "",
    onTextChange: (String) -> Unit = { },
    options: KeyboardOptions = KeyboardOptions.Default,
    trailingAction: (() -> Unit)? = null,
    enabled: Boolean = true,
    active: Boolean = true,
    supportText: String = "",
    supportIcon: Int? = R.drawable.status_icon,
    validator: (String) -> Boolean = { false },
    errorText: String = "",
    errorIcon: Int? = R.drawable.status_icon,
    placeholder: String = "",
    maxLength: Int = Int.MAX_VALUE,
    counterPosition: TextFieldLengthCountPosition = TextFieldLengthCountPosition.DEFAULT,
    showToggle: Boolean = false,
    toggled: Boolean = false,
    onToggle: ((Boolean) -> Unit)? = null,
    endComponent: @Composable () -> Unit,
) {
    // Local copy of the text, so the field can show edits at once. It starts from the text
    // parameter, and the LaunchedEffect below overwrites it whenever that parameter changes.
    val textFieldText = remember { mutableStateOf(text) }
    val focused = remember { mutableStateOf(false) }
    // Seeded from toggled only on first composition; later changes to toggled are not read,
    // because remember has no key.
    val expanded = remember { mutableStateOf(toggled) }

    // Rebuilt when text, active or focus changes. enabled, validator and trailingAction are not
    // keys, so a new value of one of them alone is seen only at the next rebuild. Example: active,
    // validator false, focused, no trailingAction gives TYPING; the same with a trailingAction and
    // empty text gives INACTIVE.
    val status = remember(readInputText(textFieldText), active, readFocused(focused)) {
        derivedStateOf {
            resolveSingleLineStatus(
                active = active,
                validator = validator,
                trailingAction = trailingAction,
                enabled = enabled,
                text = textFieldText,
                typing = focused,
            )
        }
    }

    // Example: status ON_ERROR with errorText "" hides the helper text even if supportText is set,
    // because only the text matching the status counts.
    val helperVisible = remember(readStatus(status), errorText, supportText) {
        derivedStateOf {
            shouldShowSupportText(errorText = errorText, supportText = supportText, status = status)
        }
    }

    // Keyed on counterPosition and maxLength.
    // Int.MAX_VALUE means no limit and no counter.
    val counterVisible = remember(counterPosition, maxLength) {
        mutableStateOf(maxLength < Int.MAX_VALUE && counterPosition == TextFieldLengthCountPosition.DEFAULT)
    }

    // The helper row is shown if any one of three things needs it: the toggle, a non-empty helper
    // text, or the outside counter.
    val supportVisible = remember(helperVisible.value, showToggle, counterVisible.value) {
        derivedStateOf { isFieldActive(showToggle, helperVisible, counterVisible) }
    }

    // Runs on first composition and whenever the caller passes a different text. This keeps
    // outside resets in step with the local copy. On the first run it just writes the same value
    // again.
    LaunchedEffect(text) { writeInputText(textFieldText, text) }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        TextInputBlockComponent(
            modifier = Modifier.fillMaxWidth(),
            value = readInputText(textFieldText),
            onValueChange = remember(maxLength, onTextChange) {
                // An edit that would exceed maxLength is dropped whole, not cut short. With
                // maxLength 20 and 19 characters, pasting two more leaves both the field and the
                // caller unchanged. Rebuilt when the limit or callback changes, so the handler
                // never keeps stale values.
                onLengthLimitedTextChange(maxLength, onTextChange, textFieldText)
            },
            keyboardOptions = options,
            onClick = trailingAction,
            status = readStatus(status),
            placeholder = placeholder,
            enabled = enabled,
            onFocusChanged = remember { onFocusChanged(focused) },
            content = {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // INNER counter sits inside the input before the end slot. For "Text" with
                    // maxLength 20 it reads "4/20". It is hidden when there is no limit.
                    if (counterPosition == TextFieldLengthCountPosition.INNER && maxLength < Int.MAX_VALUE) {
                        Text(
                            text = "${readInputText(textFieldText).length}/$maxLength",
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.bodySDefault,
                        )
                    }
                    endComponent()
                }
            },
            singleLine = true,
        )
        // Without this check, an empty row with its padding would still take space under the
        // field.
        if (supportVisible.value) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The toggle takes the icon slot first. The status icon is shown only when
                    // there is no toggle and the icon for the current status is non-null.
                    if (showToggle) {
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .clickable(onClick = remember(onToggle) { { onToggleClick(onToggle, expanded) } }),
                        ) {
                            // The icon follows the local expanded flag, which onToggleClick flips
                            // on each tap.
                            iconBlockById(
                                if (readExpanded(expanded)) R.drawable.toggle_on_icon else R.drawable.toggle_off_icon
                            )
                        }
                    } else if (
                        readStatus(status) == TextFieldStatus.ON_ERROR && errorIcon != null ||
                        readStatus(status) != TextFieldStatus.ON_ERROR && supportIcon != null
                    ) {
                        Box(modifier = Modifier.size(16.dp)) {
                            // The !! depends on the condition above having checked the icon for
                            // this same status against null.
                            iconBlockTinted(
                                if (readStatus(status) == TextFieldStatus.ON_ERROR) errorIcon!! else supportIcon!!,
                                readStatus(status).getHelpIconColor(),
                            )
                        }
                    }
                    // 상태가 ON_ERROR 이면 errorText, 아니면 supportText 를 표시
                    Text(
                        text = if (readStatus(status) == TextFieldStatus.ON_ERROR) errorText else supportText,
                        color = readStatus(status).getHelpTextColor(),
                        style = BdsTypography.captionMDefault,
                    )
                }
                // Same test as counterVisible, so whenever this outside counter is drawn,
                // supportVisible is already true and the row exists.
                if (maxLength < Int.MAX_VALUE && counterPosition == TextFieldLengthCountPosition.DEFAULT) {
                    Text(
                        text = "${readInputText(textFieldText).length}/$maxLength",
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionMDefault,
                    )
                }
            }
        }
    }
}

/**
 * 끝 영역에 라벨, 아이콘, 버튼을 붙인 한 줄 텍스트 필드입니다.
 */
@Composable
fun SingleLineTextFieldItemComponent(
    text: String = "",
    onTextChange: (String) -> Unit = { },
    options: KeyboardOptions = KeyboardOptions.Default,
    trailingAction: (() -> Unit)? = null,
    enabled: Boolean = true,
    active: Boolean = true,
    supportText: String = "",
    supportIcon: Int? = R.drawable.status_icon,
    validator: (String) -> Boolean = { false },
    errorText: String = "",
    placeholder: String = "",
    maxLength: Int = Int.MAX_VALUE,
    counterPosition: TextFieldLengthCountPosition = TextFieldLengthCountPosition.DEFAULT,
    showToggle: Boolean = false,
    toggled: Boolean = false,
    onToggle: ((Boolean) -> Unit)? = null,
    label: String = "",
    endIcon: Int? = null,
    endIconTint: Color = SemanticColorToken.Content.Neutral.soft,
    onEndIconClick: () -> Unit = { },
    buttonText: String = "",
    onButtonClick: () -> Unit = { },
) {
    // Passes every shared argument on as is. errorIcon is not exposed here, so the delegate's
    // default error icon is always used.
    SingleLineTextFieldItemComponent(
        text = text,
        onTextChange = onTextChange,
        options = options,
        trailingAction = trailingAction,
        enabled = enabled,
        active = active,
        supportText = supportText,
        supportIcon = supportIcon,
        validator = validator,
        errorText = errorText,
        placeholder = placeholder,
        maxLength = maxLength,
        counterPosition = counterPosition,
        showToggle = showToggle,
        toggled = toggled,
        onToggle = onToggle,
        endComponent = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each of the three end parts appears only when its argument is set, so with all
                // defaults the end slot is an empty Row.
                if (label.isNotEmpty()) {
                    Text(
                        text = label,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySDefault,
                    )
                }
                if (endIcon != null) {
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(onClick = remember(onEndIconClick) { { onEndIconClick() } }),
                    ) {
                        Image(
                            painter = painterResource(endIcon),
                            contentDescription = "rightIcon",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(endIconTint),
                        )
                    }
                }
                // The chip's selected state follows active, so a field with active false also
                // shows its button as not selected.
                if (buttonText.isNotEmpty()) {
                    ButtonChipUnitComponent(
                        buttonText,
                        onButtonClick,
                        ButtonColorType.COMMON_PRIMARY,
                        ButtonChip.Size.MEDIUM,
                        selected = active,
                    )
                }
            }
        },
    )
}

/**
 * These helpers read or write .value. A read inside derivedStateOf or composition registers a
 * dependency, so later writes trigger recomputation or recomposition.
 */
private fun readInputText(text: MutableState<String>): String = text.value
private fun writeInputText(text: MutableState<String>, value: String) { text.value = value }

private fun readFocused(flag: MutableState<Boolean>): Boolean = flag.value
private fun writeFocused(flag: MutableState<Boolean>, value: Boolean) { flag.value = value }

private fun readExpanded(flag: MutableState<Boolean>): Boolean = flag.value
private fun writeExpanded(flag: MutableState<Boolean>, value: Boolean) { flag.value = value }

/**
 * Checks are ordered: not active wins over everything, then a validator that returns true marks an
 * error, then focus, then emptiness. So an inactive field never shows an error. Note that the
 * validator returning true means invalid; the default { false } never errors.
 */
private fun resolveSingleLineStatus(
    active: Boolean,
    validator: (String) -> Boolean,
    trailingAction: (() -> Unit)?,
    enabled: Boolean,
    text: MutableState<String>,
    typing: MutableState<Boolean>,
): TextFieldStatus {
    if (!active) return TextFieldStatus.DISABLED
    if (validator(readInputText(text))) return TextFieldStatus.ON_ERROR
    // trailingAction 이 있으면 TYPING 상태를 쓰지 않습니다.
    if (readFocused(typing) && trailingAction == null) return TextFieldStatus.TYPING
    // Reached only when unfocused, or focused with a trailingAction, so empty text here reads as
    // INACTIVE, not TYPING.
    if (readInputText(text).isEmpty()) return TextFieldStatus.INACTIVE
    return if (!enabled) TextFieldStatus.ACTIVATED else TextFieldStatus.ACTIVATED
}

/**
 * Same order as the single-line resolver but without the trailingAction exception, so a focused
 * multi-line field always reports TYPING unless it is inactive or in error.
 */
private fun resolveMultiLineStatus(
    active: Boolean,
    validator: (String) -> Boolean,
    enabled: Boolean,
    text: MutableState<String>,
    typing: MutableState<Boolean>,
): TextFieldStatus {
    if (!active) return TextFieldStatus.DISABLED
    if (validator(readInputText(text))) return TextFieldStatus.ON_ERROR
    if (readFocused(typing)) return TextFieldStatus.TYPING
    if (readInputText(text).isEmpty()) return TextFieldStatus.INACTIVE
    return if (!enabled) TextFieldStatus.ACTIVATED else TextFieldStatus.ACTIVATED
}

/**
 * True when the text belonging to the current status is non-empty: errorText for ON_ERROR,
 * supportText for every other status.
 */
private fun shouldShowSupportText(
    errorText: String,
    supportText: String,
    status: State<TextFieldStatus>,
): Boolean =
    readStatus(status) == TextFieldStatus.ON_ERROR && errorText.isNotEmpty() ||
        readStatus(status) != TextFieldStatus.ON_ERROR && supportText.isNotEmpty()

/**
 * Reads both states' values, so when called inside derivedStateOf, a change in either State
 * updates the result.
 */
private fun isFieldActive(
    showToggle: Boolean,
    helperVisible: State<Boolean>,
    counterVisible: State<Boolean>,
): Boolean = showToggle || helperVisible.value || counterVisible.value

/**
 * Shows one example per main case: placeholder, support text, forced error, inactive, counter
 * outside and inside, end button, and a large multi-line field.
 */
@Composable
fun TextFieldItemPreview() {
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            { SingleLineTextFieldItemComponent(placeholder = "Placeholder") },
            { SingleLineTextFieldItemComponent(text = "Text", supportText = "Support text") },
            { SingleLineTextFieldItemComponent(text = "Text", errorText = "Error text", validator = { true }) },
            { SingleLineTextFieldItemComponent(text = "Text", active = false) },
            { SingleLineTextFieldItemComponent(text = "Text", maxLength = 20) },
            {
                SingleLineTextFieldItemComponent(
                    text = "Text",
                    maxLength = 20,
                    counterPosition = TextFieldLengthCountPosition.INNER,
                )
            },
            { SingleLineTextFieldItemComponent(text = "Text", buttonText = "Button") },
            {
                MultiLineTextFieldItemComponent(
                    placeholder = "Placeholder",
                    maxLength = 200,
                    size = MultiLineTextFieldSize.LARGE,
                )
            },
        )
    )
}

private fun readStatus(status: State<TextFieldStatus>): TextFieldStatus = status.value

/**
 * Returns a lambda rather than handling the change itself, so callers can remember it per
 * maxLength and callback. Local state is written before the caller hears of the change, so the
 * field shows the new text even if the callback does nothing.
 */
private fun onLengthLimitedTextChange(
    maxLength: Int,
    onChange: (String) -> Unit,
    text: MutableState<String>,
): (String) -> Unit = { value ->
    if (value.length <= maxLength) {
        writeInputText(text, value)
        onChange(value)
    }
}

/**
 * Only sets the flag; the status derivation picks it up because it reads the same state.
 */
private fun onFocusChanged(flag: MutableState<Boolean>): (Boolean) -> Unit = { focused ->
    writeFocused(flag, focused)
}

/**
 * Both lines negate the current value before it changes, so the callback gets the same value that
 * is then stored. Example: expanded false gives onToggle(true), then expanded becomes true. With a
 * null onToggle, only the local icon flips.
 */
private fun onToggleClick(
    onToggle: ((Boolean) -> Unit)?,
    flag: MutableState<Boolean>,
) {
    onToggle?.invoke(!readExpanded(flag))
    writeExpanded(flag, !readExpanded(flag))
}

/**
 * Has no text parameter. The content starts empty and changes only through user edits, so the
 * caller can read it only through onTextChange.
 */
@Composable
fun MultiLineTextFieldItemComponent(
    onTextChange: (String) -> Unit = { },
    active: Boolean = true,
    enabled: Boolean = true,
    supportText: String = "",
    supportIcon: Int? = R.drawable.status_icon,
    validator: (String) -> Boolean = { false },
    errorText: String = "",
    errorIcon: Int? = R.drawable.status_icon,
    placeholder: String = "",
    maxLength: Int = Int.MAX_VALUE,
    counterPosition: TextFieldLengthCountPosition = TextFieldLengthCountPosition.DEFAULT,
    showToggle: Boolean = false,
    onToggle: ((Boolean) -> Unit)? = null,
    size: MultiLineTextFieldSize = MultiLineTextFieldSize.SMALL,
) {
    val textContent = remember { mutableStateOf("") }
    val focused = remember { mutableStateOf(false) }
    // Always starts collapsed; there is no toggled parameter here.
    val expanded = remember { mutableStateOf(false) }

    // Keyed like the single-line status, so changes to enabled or validator alone are seen only at
    // the next text, active or focus change.
    val status = remember(readInputText(textContent), active, readFocused(focused)) {
        derivedStateOf {
            resolveMultiLineStatus(
                active = active,
                validator = validator,
                enabled = enabled,
                text = textContent,
                typing = focused,
            )
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // LARGE gives a 128 dp tall input; every other size gives 84 dp.
        val inputModifier = Modifier.fillMaxWidth().let {
            if (size == MultiLineTextFieldSize.LARGE) it.then(Modifier.height(128.dp)) else it.then(Modifier.height(84.dp))
        }
        TextInputBlockComponent(
            modifier = inputModifier,
            value = readInputText(textContent),
            onValueChange = remember(maxLength, onTextChange) {
                onLengthLimitedTextChange(maxLength, onTextChange, textContent)
            },
            status = readStatus(status),
            placeholder = placeholder,
            enabled = enabled,
            onFocusChanged = remember { onFocusChanged(focused) },
            singleLine = false,
        )
        // Unlike the single-line field, this helper row has no visibility check. It always takes
        // space, even when both helper texts are empty and there is no counter.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showToggle) {
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(onClick = remember(onToggle) { { onToggleClick(onToggle, expanded) } }),
                    ) {
                        iconBlockById(
                            if (readExpanded(expanded)) R.drawable.toggle_on_icon else R.drawable.toggle_off_icon
                        )
                    }
                } else if (
                    readStatus(status) == TextFieldStatus.ON_ERROR && errorIcon != null ||
                    readStatus(status) != TextFieldStatus.ON_ERROR && supportIcon != null
                ) {
                    Box(modifier = Modifier.size(16.dp)) {
                        iconBlockTinted(
                            if (readStatus(status) == TextFieldStatus.ON_ERROR) errorIcon!! else supportIcon!!,
                            readStatus(status).getHelpIconColor(),
                        )
                    }
                }
                // May draw an empty string when the text for the current status is not set, which
                // keeps the row's layout but shows nothing.
                Text(
                    text = if (readStatus(status) == TextFieldStatus.ON_ERROR) errorText else supportText,
                    color = readStatus(status).getHelpTextColor(),
                    style = BdsTypography.captionMDefault,
                )
            }
            // Counter for multi-line fields only appears outside; an INNER position shows no
            // counter at all, since nothing draws one inside this input.
            if (maxLength < Int.MAX_VALUE && counterPosition == TextFieldLengthCountPosition.DEFAULT) {
                Text(
                    text = "${readInputText(textContent).length}/$maxLength",
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionMDefault,
                )
            }
        }
    }
}
