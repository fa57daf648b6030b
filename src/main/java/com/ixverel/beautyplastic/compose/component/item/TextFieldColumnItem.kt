/*
 * Renders a column of single-line text inputs, each in its own row, with an optional bottom line
 * under them that holds a password visibility toggle or a status icon, plus an error or support
 * caption. The outer composable keeps each field's text and typing flag in remembered list states
 * keyed on items. computeStatuses turns those lists into TextFieldStatus values, and from these
 * the code decides whether the bottom line appears and whether it uses the error or the support
 * text and icon. Each field is a SingleLineTextFieldColumnBlock that holds its own text and typing
 * state, works out its own status the same way, and reports edits back through a callback that
 * updates the outer list. Password visibility lives in one remembered flag that the bottom line
 * toggles.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.ComponentColumn
import com.ixverel.beautyplastic.compose.component.block.TextInputBlock
import com.ixverel.beautyplastic.compose.component.block.BlockIcon
import com.ixverel.beautyplastic.compose.component.block.TintedBlockIcon
import com.ixverel.beautyplastic.compose.component.unit.PreviewGroup
import block.DividerHorizontalComponent as DividerLine
import app.resources3.DrawableRes

/**
 * Lays out the fields through ComponentColumn, with the bottom line below them shown when
 * showPasswordToggle is set or shouldShowSupportText passes; errorLimit and supportLimit are used
 * only as icon resources on that line.
 */
@Composable
fun TextFieldColumnItemComponent(
    items : List<TextInputBlockItem> = emptyList(),
    errorText : String = "",
    errorLimit : Int? = DrawableRes.defaultStatusIcon,
    supportText : String = "",
    supportLimit : Int? = DrawableRes.defaultStatusIcon,
    showPasswordToggle : Boolean = false,
    onPasswordVisibilityChanged : ((Boolean)->Unit)? = null,
    showDivider : Boolean = false
){
    // Remembered with items as the key, so it is rebuilt from the texts whenever items changes.
    val textStates = remember(items) {
        // Holds one entry per item, in item order; computeStatuses reads it by the same position,
        // so its size must match items, which the items key keeps true.
        mutableStateOf(items.map { it.text })
    }

    // Starts with every field marked as not typing and, like textStates, is rebuilt to the size of
    // items when items changes, because computeStatuses indexes it by position.
    val typingStates = remember(items) {
        mutableStateOf(items.map{ false})
    }

    // Remembered without a key, so visibility survives changes to items; false shows the hidden
    // icon.
    val passwordState = remember { mutableStateOf(false) }

    // Keyed on the current text and typing lists, so the statuses are recomputed after each edit,
    // because an edit replaces textStates.value with a new list.
    val fieldStatuses = remember(items, textStates.value, typingStates.value) {
        derivedStateOf { computeStatuses(items, textStates, typingStates) }
    }

    // Recomputed only when the status list changes; the text and icon arguments are read inside
    // but are not keys.
    val shouldShowSupport = remember(fieldStatuses.value) {
        derivedStateOf { shouldShowSupportText(errorLimit, errorText, supportLimit, supportText, fieldStatuses) }
    }

    val supportVisible = shouldShowSupport.value
    // The password toggle alone is enough to show the bottom line, even when no caption applies.
    val supportNeeded = remember(supportVisible, showPasswordToggle) {
        derivedStateOf { isSupportNeeded(showPasswordToggle, shouldShowSupport) }
    }

    val anyError = remember(fieldStatuses.value){
        derivedStateOf { hasAnyErrorState(fieldStatuses) }
    }

    Column (modifier = Modifier) {
        ComponentColumn(
            components = items.mapIndexed { index, item ->
                @Composable {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            // Arguments are positional: editableValue lands in enabled and
                            // enabledValue in isDividerVisible, which is what makes the block
                            // report DISABLED, matching the enabledValue check in computeStatuses.
                            SingleLineTextFieldColumnBlock(
                                item.text,
                                { newText ->
                                    textStates.value = textStates.value.toMutableList().also { it[index] = newText }
                                    // Updates the outer list first so the statuses and caption
                                    // follow the edit, then forwards the text to the handler
                                    // returned by the item.
                                    item.onTextChangedValue().invoke(newText)
                                },
                                item.editableValue(),
                                item.enabledValue(),
                                item.placeholderValue(),
                                item.errorConditionValue(),
                                item.maxLengthValue(),
                                item.rightIconValue(),
                                item.rightIconTintValue()
                            )
                        }
                        // No divider after the last field
                        if (showDivider && index != items.size - 1) {
                            // An 8dp-wide box stretched to the row height centres the divider next
                            // to the field; with three items, only the rows at index 0 and 1 get
                            // one.
                            Box(
                                modifier = Modifier
                                    .width(8.dp)
                                    .fillMaxHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                DividerLine(
                                    thickness = 1.5.dp,
                                    color = SemanticColorToken.Divider.alter
                                )
                            }
                        }
                    }
                }
            },
            componentCount = items.size,
        )

        // fieldStatuses.value.first() below throws on an empty list, so this line relies on items
        // being non-empty whenever it appears; with the default empty items and no toggle it stays
        // hidden.
        if (isSupportShown(supportNeeded)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Equals the first branch of shouldShowSupportText. When this is false but
                    // shouldShowSupport is true, the second branch must have passed, so errorLimit
                    // is non-null and errorLimit!! holds. Example: one field ON_ERROR, another
                    // ACTIVATED, supportText empty and errorText set gives the error icon and
                    // text.
                    val useSupportPair = anyError.value && supportLimit != null && supportText.isNotEmpty()
                    if (showPasswordToggle) {
                        // A click flips passwordState and the icon follows after recomposition;
                        // the caption next to it is still drawn.
                        Box(
                            Modifier
                                .size(16.dp)
                                .clickable { togglePasswordVisibility(onPasswordVisibilityChanged, passwordState) },
                        ) {
                            BlockIcon(
                                icon = if (isPasswordVisible(passwordState)) DrawableRes.passwordVisibleIcon else DrawableRes.passwordHiddenIcon,
                            )
                        }
                    } else if (shouldShowSupport.value) {
                        // The tint comes from the first field's status only, even when a later
                        // field is the one in error.
                        Box(
                            Modifier
                                .size(16.dp),
                        ) {
                            // With an error and support content the support icon is shown, otherwise
                            // the error icon, matching the pairing in shouldShowSupportText.
                            TintedBlockIcon(
                                icon = if (useSupportPair) supportLimit!! else errorLimit!!,
                                tint = fieldStatuses.value.first().iconColor(),
                            )
                        }
                    }
                    // The text follows the same choice as the icon: support text with an error and
                    // support content, error text otherwise.
                    Text(
                        text = if (useSupportPair) supportText else errorText,
                        color = fieldStatuses.value.first().textColor(),
                        style = BdsTypography.captionMDefault
                    )
                }
            }
        }
    }
}

