/*
 * Renders a card where the user picks reasons from a flowing set of chip buttons, or checks a
 * "없어요" box instead, and can then write an optional extra comment. All review state is hoisted:
 * the caller owns the selected set, the none flag and the comment text, and receives every change
 * through callbacks. The only local state is the comment field's focus flag. While the none flag
 * is set, chips render disabled and their clicks are ignored. The divider and comment section
 * appear once a chip is selected or the box is checked, and the comment is capped at 200
 * characters.
 */
package com.pritalix.android.review.write.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import app.badge.ButtonDefaultSized
import block.DividerHorizontalComponent
import app.badge.badgeDefault
import app.badge.textFieldBlock

import com.pritalix.android.data.model.ReviewTag
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.bds.block.variable.TextField
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import keyboard.rememberKeyboardVisible

import resources.Icon4Defaults

import theme.getBabiShape

/**
 * 병원 선택 이유 chip 그룹.
 * 다중 선택. "없어요"는 독립적으로 선택 → 선택 시 칩 전부 disabled.
 * 칩 선택 or "없어요" 선택 후 디바이더 + 추가 의견 텍스트필드 표시.
 */

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReasonChipGroup(
    reasons: List<ReviewTag>,
    selectedReasons: Set<ReviewTag>,
    onReasonToggle: (ReviewTag) -> Unit,
    noneSelected: Boolean,
    onNoneCheckedChange: () -> Unit,
    reasonComment: String,
    onReasonCommentChanged: (String) -> Unit,
    onReasonCommentFocusLost: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Background and border use the same medium shape so the fill and outline corners line up.
    // Padding comes after both, so the 16dp inset sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = MaterialTheme.getBabiShape().medium,
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = MaterialTheme.getBabiShape().medium,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        Text(
            text = "이 병원(이벤트)를 선택한 이유",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleMDefault,
        )

        Spacer(Modifier.height(12.dp))

        // Chip Group
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Selection is checked by set membership, so ReviewTag equality decides which chip is
            // filled; each tag is labelled by its name.
            reasons.forEach { reason ->
                val isSelected = reason in selectedReasons
                val buttonType = if (isSelected) ButtonDefault.Type.FILL else ButtonDefault.Type.OUTLINE
                // noneSelected is checked first, so a chip still in selectedReasons shows the
                // disabled colors while the box is checked, even though its buttonType stays FILL.
                val colorSet = when {
                    noneSelected -> ButtonRule.ColorSet.DISABLED
                    isSelected -> ButtonRule.ColorSet.NEUTRAL_DEFAULT
                    else -> ButtonRule.ColorSet.NEUTRAL_SOFT
                }

                ButtonDefaultSized(
                    buttonType,
                    ButtonDefault.Size.X_SMALL,
                    colorSet,
                    0.dp,
                    reason.name,
                    onClick = {
                        if (!noneSelected) {
                            // The toggle is guarded here because the DISABLED color set only
                            // changes appearance and does not block the click in this code.
                            onReasonToggle(reason)
                        }
                    },
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // "없어요" 체크박스
        NoneCheckbox(
            isChecked = noneSelected,
            onToggle = onNoneCheckedChange,
        )

        // 구분선 + 추가 의견 (칩 선택 or "없어요" 선택 후 표시)
        if (selectedReasons.isNotEmpty() || noneSelected) {
            // This branch depends only on the inputs: an empty set with noneSelected false hides
            // the divider and comment field, but the comment text stays in the caller's state.
            Spacer(Modifier.height(16.dp))

            DividerHorizontalComponent(
                type = DividerHorizontal.Type.DASH,
            )

            Spacer(Modifier.height(16.dp))

            // The focus-lost callback is passed through unchanged, so the caller learns each time
            // the field gives up focus.
            ReasonAdditionalCommentSection(
                comment = reasonComment,
                onCommentChange = onReasonCommentChanged,
                onCommentFocusLost = onReasonCommentFocusLost,
            )
        }
    }
}

@Composable
private fun ReasonAdditionalCommentSection(
    comment: String,
    onCommentChange: (String) -> Unit,
    onCommentFocusLost: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the focus flag across recreation. The flag drives both the field
    // status and the keyboard effect below.
    var isFocused by rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val isKeyboardVisible = rememberKeyboardVisible()

    // 키보드가 사라지면 포커스 해제
    LaunchedEffect(isKeyboardVisible) {
        // The effect restarts whenever keyboard visibility changes. If the keyboard hides while
        // the field still has focus, clearing focus runs onFocusChange(false), which resets
        // isFocused and fires onCommentFocusLost.
        if (!isKeyboardVisible && isFocused) {
            focusManager.clearFocus()
        }
    }

    // Focus takes priority over length. For example, 12 characters while focused gives TYPING, and
    // the same text after focus leaves gives ACTIVATED. Nine characters unfocused gives INACTIVE.
    // The threshold of 10 matches the minimum stated in the placeholder.
    val textFieldStatus = when {
        isFocused -> TextField.Status.TYPING
        comment.length >= 10 -> TextField.Status.ACTIVATED
        else -> TextField.Status.INACTIVE
    }
    // The counter's 200 limit is the same value enforced in onValueChange below, so the displayed
    // maximum and the accepted length agree.
    val trailingStyle = TextField.TrailingStyle.TrailingCounter(
        maxLength = 200,
        showCounter = true,
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row with "선택" badge and "500원 추가 적립" badge
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "조금 더 알려주세요",
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.titleSDefault,
            )

            Spacer(Modifier.width(6.dp))

            badgeDefault(
                type = BadgeDefault.Type.OUTLINE,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                text = "선택",
            )

            // The weighted spacer takes the remaining row width, which pushes the second badge to
            // the right edge.
            Spacer(Modifier.weight(1f))

            badgeDefault(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                text = "500원 추가 적립",
            )
        }

        Spacer(Modifier.height(12.dp))


        // In onValueChange, an edit that would exceed 200 characters is dropped whole rather than
        // truncated. A paste taking the text from 190 to 215 characters leaves the value
        // unchanged.
        textFieldBlock(
            style = TextField.Style.CONTAINER,
            trailing = trailingStyle,
            status = textFieldStatus,
            value = comment,
            onValueChange = { if (it.length <= 200) onCommentChange(it) },
            placeholder = "선택한 이유에 대해 더 나누고 싶은 이야기가 있다면 들려주세요 (10자 이상)",
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            onFocusChange = { focused ->
                isFocused = focused
                if (!focused) onCommentFocusLost()
            },
        )
    }
}

@Composable
private fun NoneCheckbox(
    isChecked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row, icon and text together, is one click target, and clickable comes before
    // padding so the padded area also responds. onToggle carries no value, so the caller must flip
    // the flag itself.
    Row(
        modifier = modifier
            .clickable(onClick = onToggle)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon resource and tint both switch on isChecked, giving separate checked and
        // unchecked looks. The description repeats the label so screen readers announce the
        // option.
        Icon(
            painterResource(
                if (isChecked) Icon4Defaults.checkF else Icon4Defaults.checkG),
            contentDescription = "없어요",
            modifier = Modifier.size(16.dp),
            tint = if (isChecked) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft,
        )
        Text(
            text = "없어요",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.bodySStrong,
        )
    }
}
