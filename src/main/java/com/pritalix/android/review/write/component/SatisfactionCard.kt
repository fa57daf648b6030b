/*
 * Renders the treatment-satisfaction card of the review form, where the user picks good and bad
 * points from tag lists or marks a section as having none, then may add a comment. All values come
 * from the caller: SatisfactionCard takes the tag lists, selected sets, none flags and comment
 * texts, and passes the good-point and bad-point halves to two copies of the same private section.
 * Each section shows tag buttons and a none checkbox, and shows the comment block only once
 * something is chosen. The comment block keeps only its own focus flag, which sets the text field
 * status and reports focus loss upward.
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
import com.pritalix.android.data.model.ReviewTag
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.bds.block.variable.TextField
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.badge.ButtonDefaultSized
import block.DividerHorizontalComponent
import app.badge.badgeDefault
import app.badge.textFieldBlock
import app.resources2.ResourcePrimary
import theme.bdsShapes
import keyboard.rememberKeyboardVisible

/**
 * Holds no state of its own: each tap or keystroke only calls a callback, so the screen changes
 * only when the caller passes back an updated set, flag or comment.
 */
@Composable
fun SatisfactionCard(
    goodPoints: List<ReviewTag>,
    badPoints: List<ReviewTag>,
    selectedGoodPoints: Set<ReviewTag>,
    isGoodPointNoneSelected: Boolean,
    goodPointComment: String,
    onGoodPointToggle: (ReviewTag) -> Unit,
    onGoodPointNoneToggle: () -> Unit,
    onGoodPointCommentChanged: (String) -> Unit,
    onGoodPointCommentFocusOut: () -> Unit,
    selectedBadPoints: Set<ReviewTag>,
    isBadPointNoneSelected: Boolean,
    badPointComment: String,
    onBadPointToggle: (ReviewTag) -> Unit,
    onBadPointNoneToggle: () -> Unit,
    onBadPointCommentChanged: (String) -> Unit,
    onBadPointCommentFocusOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background and border share the card shape so the outline follows the same corners, and
    // padding comes after them so it insets the content while the fill and border cover the full
    // card.
    Column(
        modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.bdsShapes.card)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.bdsShapes.card)
            .padding(16.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "시술 만족도",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleMDefault
            )

            // This reward badge is fixed and does not change with what the user has selected.
            badgeDefault(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                text = "500원 적립",
                iconId = null
            )
        }

        Spacer(Modifier.height(24.dp))

        // 좋았던 점 섹션
        SatisfactionSection(
            title = "좋았던 점",
            tags = goodPoints,
            selectedTags = selectedGoodPoints,
            isNoneSelected = isGoodPointNoneSelected,
            comment = goodPointComment,
            commentHint = "만족하신 이유나 더 나누고 싶은 이야기가 있다면 들려주세요 (10자 이상)",
            onTagToggle = onGoodPointToggle,
            onNoneToggle = onGoodPointNoneToggle,
            onCommentChanged = onGoodPointCommentChanged,
            onCommentFocusOut = onGoodPointCommentFocusOut
        )

        Spacer(Modifier.height(32.dp))

        // 아쉬운 점 섹션
        SatisfactionSection(
            title = "아쉬운 점",
            tags = badPoints,
            selectedTags = selectedBadPoints,
            isNoneSelected = isBadPointNoneSelected,
            comment = badPointComment,
            commentHint = "아쉬웠던 이유나 더 나누고 싶은 이야기가 있다면 들려주세요 (10자 이상)",
            onTagToggle = onBadPointToggle,
            onNoneToggle = onBadPointNoneToggle,
            onCommentChanged = onBadPointCommentChanged,
            onCommentFocusOut = onBadPointCommentFocusOut
        )
    }
}