/**
 * Checks run in priority order, so a disabled field never shows as in error and an error wins over
 * typing. Example: enabled, errorCondition false, not typing: text "" gives INACTIVE and "ab"
 * gives ACTIVATED. Both lists are read at idx and need at least as many entries as items.
 */
private fun computeStatuses(
    items: List<TextInputBlockItem>,
    textStates: MutableState<List<String>>,
    typingStates: MutableState<List<Boolean>>,
): List<TextFieldStatus> {
    return items.mapIndexed { idx, it ->
        when {
            !it.enabledValue() -> TextFieldStatus.DISABLED
            it.errorConditionValue().invoke(textStates.value[idx]) -> TextFieldStatus.ON_ERROR
            typingStates.value[idx] -> TextFieldStatus.TYPING
            textStates.value[idx].isEmpty() -> TextFieldStatus.INACTIVE
            else -> TextFieldStatus.ACTIVATED
        }
    }
}

// With an error the support text and icon apply, otherwise the error text and icon
private fun shouldShowSupportText(
    errorLimit: Int?,
    errorText: String,
    supportLimit: Int?,
    supportText: String,
    fieldStatuses: State<List<TextFieldStatus>>
): Boolean {
    // Each any call checks a different set of fields: the first needs at least one ON_ERROR, the
    // second at least one field not ON_ERROR. Example: fields ON_ERROR and ACTIVATED, supportLimit
    // null, errorLimit set and errorText "x": the first branch fails, the second passes, and the
    // result is true. With no items both are false.
    return when {
        fieldStatuses.value.any { it == TextFieldStatus.ON_ERROR } && supportLimit != null && supportText.isNotEmpty() -> true
        fieldStatuses.value.any { it != TextFieldStatus.ON_ERROR } && errorLimit != null && errorText.isNotEmpty() -> true
        else -> false
    }
}

/**
 * Combines the toggle with the caption decision; isSupportShown only unwraps the result.
 */
private fun isSupportNeeded(showPasswordToggle: Boolean, shouldShowSupport: State<Boolean>): Boolean {
    return showPasswordToggle || shouldShowSupport.value
}

