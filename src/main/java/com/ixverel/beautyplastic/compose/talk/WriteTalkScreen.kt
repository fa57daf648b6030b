/*
 * Builds the Compose screen for writing a talk post. The screen has a title field, attached
 * images, a body field, an optional vote block, subcategory chips and a bottom bar with photo,
 * vote and save actions. WriteTalk ties the screen to WritingTalkComposeViewModel: it collects the
 * model's state and wraps model methods and navigation callbacks into one WriteTalkScreenAction.
 * It then hands both to the stateless WriteTalkScreen. State flows down as WriteTalkScreenState,
 * and user events flow up through the action lambdas to the model, whose new state triggers
 * recomposition. The vote block is an inflated view-binding layout hosted in AndroidViewBinding,
 * and WriteTalkDoctorQna renders a separate header with consulting-type and category selectors.
 */
package com.ixverel.beautyplastic.compose.talk

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceActivity
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.UriImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.VerticalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.databinding.FrameVoteBinding
import com.ixverel.beautyplastic.databinding.VoteEditCellBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.toAnnotatedString
import com.ixverel.beautyplastic.helper.PresetHelper
import com.ixverel.beautyplastic.model.content.talk.TalksSubcategory
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.talk.WriteTalkScreenState
import com.ixverel.beautyplastic.viewmodel.talk.WritingTalkComposeViewModel

/**
 * Preview that sets only presetId; every other state field keeps its WriteTalkScreenState default,
 * and WriteTalkScreen falls back to a default-constructed WriteTalkScreenAction.
 */
@Preview
@Composable
fun Preview_WriteTalkScreen() {
    WriteTalkScreen(
        uiState = WriteTalkScreenState(
            presetId = PresetHelper.QnaWritePreset.qnaPrestModeName
        )
    )
}

/**
 * Stateful entry point. The model defaults to viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner and survives recomposition. The navigation callbacks come from the host, and
 * the two QnA callbacks default to empty lambdas.
 */
@Composable
fun WriteTalk(
    model: WritingTalkComposeViewModel = viewModel(),
    goGallery: (List<Uri>, Int) -> Unit,
    goAddVote: (List<String>, List<String>, Int) -> Unit,
    goSelectQnaPresetConsultingType: () -> Unit = {},
    goBodyPartsProcedureFilter: () -> Unit = {},
) {
    // collectAsState without an initial value reads model.uiState as a StateFlow, so each new
    // state emitted by the model recomposes this function and everything below it.
    val uiState by model.uiState.collectAsState()

    val context = LocalContext.current
    // Rebuilt on every recomposition. Each lambda only forwards to the model or to the host
    // callbacks, so the screen composables never touch the view model directly.
    val action = WriteTalkScreenAction(
        clickSubcategory = {
            model.clickSubcategory(it)
        },
        goGallery = { uriList, maxCount ->
            goGallery(uriList, maxCount)
        },
        goAddVote = { votes, uriList, maxCount ->
            goAddVote(votes, uriList, maxCount)
        },
        deleteImage = {
            model.removeImage(it)
        },
        deleteVote = {
            model.clearVote()
        },
        updateTitleText = {
            model.updateContentTitle(it)
        },
        updateContentText = {
            model.updateContentText(it)
        },
        complete = {
            model.complete()
        },
        toast = {
            model.toast(it)
        },
        goSelectQnaPresetConsultingType = goSelectQnaPresetConsultingType,
        goBodyPartsProcedureFilter = goBodyPartsProcedureFilter
    )
    // Keyed on the model, so this runs once per model instance rather than on every recomposition.
    // The anonymous-posting toast is shown only when categoryId is exactly "73".
    LaunchedEffect(key1 = model) {
        if(model.categoryId == "73")
            action.toast.invoke(context.getString(R.string.write_talk_anonymous))
    }
    ScreenSideEffect(model) {}
    // All rendering is delegated to the stateless overload so that the preview can drive it with a
    // hand-built state.
    WriteTalkScreen(
        uiState = uiState,
        action = action
    )
}

/**
 * Stateless screen: everything it shows comes from uiState and every interaction goes out through
 * action. The default action lets it be called without a view model, as the preview does.
 */
