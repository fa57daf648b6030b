/*
 * Wraps TextInputBlockComponent into form fields that have a helper row underneath. The multi-line
 * field keeps its own text, while the single-line fields show text that the caller owns. Each
 * field derives a TextFieldStatus from the enabled flag, the validator, focus and the text, and
 * passes that status both to the input block and to the helper row, which takes its icon and text
 * colors from it. Input longer than maxLength is dropped before it reaches state or callbacks. The
 * second single-line overload only builds an end slot of text, icon and chip, then delegates to
 * the first overload.
 */
package com.pritalix.com.core.ui.component.item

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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.pritalix.com.core.ui.component.block.TextInputBlockComponent
import com.pritalix.com.core.ui.component.unit.ButtonChipUnitComponent
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Text lives only inside this composable and starts empty, so the caller can neither seed nor
 * reset it and only sees edits through onValueChange. A validator that returns true marks the text
 * as an error, so the default { false } never reports one.
 */
@Composable
fun MultiLineTextFieldItemComponent(
    onValueChange: (String) -> Unit = {},
    isEnabled: Boolean = true,
    isEditable: Boolean = true,

    helperText: String = "",
    helperIcon: Int? = R.drawable.icon_error,
    validator: (String) -> Boolean = { false },
    helperTextError: String = "",
    errorIcon: Int? = R.drawable.icon_error,
    placeholder: String = "",

    maxLength: Int = Int.MAX_VALUE,
    lengthCountPosition: TextFieldLengthCountPosition = TextFieldLengthCountPosition.DEFAULT,

    isCheckable: Boolean = false,
    onCheck: ((Boolean) -> Unit)? = null,
    size: MultiLineTextFieldSize = MultiLineTextFieldSize.SMALL,
) {
    // remember has no keys here, so the text survives recomposition and is lost only when this
    // call leaves the composition.
    var textValue by remember { mutableStateOf("") }
    var isFocused by remember { mutableStateOf(false) }
    // Always starts unchecked and no parameter drives it, so the caller cannot set the initial
    // checked state of this variant.
    var localIsChecked by remember { mutableStateOf(false) }

    // Branch order sets precedence: disabled beats error, error beats typing, and typing beats
    // empty. For example, an enabled, focused field whose validator returns true shows ON_ERROR,
    // not TYPING. Only textValue, isEnabled and isFocused are keys, so a changed validator or
    // isEditable takes effect only after one of those keys changes.
    val status by remember(textValue, isEnabled, isFocused) {
        derivedStateOf {
            when {
                !isEnabled -> TextFieldStatus.DISABLED
                validator(textValue) -> TextFieldStatus.ON_ERROR
                isFocused -> TextFieldStatus.TYPING
                textValue.isEmpty() -> TextFieldStatus.INACTIVE
                !isEditable -> TextFieldStatus.ACTIVATED
                else -> TextFieldStatus.ACTIVATED
            }
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        TextInputBlockComponent(
            modifier = Modifier
                .fillMaxWidth()
                .run {
                    // Only LARGE gets 128dp; every other size falls back to 84dp.
                    if (size == MultiLineTextFieldSize.LARGE) {
                        this.then(Modifier.height(128.dp))
                    } else {
                        this.then(Modifier.height(84.dp))
                    }
                },
            value = textValue,
            onValueChange = { newValue ->
                // Input longer than maxLength is ignored
                if (newValue.length <= maxLength) {
                    // A rejected edit changes neither state nor callback, and an over-long paste
                    // is dropped whole rather than cut down. For example, with maxLength 5 and
                    // "abcde", typing one more character gives length 6, so the text stays
                    // "abcde".
                    textValue = newValue
                    onValueChange(newValue)
                }
            },
            status = status,
            placeholder = placeholder,
            enabled = isEditable,
            onFocusChange = { focused ->
                isFocused = focused
            },
            isLine = false,
        )
        // Unlike the single-line field, this helper row is always composed, even when it has no
        // icon, text or counter to show.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox takes the place of the helper or error icon, but the helper text is
                // still drawn beside it.
                if (isCheckable) {
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clickable {
                                // The callback gets the new value first, and the local flag flips
                                // afterwards.
                                onCheck?.invoke(!localIsChecked)
                                localIsChecked = !localIsChecked
                            },
                    ) {
                        IconBlockComponent(
                            if (localIsChecked) R.drawable.ic_checkbox_active_sm else R.drawable.ic_checkbox_inactive_sm
                        )
                    }
                } else if (status == TextFieldStatus.ON_ERROR && errorIcon != null ||
                    status != TextFieldStatus.ON_ERROR && helperIcon != null
                ) {
                    // This branch is reached only when the icon for the current status is
                    // non-null, so the !! below cannot throw. For example, ON_ERROR with errorIcon
                    // null shows no icon but still shows helperTextError.
                    Box(modifier = Modifier.size(16.dp)) {
                        IconBlockComponent(
                            if (status == TextFieldStatus.ON_ERROR) errorIcon!! else helperIcon!!,
                            status.getHelpIconColor(),
                        )
                    }
                }
                // The text is composed even when the chosen string is empty, so the row keeps its
                // Text either way.
                Text(
                    text = if (status == TextFieldStatus.ON_ERROR) helperTextError else helperText,
                    color = status.getHelpTextColor(),
                    style = BdsTypography.captionMDefault,
                )
            }
            // The counter needs both a real limit and the DEFAULT position. Any other position
            // shows no counter in this variant, since it has no inner slot.
            if (maxLength < Int.MAX_VALUE && lengthCountPosition == TextFieldLengthCountPosition.DEFAULT) {
                Text(
                    text = "${textValue.length}/$maxLength",
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionMDefault,
                )
            }
        }
    }
}