private fun isSupportShown(supportNeeded: State<Boolean>): Boolean {
    return supportNeeded.value
}

private fun hasAnyErrorState(fieldStatuses: State<List<TextFieldStatus>>): Boolean {
    return fieldStatuses.value.any { it == TextFieldStatus.ON_ERROR }
}

/**
 * Small accessors over the block's MutableState holders; reading value inside a composable or
 * derivedStateOf registers the read for recomposition.
 */
private fun getTextValue(textState: MutableState<String>): String {
    return textState.value
}

private fun setTextValue(
    textState: MutableState<String>,
    value: String
) {
    textState.value = value
}

private fun isTyping(typingState: MutableState<Boolean>): Boolean {
    return typingState.value
}

private fun setTyping(
    typingState: MutableState<Boolean>,
    value: Boolean
) {
    typingState.value = value
}

/**
 * Stores the flag passed to TextInputBlock's onTyping, which moves the block's status to or from
 * TYPING.
 */
private fun onTypingFlagChanged(
    typingState: MutableState<Boolean>,
    value: Boolean
) {
    setTyping(typingState, value)
}

private fun isPasswordVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPasswordVisible(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

/**
 * Both calls read the flag before it flips, so the callback gets the new value: from false,
 * onPasswordVisibilityChanged receives true and then the state becomes true. With a null callback
 * only the state flips.
 */
private fun togglePasswordVisibility(
    onPasswordVisibilityChanged: ((Boolean)->Unit)?,
    state: MutableState<Boolean>
){
    onPasswordVisibilityChanged?.invoke(!isPasswordVisible(state))
    setPasswordVisible(state, !isPasswordVisible(state))
}

@Composable
fun TextFieldColumnItemPreview(){
    // Shows the column with all defaults, where the empty items list gives no fields and no bottom
    // line, next to one block with default arguments.
    PreviewGroup(
        { TextFieldColumnItemComponent() },
        { SingleLineTextFieldColumnBlock() }
    )
}

/**
 * A single text input whose status follows its own text and typing state; edits longer than
 * maxLength are dropped before they reach the state or onTextChanged.
 */
@Composable
fun SingleLineTextFieldColumnBlock(
    text : String = "",
    onTextChanged : (String)->Unit = {},
    enabled : Boolean = true,
    isDividerVisible : Boolean = true,
    placeholder : String = "",
    errorCondition : (String)->Boolean = { false },
    maxLength : Int = Int.MAX_VALUE,
    rightIcon : Int? = null,
    rightIconTint : Color = SemanticColorToken.Content.Neutral.soft
) {
    // Seeded once from the text argument with no key, so after the first composition the local
    // state, not the argument, supplies what is shown.
    val text = remember { mutableStateOf(text) }
    val typing = remember { mutableStateOf(false) }
    // Recomputed when the text, isDividerVisible or typing changes; errorCondition and enabled are
    // read but are not keys. The order mirrors computeStatuses, with isDividerVisible false giving
    // DISABLED.
    val status by remember(getTextValue(text), isDividerVisible, isTyping(typing)) {
        derivedStateOf {
            when {
                !isDividerVisible -> TextFieldStatus.DISABLED
                errorCondition(getTextValue(text)) -> TextFieldStatus.ON_ERROR
                isTyping(typing) -> TextFieldStatus.TYPING
                getTextValue(text).isEmpty() -> TextFieldStatus.INACTIVE
                !enabled -> TextFieldStatus.ACTIVATED
                else -> TextFieldStatus.ACTIVATED
            }
        }
    }
    TextInputBlock(
        modifier = Modifier.fillMaxWidth(),
        text = getTextValue(text),
        onValueChange = {
            if (it.length <= maxLength) {
                // Example with maxLength 5: "abcde" is stored and forwarded, while "abcdef" leaves
                // the text unchanged and skips the callback; the default Int.MAX_VALUE accepts any
                // length.
                setTextValue(text, it)
                onTextChanged.invoke(it)
            }
        },
        status = status,
        placeholder = placeholder,
        enabled = enabled,
        onTyping = { onTypingFlagChanged(typing, it) },
        rightContent = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Nothing is drawn when rightIcon is null; otherwise the resource is painted at
                // 16dp with rightIconTint as a colour filter.
                rightIcon?.let {
                    Box(
                        modifier = Modifier
                            .size(16.dp),
                    ) {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = "rightIcon",
                            modifier = Modifier,
                            colorFilter = ColorFilter.tint(rightIconTint)
                        )
                    }
                }
            }
        },
        divider = true
    )
}
