/*
 * Shows a review-writing card in which the user sees their chosen concerns in a select box and,
 * once at least one is chosen, can type an optional extra comment. ConcernSelectionCard joins the
 * concern names into the select box value and passes clicks on to the caller, which owns both the
 * concern list and the comment text. The comment section appears only while the list is non-empty.
 * AdditionalCommentSection tracks a local typing flag set by field focus, clears focus when the
 * keyboard hides or Done is pressed, and picks the field status from that flag and the comment
 * length.
 */
package com.pritalix.android.review.write.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.pritalix.android.review.write.model.BeautyConcern
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.bds.block.variable.SelectBox
import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.badge.badgeDefault
import block.DividerHorizontalComponent as dividerHorizontalComponent
import app.badge.SelectBoxBlock
import app.badge.textFieldBlock
import theme.shapes
import theme.AppTheme
import keyboard.rememberKeyboardVisible

/**
 * Holds no state of its own: the selection and the comment come in as parameters, and onClick is
 * wired only to the select box, so whatever a click opens is up to the caller.
 */
@Composable
fun ConcernSelectionCard(
    selectedConcerns: List<BeautyConcern>,
    onClick: () -> Unit,
    additionalComment: String = "",
    onAdditionalCommentChanged: (String) -> Unit,
    onAdditionalFocusChange: () -> Unit = { },
    modifier: Modifier = Modifier
) {
    val label = "시술 전 고민"
    // Concerns are joined by name, e.g. "A, B". An empty list passes "" alongside the
    // placeholder.
    val value = if (selectedConcerns.isNotEmpty()) {
        selectedConcerns.joinToString(", ") { it.name }
    } else {
        ""
    }
    val placeholder = "시술 전 고민을 선택해주세요"
    val action = SelectBox.Action.DEPTH
    val status = SelectBox.Status.ACTIVATED

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse, AppTheme.shapes.card)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, AppTheme.shapes.card)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                style = BdsTypography.titleMDefault,
                color = SemanticColorToken.Content.Neutral.default
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        SelectBoxBlock(
            action = action,
            status = status,
            value = value,
            placeholder = placeholder,
            onClick = onClick
        )
        // When the list empties, the comment section leaves composition and its saved isTyping
        // flag is discarded, while the comment text stays with the caller.
        if (selectedConcerns.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            dividerHorizontalComponent(type = DividerHorizontal.Type.DASH)
            Spacer(modifier = Modifier.height(16.dp))
            AdditionalCommentSection(
                value = additionalComment,
                onValueChange = onAdditionalCommentChanged,
                onFocusChange = onAdditionalFocusChange
            )
        }
    }
}

@Composable
fun AdditionalCommentSection(
    value: String,
    onValueChange: (String) -> Unit,
    onFocusChange: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Kept with rememberSaveable so it survives configuration changes; only the field's focus
    // callback sets it.
    var isTyping by rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardVisible = rememberKeyboardVisible()

    // 키보드가 닫히면 포커스 해제
    LaunchedEffect(keyboardVisible) {
        // The isTyping check limits clearing to when this field holds focus, so a hidden keyboard
        // on first composition, or while another field is focused, does nothing.
        if (!keyboardVisible && isTyping) {
            focusManager.clearFocus()
        }
    }

    // Focus takes priority over length: a focused field shows TYPING even with 10 or more
    // characters, while an unfocused one with 9 characters is INACTIVE and with 10 is ACTIVATED;
    // length counts UTF-16 characters.
    val status = when {
        isTyping -> TextField.Status.TYPING
        value.length >= 10 -> TextField.Status.ACTIVATED
        else -> TextField.Status.INACTIVE
    }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "조금 더 알려주세요",
                style = BdsTypography.titleSDefault,
                color = SemanticColorToken.Content.Neutral.alter
            )
            Spacer(modifier = Modifier.width(6.dp))
            badgeDefault(
                type = BadgeDefault.Type.OUTLINE,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                text = "선택"
            )
            Spacer(modifier = Modifier.weight(1f))
            badgeDefault(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                text = "500원 추가 적립"
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Edits longer than 200 characters are dropped, not truncated, so a paste that would make
        // 201 characters leaves the text unchanged. The focus callback updates isTyping on every
        // change but calls the caller's onFocusChange only when focus is lost.
        textFieldBlock(
            style = TextField.Style.CONTAINER,
            trailing = TextField.TrailingStyle.TrailingCounter(200, true),
            status = status,
            value = value,
            placeholder = "선택한 고민에 대해 더 나누고 싶은 이야기가 있다면 들려주세요 (10자 이상)",
            onValueChange = { if (it.length <= 200) onValueChange(it) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            onFocusChange = { focused ->
                isTyping = focused
                if (!focused) onFocusChange()
            }
        )
    }
}