/**
 * A controlled field: text comes from the caller and appears to change only if onValueChange feeds
 * the new value back into text. endComponent has no default, and a call without it resolves to the
 * overload below.
 */
@Composable
fun SingleLineTextFieldItemComponent(
    text: String = "",
    onValueChange: (String) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClick: (() -> Unit)? = null,

    isEditable: Boolean = true,
    isEnabled: Boolean = true,

    helperText: String = "",
    helperIcon: Int? = R.drawable.icon_error,
    validator: (String) -> Boolean = { false },
    errorText: String = "",
    errorIcon: Int? = R.drawable.icon_error,
    placeholder: String = "",

    maxLength: Int = Int.MAX_VALUE,
    lengthCountPosition: TextFieldLengthCountPosition = TextFieldLengthCountPosition.DEFAULT,

    isCheckable: Boolean = false,
    isChecked: Boolean = false,
    onCheck: ((Boolean) -> Unit)? = null,

    endComponent: @Composable () -> Unit,
) {
    var isTextFocused by remember { mutableStateOf(false) }
    // The flag is seeded from isChecked on first composition only; remember has no key, so later
    // changes to isChecked are ignored.
    var localIsChecked by remember { mutableStateOf(isChecked) }

    // The precedence is the same as in the multi-line field, except that a non-null onClick skips
    // TYPING. For example, a focused clickable field with empty text shows INACTIVE.
    val status by remember(isTextFocused, isEnabled, text) {
        derivedStateOf {
            when {
                !isEnabled -> TextFieldStatus.DISABLED
                validator(text) -> TextFieldStatus.ON_ERROR
                // A clickable field never shows the typing state
                isTextFocused && onClick == null -> TextFieldStatus.TYPING
                text.isEmpty() -> TextFieldStatus.INACTIVE
                !isEditable -> TextFieldStatus.ACTIVATED
                else -> TextFieldStatus.ACTIVATED
            }
        }
    }
    // Both an icon and a non-empty string are required for the current status. For example,
    // ON_ERROR with errorIcon set but errorText empty gives false.
    val showHelperText by remember(status, helperText, errorText, helperIcon, errorIcon) {
        derivedStateOf {
            status == TextFieldStatus.ON_ERROR && errorIcon != null && errorText.isNotEmpty() ||
                status != TextFieldStatus.ON_ERROR && helperIcon != null && helperText.isNotEmpty()
        }
    }
    // Because the state is recreated whenever maxLength or lengthCountPosition changes, it always
    // matches the counter condition used in the helper row below.
    val showLengthCount by remember(lengthCountPosition, maxLength) {
        mutableStateOf(maxLength < Int.MAX_VALUE && lengthCountPosition == TextFieldLengthCountPosition.DEFAULT)
    }
    // With default arguments all three inputs are false, so the Column holds only the input block,
    // and the 4dp gap has nothing to separate.
    val showHelperArea by remember(isCheckable, showHelperText, showLengthCount) {
        derivedStateOf { isCheckable || showHelperText || showLengthCount }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        TextInputBlockComponent(
            modifier = Modifier.fillMaxWidth(),
            value = text,
            onValueChange = { newValue ->
                if (newValue.length <= maxLength) {
                    // Nothing is stored here, so if the caller ignores the callback the field
                    // keeps showing the old text.
                    onValueChange(newValue)
                }
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            onClick = onClick,
            status = status,
            placeholder = placeholder,
            enabled = isEditable,
            onFocusChange = { focused ->
                isTextFocused = focused
            },
            endComponent = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The INNER counter sits inside the input, before the caller's end content,
                    // and uses body text rather than caption style.
                    if (lengthCountPosition == TextFieldLengthCountPosition.INNER && maxLength < Int.MAX_VALUE) {
                        Text(
                            text = "${text.length}/$maxLength",
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.bodySDefault,
                        )
                    }
                    // The caller's slot always renders, after the counter when both are present.
                    endComponent()
                }
            },
            isLine = true,
        )
        // The row can appear because of the checkbox or the counter alone, and then helperText is
        // drawn even if showHelperText is false.
        if (showHelperArea) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox replaces the icon exactly as in the multi-line field, with the
                    // callback invoked before the local flag flips.
                    if (isCheckable) {
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    onCheck?.invoke(!localIsChecked)
                                    localIsChecked = !localIsChecked
                                },
                        ) {
                            IconBlockComponent(
                                if (localIsChecked) R.drawable.ic_checkbox_active_sm else R.drawable.ic_checkbox_inactive_sm
                            )
                        }
                    } else if (showHelperText) {
                        // showHelperText already requires the icon for the current status to be
                        // non-null, so the !! below cannot throw.
                        Box(modifier = Modifier.size(16.dp)) {
                            IconBlockComponent(
                                if (status == TextFieldStatus.ON_ERROR) errorIcon!! else helperIcon!!,
                                status.getHelpIconColor(),
                            )
                        }
                    }
                    // This Text is not guarded by showHelperText, so a helper string with a null
                    // icon still shows whenever the row is visible.
                    Text(
                        text = if (status == TextFieldStatus.ON_ERROR) errorText else helperText,
                        color = status.getHelpTextColor(),
                        style = BdsTypography.captionMDefault,
                    )
                }
                // Same condition as showLengthCount, so the counter appears here whenever it alone
                // opened the helper area.
                if (maxLength < Int.MAX_VALUE && lengthCountPosition == TextFieldLengthCountPosition.DEFAULT) {
                    Text(
                        text = "${text.length}/$maxLength",
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionMDefault,
                    )
                }
            }
        }
    }
}

