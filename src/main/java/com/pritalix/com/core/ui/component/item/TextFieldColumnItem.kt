/*
 * Lays out a group of single-line text fields side by side, with an optional footer row holding
 * either a checkbox or a help/error icon, plus a caption. SingleLineTextFieldColumnBlock keeps
 * each field's text and typing flag locally, drops edits over the length limit and picks a status
 * for its own styling. TextFieldColumnItemComponent mirrors every accepted edit into a per-index
 * text list and computes the same statuses again from it. Those statuses drive the footer's
 * visibility, icon, text and colors. Each field is wrapped in a composable lambda and handed to
 * ArrangedFlowRowGroup, and the preview renders two sample groups.
 */
package com.pritalix.com.core.ui.component.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.pritalix.com.core.ui.component.block.TextInputBlockComponent
import com.pritalix.com.core.ui.component.unit.HorizontalDividerUnit
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * The field owns its text after the first composition, and the parent only hears about accepted
 * edits through onTextChanged. Status order matters: disabled beats error, error beats typing, and
 * typing beats empty. For example, enabled with errorCondition false, not typing and text "" gives
 * INACTIVE, while the same case with "abc" gives ACTIVATED.
 */
@Composable
fun SingleLineTextFieldColumnBlock(
    text: String = "",
    onTextChanged: (String) -> Unit = {},
    focusable: Boolean = true,
    enabled: Boolean = true,
    placeholder: String = "",
    errorCondition: (String) -> Boolean = { false },
    maxLength: Int = Integer.MAX_VALUE,
    rightIcon: Int? = null,
    rightIconColor: Color = SemanticColorToken.Content.Neutral.soft,
) {
    // This remember has no key, so it is seeded once from the parameter. Later changes to the text
    // argument do not replace what the field shows.
    var text by remember { mutableStateOf(text) }
    var typing by remember { mutableStateOf(false) }
    // Keyed on enabled, text and typing so the derived status is rebuilt when any of them changes.
    // errorCondition is not a key, so a new lambda only takes effect on the next change of one of
    // these.
    val status by remember(enabled, text, typing) {
        derivedStateOf {
            when {
                !enabled -> TextFieldStatus.DISABLED
                errorCondition(text) -> TextFieldStatus.ON_ERROR
                typing -> TextFieldStatus.TYPING
                text.isEmpty() -> TextFieldStatus.INACTIVE
                else -> TextFieldStatus.ACTIVATED
            }
        }
    }
    // The status passed here is the one computed above, so the error check runs on the locally
    // held text.
    TextInputBlockComponent(
        modifier = Modifier.fillMaxWidth(),
        textFieldValue = text,
        onTextChanged = {
            // Input longer than maxLength is ignored
            if (it.length <= maxLength) {
                // The local value is updated before the callback, so the caller receives the same
                // string the field now shows.
                text = it
                onTextChanged(text)
            }
        },
        status = status,
        placeholder = placeholder,
        focusable = focusable,
        onTypingStateChanged = { typing = it },
        rightAccessoryContent = {
            Row (
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no rightIcon the accessory Row is composed empty. The tint applies
                // rightIconColor to whatever drawable is given.
                rightIcon?.let { rightIcon ->
                    Box(
                        modifier = Modifier.size(16.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(rightIcon),
                            contentDescription = "rightIcon",
                            colorFilter = ColorFilter.tint(rightIconColor)
                        )
                    }
                }
            }
        },
        singleLine = true,
    )
}

/**
 * Item text, enabled, error rule and callbacks come from each TextInputBlockItem. The footer shows
 * errorText when any field reports ON_ERROR and helpText otherwise.
 */