@Composable
fun WriteTalkScreen(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // The top bar title is the type's title followed by a fixed suffix. The back arrow finishes
    // the host only when the context is an Activity; for any other context the safe cast yields
    // null and the click does nothing.
    Scaffold(topBar = {
        NavigationBarItemComponent(
            title = "${uiState.type.title} 글쓰기",
            leftClick = {
                (context as? Activity)?.finish()
            },
            leftIcon = R.drawable.ic_nav_arrow_back
        )
    }, containerColor = MaterialTheme.babiColorScheme.bgCommon1) { contentPadding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .background(MaterialTheme.babiColorScheme.containerCommon1)
        ) {
            // One scrolling column holds the content, category and bottom-button sections, so the
            // photo, vote and save buttons scroll with the text rather than staying pinned to the
            // bottom.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
            ) {
                WriteTalkScreenContent(
                    uiState = uiState,
                    action = action
                )
                WriteTalkScreenCategory(
                    uiState = uiState,
                    action = action
                )
                WriteTalkScreenBottomButtons(
                    uiState = uiState,
                    action = action
                )
            }
        }
    }
}

@Composable
fun WriteTalkScreenContent(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    // remember has no keys, so the title is seeded from uiState.contentTitle only on first
    // composition; later state changes do not overwrite what the user typed. The body field always
    // starts empty, whatever the state holds.
    var titleFieldText by remember { mutableStateOf(TextFieldValue(uiState.contentTitle.orEmpty())) }
    var contentFieldText by remember { mutableStateOf(TextFieldValue()) }
    // Title limit: a type id of "74" allows 40 characters and any other id allows 20.
    val maxLength = if(uiState.type.id == "74") 40 else 20
    val context = LocalContext.current
    // 글쓰기
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = "글작성",
        modifier = Modifier.padding(horizontal = 18.dp),
        color = MaterialTheme.babiColorScheme.labelCommon9,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.babiTypography.title2
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Newlines are stripped before the length check, so a pasted "ab\ncd" becomes "abcd" (4
    // characters). Text within the limit is accepted; longer text is dropped. In both cases
    // updateTitleText receives the text the field now holds, because reading the state right after
    // writing it returns the new value.
    UnderlineTextField(
        maxLength,
        value = titleFieldText,
        onValueChange = { newText ->
            val replacedText = newText.text.replace("\n", "")
            if (replacedText.length <= maxLength) {
                titleFieldText = newText.copy(text = replacedText, selection = newText.selection)
            } else {
                // 길이가 초과되면 텍스트 필드 업데이트를 무시
                titleFieldText = titleFieldText.copy(selection = titleFieldText.selection)
                action.toast.invoke(String.format(context.getString(R.string.please_input_title_length_below_n), StringUtil.toDefaultNumFormat(maxLength)))
            }
            action.updateTitleText.invoke(titleFieldText.text)
        },
        modifier = Modifier.padding(horizontal = 18.dp),
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Attached images are listed between the title and the body. They come only from uiState, so
    // they update when the model removes or adds entries.
    WriteTalkImages(uiState = uiState, action = action)
    // The body has no length limit and is multi-line. Each change is stored locally first, then
    // the new text is forwarded to the model, so the field stays responsive while the model tracks
    // the latest text.
    BasicTextField(
        value = contentFieldText,
        onValueChange = {
            contentFieldText = it
            action.updateContentText.invoke(contentFieldText.text)
        },
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 18.dp)
            .padding(bottom = 30.dp),
        textStyle = MaterialTheme.babiTypography.title4,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        cursorBrush = SolidColor(value = BabiColorPalette.purple700),
        decorationBox = { innerTextField ->
            if (contentFieldText.text.isEmpty()) {
                // Placeholder shown only while the body is empty. Its minimum height of 60dp gives
                // the empty field a tall enough area to tap.
                Text(
                    text = "내용을 입력해 주세요.",
                    modifier = Modifier
                        .heightIn(min = 60.dp)
                        .padding(bottom = 28.dp),
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.babiTypography.title4
                )
            }
            innerTextField()
        }
    )
    // 투표 영역
    WriteTalkVote(uiState = uiState, action = action)
}

@Composable
fun WriteTalkImages(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    // With no images, nothing is emitted, not even the padding or the trailing spacer.
    if (uiState.imageUriList.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each uri gets its own box with a delete button overlaid at the top end. The click
            // passes this uri, the forEach element, to deleteImage, which calls model.removeImage.
            uiState.imageUriList.forEach {
                Box(modifier = Modifier, contentAlignment = Alignment.TopEnd) {
                    UriImageUnitComponent(it)
                    Image(
                        painter = painterResource(id = R.drawable.button_delete_black_small),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .clickable {
                                action.deleteImage.invoke(it)
                            }
                    )
                }
            }
            Spacer(
                modifier = Modifier.height(30.dp)
            )
        }
    }
}