/**
 * Has no endComponent parameter, which is how calls without one resolve here. It has no errorIcon
 * parameter either, so the delegate falls back to its default error icon. The right-side
 * parameters are turned into an end slot.
 */
@Composable
fun SingleLineTextFieldItemComponent(
    text: String = "",
    onValueChange: (String) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClick: (() -> Unit)? = null,

    isEditable: Boolean = true,
    isEnabled: Boolean = true,

    helperText: String = "",
    helperIcon: Int? = R.drawable.icon_error,
    validator: (String) -> Boolean = { false },
    errorText: String = "",
    placeholder: String = "",

    maxLength: Int = Int.MAX_VALUE,
    lengthCountPosition: TextFieldLengthCountPosition = TextFieldLengthCountPosition.DEFAULT,

    isCheckable: Boolean = false,
    isChecked: Boolean = false,
    onCheck: ((Boolean) -> Unit)? = null,

    rightText: String = "",
    rightIcon: Int? = null,
    rightIconTint: Color = SemanticColorToken.Content.Neutral.soft,
    onRightIconClick: () -> Unit = {},

    rightIconLabel: String = "",
    onEndClick: () -> Unit = {},
    isEndEnabled: Boolean = true,
) {
    // Every shared parameter is passed through unchanged; only endComponent is built here.
    SingleLineTextFieldItemComponent(
        text = text,
        onValueChange = onValueChange,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        onClick = onClick,
        isEditable = isEditable,
        isEnabled = isEnabled,
        helperText = helperText,
        helperIcon = helperIcon,
        validator = validator,
        errorText = errorText,
        placeholder = placeholder,
        maxLength = maxLength,
        lengthCountPosition = lengthCountPosition,
        isCheckable = isCheckable,
        isChecked = isChecked,
        onCheck = onCheck,
        endComponent = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Items are laid out left to right as text, icon and chip, 8dp apart, and each is
                // skipped when its parameter is empty or null.
                if (rightText.isNotEmpty()) {
                    Text(
                        text = rightText,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySDefault,
                    )
                }
                if (rightIcon != null) {
                    // The 16dp Box is the click target, and the image inside it is tinted with
                    // rightIconTint.
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clickable { onRightIconClick() },
                    ) {
                        Image(
                            painter = painterResource(rightIcon),
                            contentDescription = "rightIcon",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(rightIconTint),
                        )
                    }
                }
                if (rightIconLabel.isNotEmpty()) {
                    // The chip is enabled only when both the whole field and isEndEnabled are
                    // true; its close and icon clicks do nothing.
                    ButtonChipUnitComponent(
                        text = rightIconLabel,
                        onClick = onEndClick,
                        onCloseClick = { },
                        onIconClick = { },
                        isEnabled = isEnabled && isEndEnabled,
                    )
                }
            }
        },
    )
}

