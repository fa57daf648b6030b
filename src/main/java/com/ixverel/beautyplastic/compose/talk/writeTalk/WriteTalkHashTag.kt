/*
 * Builds the tag section of a talk-writing screen in Compose: a header with an optional campaign
 * tooltip, the current tags laid out two per row, an add button, a recommended-tag panel and a
 * cancel bar. WriteTalkHashTag owns one FocusRequester and passes it, with the FocusManager, into
 * WriteTalkHashTagList. There, a tag whose isEdit is true is drawn as a text field and every other
 * tag as a removable chip. Every user action goes out through WriteTalkScreenAction, and the tag
 * list itself comes back in from the caller. A LaunchedEffect keyed on the tags moves focus into
 * the edit field while an edit-state tag exists, clears it otherwise, and reports the result
 * through onFocusChanged.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.ixverel.beautyplastic.compose.talk.writeTalk

import android.view.KeyEvent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.HashTagCampaignTooltipModel
import com.ixverel.beautyplastic.compose.component.item.ui.HashTagCampaignTooltip
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.viewmodel.talk.TalkHashTag

import block.DividerHorizontalComponent as Divider

import app.resources3.DrawableRes
import app.resources3.ResourceIds2

import theme.customShapes

/**
 * Passes one saved tag and one empty tag in edit state, so the first row holds a chip beside the
 * text field and the add button is hidden.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagEditRecommend() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag(
            tags = listOf(
                TalkHashTag("태그하나"),
                TalkHashTag("", true),
            ),
        )
    }
}

/**
 * Passes the same two tags as Preview_WriteTalkHashTagEditRecommend and renders the same state,
 * because WriteTalkHashTag never draws WriteTalkHashTagRecommendBox.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagEditRecommendFull() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag(
            tags = listOf(
                TalkHashTag("태그하나"),
                TalkHashTag("", true),
            ),
        )
    }
}

/**
 * Same input again: one chip and one empty edit field in a single row.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagEdit() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag(
            tags = listOf(
                TalkHashTag("태그하나"),
                TalkHashTag("", true),
            ),
        )
    }
}

/**
 * With the default empty list only the header and the add button appear, and the LaunchedEffect
 * takes its else branch and reports false.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagEmpty() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag()
    }
}

/**
 * Five tags are chunked into rows of 2, 2 and 1, and the add button is hidden because tags.size is
 * no longer below 5.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagFull() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag(
            tags = listOf(
                TalkHashTag("태그하나"),
                TalkHashTag("태그둘"),
                TalkHashTag("태그셋"),
                TalkHashTag("태그넷"),
                TalkHashTag("태그다섯"),
            ),
        )
    }
}

/**
 * A single tag gives one row with one chip, and the add button still shows because 1 < 5 and
 * nothing is in edit state.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagOne() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag(
            tags = listOf(
                TalkHashTag("태그하나"),
            ),
        )
    }
}

/**
 * Three tags give rows of 2 and 1, with the add button shown below them.
 */
@Preview
@Composable
fun Preview_WriteTalkHashTagThree() {
    Box(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        WriteTalkHashTag(
            tags = listOf(
                TalkHashTag("태그하나"),
                TalkHashTag("태그둘"),
                TalkHashTag("태그셋"),
            ),
        )
    }
}