@Composable
fun WriteTalkVote(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    // The vote block appears only when the state holds at least one vote text; once the model
    // clears the list, the whole AndroidViewBinding leaves composition.
    if (uiState.voteTextList.isNotEmpty()) {
        // The factory inflates FrameVoteBinding once. The trailing update block runs on the first
        // composition and again after later recompositions with new state, which is why it starts
        // by clearing the old cells.
        AndroidViewBinding(
            modifier = Modifier
                .padding(horizontal = 18.dp),
            factory = FrameVoteBinding::inflate
        ) {
            // Inflates one vote cell without attaching it (attachToRoot false) and then adds it to
            // the frame manually. The icon is hidden, and the thumbnail is shown only when
            // imageUrl is non-null. The text input is disabled, so options are display-only here
            // and edits go through the modify link.
            fun addVote(
                voteEditBinding: FrameVoteBinding,
                inflater: LayoutInflater,
                title: String,
                imageUrl: String?
            ) {
                val cellBinding = VoteEditCellBinding.inflate(inflater, voteEditBinding.linearVoteItemFrame, false)
                voteEditBinding.linearVoteItemFrame.addView(cellBinding.root)

                cellBinding.iconImage.visibility = View.GONE
                cellBinding.thumbnailImage.visibility = if (imageUrl != null) View.VISIBLE else View.GONE
                cellBinding.thumbnailImage.load(imageUrl)
                cellBinding.textInput.setText(title)
                cellBinding.textInput.isEnabled = false
            }

            // Clearing first keeps repeated update passes from appending a second copy of every
            // vote cell.
            linearVoteItemFrame.removeAllViews()
            // Switches the frame to its edit layout: the add row is hidden and the modify and
            // delete row is shown.
            relAddVoteItem.visibility = View.GONE
            relModiVoteItem.visibility = View.VISIBLE
            // Modify reopens the vote editor with the current texts, images and isMultiple value,
            // which are the same arguments the bottom "투표추가" button sends.
            tvModify.setOnClickListener {
                action.goAddVote.invoke(uiState.voteTextList, uiState.voteImageList, uiState.isMultiple)
            }
            // Delete removes the cells at once and then asks the model to clear the vote. The
            // resulting empty voteTextList removes this block on the next recomposition.
            tvDelete.setOnClickListener {
                linearVoteItemFrame.removeAllViews()
                action.deleteVote.invoke()
            }
            // zip pairs texts and images by index and stops at the shorter list, and blank texts
            // are skipped. For example, texts ["A", "", "C"] with images ["u1", "u2", "u3"]
            // produce two cells, A with u1 and C with u3.
            for ((title, imageUrl) in uiState.voteTextList.zip(uiState.voteImageList).asSequence()
                .filter { it.first.isNotEmpty() }) {
                val inflater = LayoutInflater.from(linearVoteItemFrame.context)
                addVote(this, inflater, title, imageUrl)
            }
        }
        Spacer(
            modifier = Modifier.height(30.dp)
        )
    }
}

