/*
 * Renders the body of the talk-writing screen: a heading, a one-line title field, picked images
 * with delete buttons, a free-text content field and, when present, a vote summary.
 * WriteTalkContent stacks these pieces in a padded column and hands each one the same
 * WriteTalkScreenAction, so every edit, deletion, toast and navigation request leaves through that
 * object rather than being stored here. The title and content fields keep their own TextFieldValue
 * state and push each accepted change outward through the action. Focusing either field calls
 * enterHashTagEditMode, and pressing Done on the title moves focus to the content field through a
 * shared FocusRequester.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.WriteVoteItemComponent
import com.ixverel.beautyplastic.compose.component.item.WriteVoteRowStateItem
import com.ixverel.beautyplastic.compose.component.item.WriteVoteState
import com.ixverel.beautyplastic.compose.component.item.WriteVoteStateItem
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.component.unit.UriImageUnitComponent
import com.ixverel.beautyplastic.model.content.talk.WriteVoteGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.R

@Composable
fun WriteTalkContent(
    title: String? = null,
    content: String? = null,
    contentField: String? = null,
    images: List<Uri> = emptyList(),
    voteTexts: List<String> = emptyList(),
    voteImgUrls: List<String> = emptyList(),
    voteIndex: Int = 0,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    // Created once per composition and given to both fields: the title field uses it as the target
    // of its Done key, and the content field attaches it. This pairing is what lets Done jump from
    // the title to the content.
    val titleRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "글 내용",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodyMStrong,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // content is passed as the title field's placeholder, not as its text; when it is null the
        // fixed title hint is shown instead.
        WriteTalkTitleField(title, content, titleRequester, action)
        Spacer(modifier = Modifier.height(12.dp))
        WriteTalkImages(images, action)
        // contentField is used only as this field's empty-state hint, not as its initial text.
        WriteTalkContentField(contentField, titleRequester, action)
        WriteTalkVote(voteTexts, voteImgUrls, voteIndex, action)
    }
}

@Composable
fun WriteTalkContentField(
    text: String? = null,
    focusRequester: FocusRequester,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    // Remembered without a key, so the field starts empty and keeps its own text across
    // recompositions; the text parameter never seeds it. Every edit is stored here and forwarded
    // unchanged to updateContentText.
    var state by remember { mutableStateOf(TextFieldValue("")) }
    BasicTextField(
        value = state,
        onValueChange = {
            state = it
            action.updateContentText(it.text)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Only gaining focus triggers the call; losing focus does nothing here.
                if (it.isFocused) {
                    action.enterHashTagEditMode()
                }
            },
        textStyle = BdsTypography.captionMDefault.copy(
            color = SemanticColorToken.Content.Neutral.default,
        ),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
        cursorBrush = SolidColor(Color(0xFF7264FF)),
        decorationBox = { innerTextField ->
            if (state.text.isEmpty()) {
                // Drawn only while the field is empty, falling back to the fixed Korean hint when
                // text is null.
                Text(
                    text = text ?: "내용을 입력해 주세요",
                    modifier = Modifier
                        .heightIn(min = 115.dp)
                        .padding(bottom = 28.dp),
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodyMDefault,
                )
            }
            Box(modifier = Modifier.heightIn(min = 115.dp)) {
                innerTextField()
            }
        },
    )
}

@Composable
fun WriteTalkImages(
    images: List<Uri> = emptyList(),
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    // With no images nothing is emitted, including the surrounding padding and the trailing
    // spacer.
    if (images.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(top = 12.dp, bottom = 16.dp),
        ) {
            // Each delete button's click captures its own uri, so deleteImage receives the exact
            // entry shown. The list itself changes only when whoever handles that call supplies a
            // new one.
            images.forEach { uri ->
                Box(contentAlignment = Alignment.TopEnd) {
                    UriImageUnitComponent(uri)
                    // Delete button in the top-end corner of each image
                    Image(
                        painter = painterResource(R.drawable.ic_delete_image),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .clickable { action.deleteImage(uri) },
                    )
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

@Composable
fun WriteTalkTitleField(
    title: String? = null,
    content: String? = null,
    contentFocusRequester: FocusRequester,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    // Keyed on title, so a new title from the caller discards the local text and cursor and
    // restarts from that title; null becomes an empty field.
    var state by remember(title) { mutableStateOf(TextFieldValue(title ?: "")) }
    val context = LocalContext.current

    UnderlineTextField(
        maxLength = 20,
        value = state,
        placeholder = content,
        nextFocusRequester = contentFocusRequester,
        onValueChange = {
            val input = it.text.replace("\n", "")
            if (input.length <= 20) {
                // Newlines are stripped before the length check, so pasting "ab\ncd" is stored as
                // "abcd" (4 characters) and accepted.
                state = it.copy(text = input)
            } else {
                // Input longer than 20 characters is rejected: the state keeps its previous text
                // and selection, and a toast built from title_max_length_format with the formatted
                // 20 is shown. updateTitleText still runs afterwards with that unchanged text, so
                // typing a 21st character reports the same 20-character title again.
                state = state.copy(selection = state.selection)
                val message = String.format(
                    context.getString(R.string.title_max_length_format),
                    FormatUtils.formatThousands(20),
                )
                action.toast(message)
            }
            action.updateTitleText(state.text)
        },
        action = action,
    )
}

@Composable
fun WriteTalkVote(
    voteTexts: List<String> = emptyList(),
    voteImgUrls: List<String> = emptyList(),
    voteIndex: Int = 0,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    // The vote block, including its top spacer, appears only when there is at least one vote text;
    // image URLs on their own show nothing.
    if (voteTexts.isNotEmpty()) {
        Spacer(modifier = Modifier.height(16.dp))
        WriteVoteItemComponent(
            object : WriteVoteGettable {
                // Rebuilt on each call with one row per vote text, in order, paired with the image
                // URL at the same index, or null when voteImgUrls is shorter. For example, texts
                // ["A","B"] with urls ["u"] give rows (0,"u","A") and (1,null,"B"). Editing sends
                // both full lists and voteIndex to goAddVote, while the delete handler is passed
                // through as-is.
                override fun getWriteVoteComponent(): WriteVoteStateItem {
                    return WriteVoteStateItem(
                        voteItems = voteTexts.mapIndexed { index, s ->
                            WriteVoteRowStateItem(
                                index,
                                voteImgUrls.getOrNull(index),
                                s,
                            )
                        },
                        writeVoteState = WriteVoteState.EDIT,
                        onClickEditVote = {
                            action.goAddVote(voteTexts, voteImgUrls, voteIndex)
                        },
                        onClickDeleteVote = action.deleteVote,
                    )
                }
            },
        )
    }
}

@Composable
fun UnderlineTextField(
    maxLength: Int,
    value: TextFieldValue,
    placeholder: String?,
    nextFocusRequester: FocusRequester,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    // Local focus flag read by the underline drawing; it changes only through onFocusChanged
    // below.
    var isFocused by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .drawBehind {
                // Underline along the bottom edge, thicker while focused
                val strokeWidth = if (isFocused) 1.5.dp.toPx() else 1.dp.toPx()
                // Places the stroke half its width above the bottom edge so it is not clipped. For
                // example, a 50px-high box with a 3px focused stroke draws at y = 48.5 and covers
                // 47 to 50.
                val y = size.height - strokeWidth / 2
                drawLine(
                    color = AtomicColorPalette.Grey.c300,
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = strokeWidth,
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // Edits are forwarded without filtering, so any length or newline rule belongs to the
        // caller's onValueChange, as in WriteTalkTitleField.
        BasicTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        action.enterHashTagEditMode()
                    }
                    // Every focus change updates the flag, so the underline thickens when focus is
                    // gained and thins when it is lost; only a gain calls enterHashTagEditMode.
                    isFocused = focusState.isFocused
                },
            textStyle = BdsTypography.titleSDefault.copy(
                color = SemanticColorToken.Content.Neutral.default,
            ),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            keyboardActions = KeyboardActions(
                onDone = {
                    nextFocusRequester.requestFocus()
                },
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color(0xFF7264FF)),
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.padding(bottom = 12.dp)) {
                    // The hint depends on the value passed in, not on internal state, so it
                    // reappears as soon as the caller's text is empty. It shares the Box with
                    // innerTextField, which is drawn on top of it.
                    if (value.text.isEmpty()) {
                        Text(
                            text = placeholder ?: "제목을 입력해주세요 (20자 이내)",
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.titleSDefault,
                        )
                    }
                    innerTextField()
                }
            },
        )
    }
}

@Preview
@Composable
fun Preview_WriteTalkContentScreenEmpty() {
    // Shows the blank-content fixture over the neutral background; the two previews below do the
    // same with the image and vote fixtures.
    Box(
        Modifier
            .background(SemanticColorToken.Background.Neutral.default),
    ) {
        previewColumnArray(WriteTalkContentSingletons.blankContent)
    }
}

@Preview
@Composable
fun Preview_WriteTalkContentScreenImage() {
    Box(Modifier.background(SemanticColorToken.Background.Neutral.default)) {
        previewColumnArray(
            WriteTalkContentSingletons.contentWithImage,
        )
    }
}

@Preview
@Composable
fun Preview_WriteTalkContentScreenVote() {
    Box(Modifier.background(SemanticColorToken.Background.Neutral.default)) {
        previewColumnArray(
            WriteTalkContentSingletons.contentWithVotes,
        )
    }
}