/**
 * One reusable section: the tag buttons, the none checkbox and the optional comment, driven
 * entirely by its parameters.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SatisfactionSection(
    title: String,
    tags: List<ReviewTag>,
    selectedTags: Set<ReviewTag>,
    isNoneSelected: Boolean,
    comment: String,
    commentHint: String,
    onTagToggle: (ReviewTag) -> Unit,
    onNoneToggle: () -> Unit,
    onCommentChanged: (String) -> Unit,
    onCommentFocusOut: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.alter
        )

        Spacer(Modifier.height(12.dp))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Buttons follow the order of tags. A selected tag that is not in tags gets no button
            // but still counts toward showing the comment block.
            for (tag in tags) {
                val selected = tag in selectedTags
                ButtonDefaultSized(
                    type = if (selected) ButtonDefault.Type.FILL else ButtonDefault.Type.OUTLINE,
                    size = ButtonDefault.Size.X_SMALL,
                    color = when {
                        // The none flag is checked first, so it overrides selection for colour
                        // only: a tag chosen before none was checked keeps the FILL type but takes
                        // the DISABLED colour.
                        isNoneSelected -> ButtonRule.ColorSet.DISABLED
                        selected -> ButtonRule.ColorSet.NEUTRAL_DEFAULT
                        else -> ButtonRule.ColorSet.NEUTRAL_SOFT
                    },
                    width = 0.dp,
                    text = tag.name,
                    onClick = {
                        if (!isNoneSelected) {
                            // The button still takes clicks while none is selected; this guard
                            // drops them. Nothing here clears the existing selections, so the
                            // caller decides whether checking none empties the set.
                            onTagToggle(tag)
                        }
                    }
                )
            }
        }

        Spacer(Modifier.height(14.dp))

        // The checkbox toggles whether or not tags are selected; any reconciling of the two is
        // left to the caller.
        NoneCheckbox(
            checked = isNoneSelected,
            onToggle = onNoneToggle
        )

        // 태그 선택 또는 없어요 선택 시 추가 코멘트 입력 노출
        val shouldShowComment = selectedTags.isNotEmpty() || isNoneSelected
        // With an empty selection and none unchecked the block is left out. Leaving it out removes
        // AdditionalCommentSection from composition and drops its saved focus flag, while the
        // comment text stays with the caller and returns when the block reappears.
        if (shouldShowComment) {
            Spacer(Modifier.height(16.dp))
            DividerHorizontalComponent(DividerHorizontal.Type.DASH)
            Spacer(Modifier.height(16.dp))

            AdditionalCommentSection(
                comment = comment,
                placeholder = commentHint,
                onCommentChanged = onCommentChanged,
                onFocusOut = onCommentFocusOut
            )
        }
    }
}

@Composable
private fun NoneCheckbox(
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the padded edges as well as the icon and label all
    // respond to a tap.
    Row(
        modifier.clickable(onClick = onToggle).padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checked state swaps both the drawable and the tint; the label beside it keeps one
        // colour.
        Icon(
            painter = painterResource(
                if (checked) ResourcePrimary.instance.primaryA1 else ResourcePrimary.instance.primaryB1
            ),
            contentDescription = "없어요",
            modifier = Modifier.size(16.dp),
            tint = if (checked) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft
        )
        Text(
            text = "없어요",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.bodySStrong
        )
    }
}

@Composable
private fun AdditionalCommentSection(
    comment: String,
    placeholder: String,
    onCommentChanged: (String) -> Unit,
    onFocusOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tracks whether the field has focus. rememberSaveable keeps it across configuration changes
    // while this section stays in composition.
    var commentExpanded by rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardVisible = rememberKeyboardVisible()

    // 키보드가 내려가면 입력창 포커스 해제
    LaunchedEffect(keyboardVisible) {
        // The effect restarts each time keyboard visibility changes. If the keyboard is dismissed
        // while the field is focused, clearing focus fires onFocusChange(false), which resets
        // commentExpanded and reports focus loss. When the field is not focused, nothing happens.
        if (!keyboardVisible && commentExpanded) focusManager.clearFocus()
    }

    // Focus takes precedence: a focused field shows TYPING even when empty; an unfocused field
    // with text shows ACTIVATED; only an unfocused, empty field is INACTIVE.
    val status = when {
        commentExpanded -> TextField.Status.TYPING
        comment.isNotEmpty() -> TextField.Status.ACTIVATED
        else -> TextField.Status.INACTIVE
    }

    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "조금 더 알려주세요",
                    color = SemanticColorToken.Content.Neutral.alter,
                    style = BdsTypography.bodySStrong
                )
                badgeDefault(
                    type = BadgeDefault.Type.OUTLINE,
                    size = BadgeDefault.Size.SMALL,
                    color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                    text = "선택",
                    iconId = null
                )
            }
            // This badge is fixed and appears whenever the comment block is shown, whatever the
            // comment holds.
            badgeDefault(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                text = "500원 추가 적립",
                iconId = null
            )
        }

        Spacer(Modifier.height(12.dp))

        // The counter limit of 200 matches the length check in onValueChange below. onFocusChange
        // writes the focus flag and calls onFocusOut only when focus is lost, so the caller sees
        // each blur once, whether it comes from Done, the keyboard effect or tapping elsewhere.
        textFieldBlock(
            TextField.Style.CONTAINER,
            trailing = TextField.TrailingStyle.TrailingCounter(200, true),
            status = status,
            value = comment,
            placeholder = placeholder,
            onValueChange = { newValue ->
                if (newValue.length <= 200) {
                    // An edit that would exceed 200 characters is dropped whole, not cut down:
                    // pasting 250 characters into a 10-character comment leaves the text at those
                    // same 10 characters.
                    onCommentChanged(newValue)
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            onFocusChange = { focused ->
                commentExpanded = focused
                if (!focused) onFocusOut()
            },
        )
    }
}