@Composable
fun WriteTalkScreenCategory(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    // Section header: a bold label followed by a lighter hint label on the same row.
    Row(
        modifier = Modifier.padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "카테고리 선택",
            color = MaterialTheme.babiColorScheme.labelCommon9,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.babiTypography.title2
        )
        Text(
            text = "(다중 선택)",
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.babiColorScheme.labelCommon5,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.babiTypography.title4
        )
    }
    Spacer(modifier = Modifier.height(16.dp))

    Box(modifier = Modifier.padding(horizontal = 18.dp),contentAlignment = Alignment.TopStart) {
        // Each subcategory becomes a chip whose click sends the subcategory's name to
        // clickSubcategory. The model decides how selection changes, and its new state restyles
        // the chips.
        val items = uiState.subcategories.map {
            it.toButtonChipData {
                action.clickSubcategory.invoke(it)
            }
        }
        ButtonChipFlowBlockComponent(items, 8.dp)
    }
    Spacer(modifier = Modifier.height(16.dp))

    HorizontalDividerUnitComponent(MaterialTheme.babiColorScheme.bgCommon3, 8.dp)
}

@Composable
fun WriteTalkScreenBottomButtons(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 48dp action row split into two equal-weight halves, photo and vote, separated by an 18dp
        // divider. Each half is clickable across its full height.
        Row(
            modifier = Modifier
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable {
                        // The gallery receives the currently attached uris together with a maximum
                        // count of 6.
                        action.goGallery.invoke(uiState.imageUriList, 6)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_photo_sm),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.babiColorScheme.iconCommon5
                )
                Text(
                    text = "사진추가",
                    modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.babiTypography.title1
                )
            }
            VerticalDividerUnitComponent(
                height = 18.dp
            )

            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable {
                        // Opens the vote editor with the current vote state, so adding and
                        // modifying go through the same callback and the same arguments.
                        action.goAddVote.invoke(
                            uiState.voteTextList,
                            uiState.voteImageList,
                            uiState.isMultiple
                        )
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_vote),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.babiColorScheme.iconCommon5
                )
                Text(
                    text = "투표추가",
                    modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.babiTypography.title1
                )
            }
        }
        // Save is enabled only while uiState.completeButtonActive is true; that flag comes
        // entirely from the state. A tap calls model.complete.
        BottomButtonUnitComponent(
            onClick = {
                action.complete.invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            text = "저장",
            enabled = uiState.completeButtonActive,
            colorType = ButtonColorType.PLASTIC_SURGERY
        )
    }
}

/**
 * Single-line field in a 36dp box with an underline drawn behind it. maxLength is used only to
 * format the placeholder; the limit itself must be enforced by the caller's onValueChange, as
 * WriteTalkScreenContent does.
 */
@Composable
fun UnderlineTextField(
    maxLength: Int,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Focus is tracked locally. drawBehind reads this state, so a focus change redraws the
    // underline in its new colour and thickness without relaying out the field.
    var isFocused by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .drawBehind {
                val lineWidth = if (isFocused) 1.5.dp else 1.dp
                val lineHeight = lineWidth.toPx()
                // The line's y-position is inset by half the stroke so the whole stroke stays
                // inside the box. At density 2, for example, the box is 72px tall, a focused 1.5dp
                // line is 3px wide, lineY is 70.5, and the stroke covers 69 to 72px.
                val lineY = size.height - (lineHeight / 2)
                drawLine(
                    color = if (isFocused) BabiColorPalette.purple700 else BabiColorPalette.grey200,
                    start = Offset(0f, lineY),
                    end = Offset(size.width, lineY),
                    strokeWidth = lineHeight
                )
            },
        contentAlignment = Alignment.Center
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                },
            singleLine = true,
            textStyle = MaterialTheme.babiTypography.title4,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            cursorBrush = SolidColor(value = BabiColorPalette.purple700),
            decorationBox = { innerTextField ->
                if (value.text.isEmpty()) {
                    // The placeholder is drawn only while the value is empty; the
                    // input_title_message_n resource is formatted with the limit through
                    // StringUtil.toDefaultNumFormat.
                    Text(
                        text = stringResource(R.string.input_title_message_n).format(
                            StringUtil.toDefaultNumFormat(maxLength)
                        ),
                        color = MaterialTheme.babiColorScheme.labelCommon5,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.babiTypography.title4
                    )
                }
                innerTextField()
            }
        )
    }

}

/**
 * Both branches build a large, enabled chip that reports the subcategory name; they differ only in
 * colour type, COMMUNITY when selected and COMMON_SECONDARY otherwise. Because the model is told
 * only the name, two subcategories with the same name cannot be told apart.
 */
