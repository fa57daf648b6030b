/*
 * Renders a bordered card with a title row, a reward badge and a text field where the user writes
 * about their experience, capped at 2000 characters. The text is not stored here: the caller owns
 * experienceText, receives each accepted edit through onExperienceChanged and passes it back in. A
 * saved local focus flag chooses the field's status and, when focus leaves, triggers
 * onExperienceFocusOut. Focus can leave through the Done key, through the keyboard being hidden,
 * or through any other focus change the field reports.
 */
package com.pritalix.android.review.write.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import theme.appShapes
import app.badge.badgeDefault
import app.badge.textFieldBlock
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import keyboard.rememberKeyboardVisible

@Composable
fun ExperienceCard(
    experienceText: String,
    onExperienceChanged: (String) -> Unit,
    onExperienceFocusOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept with rememberSaveable so the typing state survives configuration changes; only the
    // field's onFocusChange callback writes it.
    val focused = rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Used as the effect key below, so every change in keyboard visibility reruns the focus check.
    val keyboardVisible = rememberKeyboardVisible()

    // Drop focus when the keyboard is dismissed while the field is still focused.
    LaunchedEffect(keyboardVisible) {
        // The explicit comparison with false means only a false visibility value clears focus; the
        // focused flag guards against clearing when the field was never active.
        if (keyboardVisible == false && focused.value) {
            focusManager.clearFocus()
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = MaterialTheme.appShapes.card,
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.appShapes.card,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "시술 경험",
                modifier = Modifier.weight(1f),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleMDefault,
            )
            badgeDefault(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                text = "500원 적립",
                onClick = null,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        textFieldBlock(
            style = TextField.Style.CONTAINER,
            trailing = TextField.TrailingStyle.TrailingCounter(
                maxLength = 2000,
                showCounter = true,
            ),
            status = when {
                // Focus takes priority over content: focused with text gives TYPING, unfocused
                // with text gives ACTIVATED, and unfocused and empty gives INACTIVE.
                focused.value -> TextField.Status.TYPING
                experienceText.isNotEmpty() -> TextField.Status.ACTIVATED
                else -> TextField.Status.INACTIVE
            },
            value = experienceText,
            placeholder = "시술 전/후 변화 과정과 회복에 대한 이야기를 들려주세요 (10자 이상)",
            onValueChange = { text ->
                if (text.length <= 2000) {
                    // Edits longer than 2000 are dropped whole rather than trimmed, so pasting
                    // text that would reach 2010 characters leaves the caller's value unchanged;
                    // the limit matches the counter's maxLength.
                    onExperienceChanged(text)
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
            ),
            onFocusChange = { isFocused ->
                focused.value = isFocused
                if (!isFocused) {
                    // Fires on each loss of focus reported by the field, whatever its cause,
                    // giving the caller one place to react once the user leaves the field.
                    onExperienceFocusOut()
                }
            },
        )
    }
}