/**
 * Stacks sample fields for each variant: both sizes, a maxLength counter, validator errors, a
 * checkable field and an end chip.
 */
@Composable
fun TextFieldItemPreview() {
    PreviewColumn(
        {
            MultiLineTextFieldItemComponent(
                placeholder = "안녕하세요",
            )
        },
        { MultiLineTextFieldItemComponent(placeholder = "안녕하세요", size = MultiLineTextFieldSize.LARGE) },
        { MultiLineTextFieldItemComponent(placeholder = "안녕하세요", maxLength = 5) },
        {
            // The validator returns true past 10 characters, so typing an 11th character switches
            // to ON_ERROR and shows helperTextError.
            MultiLineTextFieldItemComponent(
                placeholder = "안녕하세요",
                validator = { text -> text.length > 10 },
                helperTextError = "10자 이하여야 합니다.",
            )
        },
        { SingleLineTextFieldItemComponent(text = "안녕하세요", placeholder = "이름", maxLength = 5, endComponent = {}) },
        {
            // With neither endComponent nor any right-side parameters, this call resolves to the
            // overload that builds the end slot.
            SingleLineTextFieldItemComponent(
                text = "안녕하세요",
                placeholder = "이름",
            )
        },
        {
            // The checkbox appears even though no helper text is given, because isCheckable alone
            // opens the helper area.
            SingleLineTextFieldItemComponent(
                text = "안녕하세요",
                placeholder = "이름",
                isCheckable = true,
            )
        },
        { SingleLineTextFieldItemComponent(text = "안녕하세요", placeholder = "이름", rightIconLabel = "이름") },
    )
}