@Composable
fun WriteTalkHashTag(
    tags: List<TalkHashTag> = emptyList(),
    showTooltip: Boolean = false,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
    onFocusChanged: (Boolean) -> Unit = {},
    onTooltipClose: () -> Unit = {}
) {

    // Remembered so the same requester survives recomposition; WriteTalkHashTagList attaches it to
    // the edit field, which is how the effect below can focus that field.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Used only as the LaunchedEffect key and for hasEmptyTag; List equality compares elements, so
    // the effect reruns when a tag is added or removed, or when a tag no longer equals its
    // previous value.
    val tagList = tags.chunked(2)
    // flatten undoes the chunking, so this is true exactly when some tag in tags has isEdit set,
    // whatever its text.
    val hasEmptyTag = tagList.flatten().any { it.isEdit }

    // Existing focus is cleared before requestFocus so focus moves into the edit field. If
    // requestFocus throws, for example because the requester is not attached to any field yet,
    // onFocusChanged(true) is skipped.
    LaunchedEffect(tagList) {
        if (hasEmptyTag) {
            try {
                focusManager.clearFocus()
                focusRequester.requestFocus()
                onFocusChanged(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Also runs on first composition when no tag is being edited, so the caller always
            // gets an initial false.
            focusManager.clearFocus()
            onFocusChanged(false)
        }
    }
    Spacer(modifier = Modifier.height(20.dp))
    Divider(
        thickness = 8.dp,
        color = SemanticColorToken.Background.Neutral.soft,
    )
    // The minimum height of 200dp keeps the section from collapsing when there are no tags.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 200.dp)
            .padding(horizontal = 18.dp),
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp)
        ) {
            Text(
                text = "태그",
                modifier = Modifier.padding(end = 10.dp),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodyMStrong,
            )
            // Controlled only by the caller's showTooltip; closing is passed back through
            // onTooltipClose, and this composable keeps no state for it.
            if (showTooltip) {
                HashTagCampaignTooltip(
                    item = HashTagCampaignTooltipModel(
                        onClickClose = { onTooltipClose() }
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // showTooltip here receives hasEmptyTag, not this composable's showTooltip parameter;
            // inside the list it gates the back-key handling of the edit field.
            WriteTalkHashTagList(
                showTooltip = hasEmptyTag,
                focusRequester = focusRequester,
                focusManager = focusManager,
                tags = tags,
                action = action
            )
            // Given the same tags, it decides its own visibility from them.
            WriteTalkHashTagAddButton(
                tags = tags,
                action = action
            )
            Spacer(modifier = Modifier.height(200.dp))
        }
    }

}

/**
 * Worked cases: four saved tags show the button; four saved tags plus one edit tag hide it for
 * both reasons; five saved tags hide it because 5 is not below 5.
 */
@Composable
fun WriteTalkHashTagAddButton(
    tags: List<TalkHashTag> = emptyList(),
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    // Hidden while a tag is being edited or when the tag limit is reached
    if (tags.none { it.isEdit } && tags.size < 5) {
        // After edit mode is entered, the input is reset to an empty string.
        ButtonChipUnitComponent(
            text = "추가하고 더 많은 반응 받기",
            onClick = {
                action.enterHashTagEditMode()
                action.searchMatchedHashTag("")
            },
            type = ButtonChipColorType.COMMUNITY_9,
            size = ButtonChip.Size.LARGE,
            leadingIconRes = DrawableRes.ic_add,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WriteTalkHashTagList(
    showTooltip: Boolean,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    tags: List<TalkHashTag> = emptyList(),
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {

    // Pairs tags for layout, e.g. [a, b, c] becomes [[a, b], [c]], one Row per pair with 4dp
    // between items.
    val tagLists = tags.chunked(2)

    tagLists.forEachIndexed { _, tagList ->
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tagList.forEach { tag ->

                val text = remember(tag.text, tag.isEdit) { mutableStateOf(tag.text) }

                if (tag.isEdit) {
                    val textStyle = BdsTypography.bodySStrong.copy(color = SemanticColorToken.Content.Blue.default)
                    // These colors only feed indicatorLine below, where both thicknesses are 0dp,
                    // so no underline is drawn.
                    val colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                    val interactionSource = remember { MutableInteractionSource() }
                    BasicTextField(
                        value = text.value,
                        onValueChange = { newText ->
                            if (newText.length < 9) {
                                // Reached only when the raw new value is at most 8 characters; a
                                // value of 9 or more is dropped whole and the field keeps its old
                                // text. Trimming then strips leading and trailing spaces, so
                                // typing a space after "태그" stores "태그", and each accepted change
                                // triggers a search.
                                text.value = newText.trim()
                                action.searchMatchedHashTag(text.value)
                            }
                        },
                        textStyle = textStyle,
                        modifier = with(TextFieldDefaults) {
                            // The shared focusRequester is attached here, so the LaunchedEffect in
                            // WriteTalkHashTag focuses this field. onPreviewKeyEvent runs before
                            // the field handles the key, and onKeyEvent runs after.
                            Modifier
                                .requiredHeight(IntrinsicSize.Min)
                                .focusRequester(focusRequester)
                                .onPreviewKeyEvent { keyEvent ->
                                    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Backspace && text.value.isEmpty()) {
                                        // Only a Backspace key-down on an already empty field gets
                                        // here. Returning true consumes it, so deleting the last
                                        // character (which makes the text empty) does not also
                                        // leave edit mode; a second Backspace does.
                                        action.leaveHashTagEditMode()
                                        focusManager.clearFocus()
                                        true
                                    } else {
                                        false
                                    }
                                }
                                .onKeyEvent { keyEvent ->
                                    // Back key leaves the tag editing
                                    if (keyEvent.key.nativeKeyCode == KeyEvent.KEYCODE_BACK && showTooltip) {
                                        // Matched by native key code with no event-type check.
                                        // Because this branch is drawn only for an edit-state tag,
                                        // and WriteTalkHashTag passes hasEmptyTag as showTooltip,
                                        // the flag is always true from that caller.
                                        action.leaveHashTagEditMode()
                                        true
                                    } else {
                                        false
                                    }
                                }
                                .indicatorLine(
                                    enabled = true,
                                    isError = false,
                                    interactionSource = interactionSource,
                                    colors = colors,
                                    focusedIndicatorLineThickness = 0.dp,
                                    unfocusedIndicatorLineThickness = 0.dp,
                                )
                        },
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            if(text.value.isEmpty()) {
                                // Pressing Done on an empty field leaves edit mode without adding
                                // anything.
                                action.leaveHashTagEditMode()
                            } else {
                                // The keyword is read before the field is cleared. The tag is
                                // added through inputHashTag only when checkBadWord finds no bad
                                // word; otherwise the typed text is discarded.
                                val tagKeyword = text.value
                                text.value = ""
                                val tagTextToSave = tagKeyword
                                if (!action.checkBadWord(tagKeyword)) {
                                    action.inputHashTag(tagTextToSave)
                                }
                            }

                        }),
                        cursorBrush = SolidColor(SemanticColorToken.Content.Blue.default),
                        decorationBox = { innerTextField -> innerTextField() }
                    )
                } else {
                    // Tapping a saved chip removes it by its text, shown with a leading "#", e.g.
                    // "#태그하나". The local text state is reset as well.
                    ButtonChipUnitComponent(
                        text = "#${tag.text}",
                        onClick = {
                            action.removeHashTag(tag.text)
                            text.value = ""
                        },
                        type = ButtonChipColorType.COMMON_3,
                        size = ButtonChip.Size.LARGE,
                        trailingIconRes = DrawableRes.ic_tag_remove,
                        contentColor = SemanticColorToken.Content.Blue.default,
                    )
                }
            }
        }
    }
}

/**
 * This shows a 152dp panel of recommended tags, with a close button, only while showTooltip is
 * true. Clicking a row sends that tag to inputHashTag. An empty list shows a placeholder
 * image and text instead.
 */
@Composable
fun WriteTalkHashTagRecommendBox(
    showTooltip: Boolean,
    list: List<String> = emptyList(),
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {

    // Remembered outside the showTooltip check, so the scroll position is kept while the panel is
    // hidden and shown again, as long as this composable stays composed.
    val scrollState = rememberScrollState()

    // Passes scroll and fling straight through, so no overscroll effect is drawn
    val noOverscrollEffect = object : OverscrollEffect {
        override suspend fun applyToFling(
            velocity: Velocity,
            performFling: suspend (Velocity) -> Velocity
        ) {
            performFling(velocity)
        }

        override fun applyToScroll(
            delta: Offset,
            source: NestedScrollSource,
            performScroll: (Offset) -> Offset
        ): Offset = performScroll(delta)

        // Reporting no overscroll in progress and contributing only the empty Modifier means the
        // effect never draws anything.
        override val isInProgress: Boolean
            get() = false

        override val effectModifier: Modifier
            get() = Modifier
    }

    if (showTooltip) {

        // TopEnd alignment puts the 20dp close button at the top right. The panel starts only 4dp
        // lower, so the button overlaps its top edge by 16dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 35.dp)
                .padding(horizontal = 18.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            // zIndex(2f) keeps the close button above the panel, which is declared after it in the
            // same Box and would otherwise draw on top.
            Image(
                painter = painterResource(DrawableRes.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .background(SemanticColorToken.Background.Neutral.default, MaterialTheme.customShapes.small)
                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.customShapes.small)
                    .padding(4.dp)
                    .zIndex(2f)
                    .clickable {
                        // Closing the panel does not use a separate callback; it leaves tag edit
                        // mode.
                        action.leaveHashTagEditMode()
                    },
                colorFilter = ColorFilter.tint(SemanticColorToken.Content.Neutral.default)
            )

            Box(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .height(152.dp)
                    .background(SemanticColorToken.Background.Blue.soft, MaterialTheme.customShapes.medium)
                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.customShapes.medium),
                contentAlignment = if (list.isEmpty()) Alignment.Center else Alignment.TopCenter
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .overscroll(noOverscrollEffect),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (list.isEmpty()) {
                        Image(
                            painter = painterResource(DrawableRes.img_recommend_empty),
                            contentDescription = ""
                        )
                        Text(
                            text = stringResource(ResourceIds2.recommend_hashtag_empty),
                            color = SemanticColorToken.Content.Blue.default.copy(alpha = 0.5f),
                            textAlign = TextAlign.Center,
                            style = BdsTypography.bodySStrong
                        )
                    } else {
                        // A tap sends the recommended string straight to inputHashTag; unlike the
                        // Done path of the edit field, no checkBadWord call is made here.
                        list.forEachIndexed { index, tag ->
                            Text(
                                text = "#${tag}",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(MaterialTheme.customShapes.medium)
                                    .clickable {
                                        action.inputHashTag(tag)
                                    }
                                    .padding(
                                        horizontal = 16.dp,
                                        vertical = 9.5.dp,
                                    ),
                                color = SemanticColorToken.Content.Blue.default,
                                style = BdsTypography.bodySStrong
                            )
                            // Dividers go only between rows, so three tags get two dividers and a
                            // single tag gets none.
                            if (index != list.size - 1) {
                                Divider()
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * A 56dp bar with a top divider and a right-aligned cancel label; tapping the label leaves tag
 * edit mode through the same action as the panel's close button.
 */
@Composable
fun LeaveHashTagButtonBox(
    action: WriteTalkScreenAction
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(SemanticColorToken.Background.Neutral.default),
        horizontalAlignment = Alignment.End
    ) {
        Divider()
        Text(
            text = "취소",
            style = BdsTypography.titleMDefault,
            modifier = Modifier
                .clip(MaterialTheme.customShapes.medium)
                .clickable {
                    action.leaveHashTagEditMode()
                }
                .padding(
                    horizontal = 18.dp,
                    vertical = 15.dp
                ),
            color = SemanticColorToken.Content.Blue.default
        )
    }
}