@Composable
fun TextFieldColumnItemComponent(
    list : List<TextInputBlockItem> = emptyList(),
    helpText: String = "",
    @DrawableRes helpIcon : Int? = R.drawable.icon_error,
    errorText: String = "",
    @DrawableRes errorIcon : Int? = R.drawable.icon_error,
    showCheckbox: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    showDivider: Boolean = false,
) {
    // Seeded once from the items' initial texts. Lookups below use getOrElse, so a list whose size
    // no longer matches the current items falls back to each item's own text.
    var textInputs by remember{ mutableStateOf(list.map { it.text }) }

    var typingStates by remember { mutableStateOf(
        list.map { false }
    ) }
    // The checkbox state is local and starts unchecked. onCheckedChange only receives
    // notifications and does not control it.
    var checked by remember { mutableStateOf(false) }
    // Reads textInputs and typingStates by the list's index. Missing entries fall back to the
    // item's text and to not typing.
    val statuses by remember(list, textInputs, typingStates) {
        derivedStateOf {
            list.mapIndexed { index, item ->
                when {
                    !item.enabled -> TextFieldStatus.DISABLED
                    // The error check runs before the typing check, so a field that fails its rule
                    // shows ON_ERROR even while it is being typed in.
                    item.errorCondition(textInputs.getOrElse(index) { item.text }) -> TextFieldStatus.ON_ERROR
                    typingStates.getOrElse(index) { false } -> TextFieldStatus.TYPING
                    textInputs.getOrElse(index) { item.text }.isEmpty() -> TextFieldStatus.INACTIVE
                    else -> TextFieldStatus.ACTIVATED
                }
            }
            }
        }

    // The icon is shown only when the matching text and icon are both set
    val showHelpIcon by remember(statuses) {
        derivedStateOf {
            when {
                // Both conditions test "any", so a mixed group can qualify either way. In the
                // second preview the statuses are ON_ERROR, ON_ERROR, ACTIVATED and errorText is
                // empty, so the first test fails. The third field is not in error, and helpText
                // plus the default helpIcon are set, so the result is true.
                statuses.any { it == TextFieldStatus.ON_ERROR } && errorIcon != null && errorText.isNotEmpty() -> true
                statuses.any { it != TextFieldStatus.ON_ERROR } && helpIcon != null && helpText.isNotEmpty() -> true
                else -> false
            }

        }
    }

    // The footer row is composed only when there is a checkbox or an icon to show. If neither
    // applies, the caption text is hidden too.
    val showBottomRow by remember(showCheckbox, showHelpIcon) { derivedStateOf { showCheckbox || showHelpIcon } }


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One lambda per item captures its index. The index lets the text callback write into the
        // right slot and lets the last item skip its divider.
        val textInputColumnItemComposables = list.mapIndexed { index, item ->
            @Composable {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // weight(1f) lets the field take whatever width is left beside the fixed 8dp
                    // divider box.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        SingleLineTextFieldColumnBlock(
                            text = item.text,
                            onTextChanged = { newText ->
                                textInputs = list.mapIndexed { i, other -> if (i == index) newText else textInputs.getOrElse(i) { other.text } }
                                item.onTextChanged(newText)
                            },
                            focusable = item.focusable,
                            enabled = item.enabled,
                            placeholder = item.placeholder,
                            errorCondition = item.errorCondition,
                            maxLength = item.maxLength,
                            rightIcon = item.rightIcon,
                            rightIconColor = item.rightIconColor
                        )
                    }
                    // No divider after the last field
                    if (showDivider && index != list.size - 1) {
                        // The divider sits in an 8dp-wide box stretched to the row's height,
                        // between this field and the next.
                        Box(
                            modifier = Modifier.width(8.dp).fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            HorizontalDividerUnit(1.5.dp, 0.dp, null, color = SemanticColorToken.Divider.alter)
                        }
                    }
                }
            }
        }
        // list.size is passed as the per-line maximum, so the group is never asked to put fewer
        // fields on a line than it has.
        ArrangedFlowRowGroup(
            components = textInputColumnItemComposables,
            maxNumberInLine = list.size
        )
        if (showBottomRow) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // If both could show, the checkbox wins and the help/error icon is left out.
                    // The caption below is still shown either way.
                    if (showCheckbox) {
                        Box(
                            modifier = Modifier.size(16.dp).clickable { onCheckedChange?.invoke(!checked); checked = !checked },
                            contentAlignment = Alignment.TopStart
                        ) {
                            IconBlockComponent(
                                iconId = if (checked) R.drawable.ic_checkbox_active_sm else R.drawable.ic_checkbox_inactive_sm
                            )
                        }
                    }
                    else if(showHelpIcon) {
                        Box(
                            modifier = Modifier.size(16.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            IconBlockComponent(
                                iconId = if (statuses.any { it == TextFieldStatus.ON_ERROR } && errorIcon != null) errorIcon else helpIcon!!,
                                tint =  statuses.first().helpIconColor
                            )
                        }
                    }

                    // The text choice uses the same any-error test as the icon. Its color, like
                    // the icon's, follows the first field's status.
                    Text(
                        text = if (statuses.any { it == TextFieldStatus.ON_ERROR }) errorText else helpText,
                        color =  statuses.first().helpTextColor,
                        style = BdsTypography.captionMDefault
                    )
                }
            }

        }
    }
}

/**
 * The first sample pairs a three-character limit and a right icon with a divider and a checkbox
 * callback, but no checkbox. The second has three fields, two always in error, with the checkbox
 * and help text shown.
 */
@Preview
@Composable
fun TextFieldColumnItemPreview() {

    PreviewColumn (content = arrayOf<@Composable () -> Unit>(
        { TextFieldColumnItemComponent(list = listOf(
            TextInputBlockItem(
                text = "",
                onTextChanged = { it ->  Logx.d(it) },
                focusable = true,
                enabled = true,
                errorCondition = { true },
                placeholder = "Name",
                maxLength = 3,
                rightIcon = R.drawable.ic_checkbox_active_sm,
                rightIconColor = SemanticColorToken.Content.Positive.strong,
            ),
            TextInputBlockItem(
                text = "888",
                onTextChanged = { it ->  Logx.d(it) },
                focusable = true,
                enabled = true,
                errorCondition = { true },
                placeholder = "age",
                rightIconColor = SemanticColorToken.Content.Negative.strong,
            ),
        ), showDivider = true, onCheckedChange = { Logx.d(it.toString()) },
         ) },
        { TextFieldColumnItemComponent(list = listOf(
            TextInputBlockItem(
                text = "",
                onTextChanged = { it ->  Logx.d(it) },
                focusable = true,
                enabled = true,
                errorCondition = { true },
                placeholder = "Name",
                rightIcon = R.drawable.ic_check_circle2,
            ),
            TextInputBlockItem(
                text = "888",
                onTextChanged = { it ->  Logx.d(it) },
                focusable = true,
                enabled = true,
                errorCondition = { true },
                placeholder = "Age",

                ),
            TextInputBlockItem(
                text = "1234",
                onTextChanged = { it ->  Logx.d(it) },
                focusable = true,
                enabled = true,
                errorCondition = { false },
                placeholder = "Tel",
            ),
        ), showCheckbox = true, helpText = "help text", showDivider = true) },


    ))

}