private fun TalksSubcategory.toButtonChipData(onClick: (String) -> Unit) =
    if(isSelected){
        ButtonChipData(
            text = name,
            size = ButtonChipSize.LARGE,
            type = ButtonColorType.COMMUNITY,
            enabled = true,
            onClick = {
                onClick.invoke(name)
            }
        )
    }else{
        ButtonChipData(
            text = name,
            size = ButtonChipSize.LARGE,
            type = ButtonColorType.COMMON_SECONDARY,
            enabled = true,
            onClick = {
                onClick.invoke(name)
            }
        )
    }

/**
 * QnA preset header: a fixed banner followed by two selectors, one for the consulting type and one
 * for the category. Each selector shows a grey default prompt while unset and a bordered
 * highlighted box once set, and in both looks a tap opens the same picker.
 */
@Composable
fun WriteTalkDoctorQna(
    uiState: WriteTalkScreenState,
    action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    val context = LocalContext.current
    // Both default prompts are string resources passed through the fromHtml and toAnnotatedString
    // extensions before display. They are recomputed on every recomposition because they are not
    // remembered.
    val qnaPresetDefaultConcernAnnotatedText =
        context.getString(R.string.duty_qna_write_preset_concern).fromHtml().toAnnotatedString()
    val qnaPresetDefaultCategoryAnnotatedText =
        context.getString(R.string.duty_qna_write_preset_category).fromHtml().toAnnotatedString()
    // Built from consultingType on every recomposition, even when it is null or empty, although it
    // is displayed only in the selected branch below.
    val qnaPresetConcernAnnotatedText =
        BeautyCounselingChoiceActivity.QnaConsulting(uiState.consultingType).qnaTypeConcern
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.bgPlasticSurgery1)
            .padding(vertical = 12.dp),
        color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
        text = "고민 작성 시, 의사와 선배 바비가 직접 답변해 드려요",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.babiTypography.title3,
        textAlign = TextAlign.Center
    )
    Column(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // isNullOrEmpty treats both null and "" as "no consulting type chosen", so either value
        // shows the default prompt.
        if (uiState.consultingType.isNullOrEmpty()) {
            Text(
                text = qnaPresetDefaultConcernAnnotatedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.babiShape.small)
                    .clickable {
                        action.goSelectQnaPresetConsultingType.invoke()
                    }
                    .background(MaterialTheme.babiColorScheme.containerCommon3)
                    .padding(horizontal = 16.dp, vertical = 12.5.dp),
                color = MaterialTheme.babiColorScheme.labelCommon7,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.babiTypography.price4
            )
        } else {
            Text(
                text = qnaPresetConcernAnnotatedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.babiShape.small)
                    .clickable {
                        action.goSelectQnaPresetConsultingType.invoke()
                    }
                    .background(MaterialTheme.babiColorScheme.bgPlasticSurgery1)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.babiColorScheme.outlinePlasticSurgery9,
                        shape = MaterialTheme.babiShape.small
                    )
                    .padding(horizontal = 16.dp, vertical = 12.5.dp),
                color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.babiTypography.price4
            )
        }
        // Only null counts as "no category". In the else branch the smart cast allows .name, and a
        // category whose name is null shows an empty but highlighted box.
        if (uiState.qnaCategory == null) {
            Text(
                text = qnaPresetDefaultCategoryAnnotatedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.babiShape.small)
                    .clickable {
                        action.goBodyPartsProcedureFilter.invoke()
                    }
                    .background(MaterialTheme.babiColorScheme.containerCommon3)
                    .padding(horizontal = 16.dp, vertical = 12.5.dp),
                color = MaterialTheme.babiColorScheme.labelCommon7,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.babiTypography.price4
            )
        } else {
            Text(
                text = uiState.qnaCategory.name.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.babiShape.small)
                    .clickable {
                        action.goBodyPartsProcedureFilter.invoke()
                    }
                    .background(MaterialTheme.babiColorScheme.bgPlasticSurgery1)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.babiColorScheme.outlinePlasticSurgery9,
                        shape = MaterialTheme.babiShape.small
                    )
                    .padding(horizontal = 16.dp, vertical = 12.5.dp),
                color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.babiTypography.price4
            )
        }
    }
}
