/*
 * Builds the Compose screen for writing a talk post. WriteTalkScreen collects the view model's
 * state, wraps every user action in a WriteTalkScreenAction of callbacks and passes both to
 * WriteTalkScreenDetail, which reads only that state plus its own scroll, keyboard, tooltip and
 * tag-editing flags. The detail shows either subcategory chips or the doctor QnA header, then the
 * content editor, the hash tag area and the photo, vote and complete buttons. Those buttons move
 * between a fixed overlay at the bottom and the end of the scrolled column, depending on the
 * keyboard and on tag editing. The tooltip's show count is stored in PreferencesHelper, so it
 * carries over to later openings of the screen.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.bds.block.variable.ButtonChip.Size
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.helper.QnaPresetHelper
import com.ixverel.beautyplastic.model.content.talk.TalksSubcategory
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard
import com.ixverel.beautyplastic.viewmodel.talk.WritingTalkComposeViewModel
import com.ixverel.beautyplastic.viewmodel.talk.WriteTalkScreenState
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import app.badge.NavigationBarComponent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull

/**
 * Entry point wired to a view model, which comes from viewModel() by default. Gallery and vote
 * navigation are passed straight to the caller's lambdas, and every other action goes to the view
 * model.
 */
@Composable
fun WriteTalkScreen(
    viewModel: WritingTalkComposeViewModel = viewModel(),
    goGallery: (imageUriList: List<Uri>, index: Int) -> Unit,
    goAddVote: (voteTextList: List<String>, voteImageList: List<String>, index: Int) -> Unit,
    onBackPressed: () -> Unit = {},
    onNavigationIconPressed: () -> Unit = {}
) {
    // Scope tied to this composition, used to collect the UI events below.
    val coroutineScope = rememberCoroutineScope()
    // Recomposes the screen with each new state the view model publishes.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Rebuilt on every recomposition. The first ten arguments are positional, so their order must
    // match the constructor's parameter order; the rest are named. checkBadWord returns true when
    // the view model does not allow the text publicly.
    val action = WriteTalkScreenAction(
        { viewModel.toggleSubcategory(it) },
        { imageUriList, index -> goGallery(imageUriList, index) },
        { voteTextList, voteImageList, index -> goAddVote(voteTextList, voteImageList, index) },
        { uri -> viewModel.removeImage(uri) },
        { viewModel.clearVoteItems() },
        { viewModel.setTitle(it) },
        { viewModel.setContent(it) },
        { onBackPressed() },
        { onNavigationIconPressed() },
        { viewModel.submitTalk() },
        toast = { viewModel.showToast(it) },
        searchMatchedHashTag = { viewModel.searchHashtags(it) },
        enterHashTagEditMode = { viewModel.addEmptyVoteItem() },
        leaveHashTagEditMode = { viewModel.removeEmptyVoteItem() },
        inputHashTag = { viewModel.updateVoteText(it) },
        removeHashTag = { viewModel.removeVoteItem(it) },
        checkBadWord = { !viewModel.isTextAllowedPublic(it) },
    )

    // Keyed on `viewModel`, so the anonymous-board notice is requested once per view model. The
    // view model's toasts reach the screen as side effects, which OldScreenSideEffect below shows.
    LaunchedEffect(viewModel) {
        if (StaticTalkBoard.ANONYMOUS.id == viewModel.getBoardId()) {
            // The string is resolved from the current context when the effect runs, not when the
            // screen is built.
            action.toast(context.getString(R.string.anonymous_board_notice))
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Events pass through an empty onEach, so this collection does nothing with them here. It is
    // active only while the lifecycle is at least STARTED, and equal consecutive events are
    // dropped.
    OldScreenSideEffect(viewModel) {
        getUiEvents()
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach { }
            .launchIn(coroutineScope)
    }

    // Runs on every resume, including the first one after the screen opens: the latest tracking
    // action the view model queued (its page view) is run again.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { _, event ->
        if (event != Lifecycle.Event.ON_RESUME) return@OnLifecycleEvent
        // Launched on the lifecycle owner's scope rather than the composition's. replayCache holds
        // the already emitted events, and nothing runs when it is empty.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.getUiEvents().replayCache.lastOrNull()?.invoke()
        }
    }

    // All rendering is delegated, so the detail can be previewed from a plain state object.
    WriteTalkScreenDetail(uiState, action)
}

/**
 * Stateless with respect to the view model. The default action lets previews call it with only a
 * state.
 */
@Composable
fun WriteTalkScreenDetail(
    uiState: WriteTalkScreenState, action: WriteTalkScreenAction = WriteTalkScreenAction()
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Only onPostScroll is overridden, so pre-scroll and fling handling keep the interface
    // defaults.
    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset, available: Offset, source: NestedScrollSource
        ): Offset {
            // Keep the remaining scroll from reaching the parent
            return available
        }
    }
    // Doctor QnA is detected from uiState.mode alone.
    val isDoctorQna = uiState.mode == QnaPresetHelper.presetKey
    val hasSubcategories = uiState.subcategories.isNotEmpty()
    // True when any tag in hashTagList has isEdit set. This flag, not isHashTagEditing, decides
    // where the buttons go and whether the recommend overlay is shown.
    val hasSelectedHashTag = uiState.hashTagList.any { it.isEdit }
    val isKeyboardOpen by keyboardAsState()
    // Plain remember, so the flag survives recomposition but not a configuration change.
    // WriteTalkHashTag sets it, and hashTagAction's leave callback clears it.
    val isHashTagEditing = remember { mutableStateOf(false) }
    // Leaving the hash tag area also ends hash tag editing
    val hashTagAction = action.copy(
        leaveHashTagEditMode = {
            action.leaveHashTagEditMode()
            isHashTagEditing.value = false
        }
    )

    // Scrolls to the column's end when tag editing starts. The effect also runs when the flag
    // turns false, but then does nothing.
    LaunchedEffect(hasSelectedHashTag) {
        if (hasSelectedHashTag) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Recomputed only when the board changes, with the stored count read at that moment. Example:
    // a count of 2 on a regular board gives true, while a count of 3, the anonymous board or the
    // doctor QnA board gives false.
    val shouldShowTooltip by remember(uiState.board) {
        mutableStateOf(
            uiState.board != StaticTalkBoard.ANONYMOUS && uiState.board != StaticTalkBoard.DOCTOR_QNA &&
                PreferencesHelper.hashTagTooltipCount < 3
        )
    }
    // Kept apart from shouldShowTooltip so that dismissing can hide the tooltip without touching
    // the derived value.
    val isTooltipVisible = remember { mutableStateOf(false) }
    // Copies the derived value into the visible flag at start and again each time the board
    // changes it.
    LaunchedEffect(shouldShowTooltip) {
        isTooltipVisible.value = shouldShowTooltip
    }
    // Runs each time the flag changes and counts only changes to true. Example: three openings
    // that show the tooltip raise the count from 0 to 3, after which shouldShowTooltip is false.
    LaunchedEffect(isTooltipVisible.value) {
        if (isTooltipVisible.value) {
            PreferencesHelper.hashTagTooltipCount += 1
        }
    }

    // The close control finishes the host, so the context must be a FragmentActivity for the cast
    // to work. The title appends the literal " 글쓰기" to navTitle.
    Scaffold(
        containerColor = SemanticColorToken.Background.Neutral.default,
        topBar = {
            val title = uiState.navTitle + " 글쓰기"
            NavigationBarComponent(
                title = title,
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadClick = {
                    (context as FragmentActivity).finish()
                },
            )
        }) { contentPadding ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // Scaffold padding is applied before verticalScroll, so the padding stays fixed while
            // the content scrolls inside it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .verticalScroll(scrollState)
                    .nestedScroll(nestedScrollConnection)
                    .background(SemanticColorToken.Background.Neutral.default)
            ) {
                // Subcategories take precedence. The doctor QnA header appears only when there are
                // none.
                if (hasSubcategories) {
                    WriteTalkScreenCategory(uiState.subcategories, action)
                } else if (isDoctorQna) {
                    WriteTalkDoctorQna(uiState.consultingType, uiState.qnaCategory, action)
                }
                // The content editor is shown for every board and mode.
                WriteTalkContent(
                    uiState.contentTitle,
                    uiState.titlePlaceholder,
                    uiState.textPlaceholder,
                    uiState.imageUriList,
                    uiState.voteTextList,
                    uiState.voteImageList,
                    uiState.isMultiple,
                    action
                )
                // The tag area is shown only on boards other than anonymous and outside doctor
                // QnA. Otherwise a fixed 230dp spacer takes its place.
                if (!isDoctorQna && uiState.board != StaticTalkBoard.ANONYMOUS) {
                    WriteTalkHashTag(
                        uiState.hashTagList,
                        isTooltipVisible.value,
                        hashTagAction,
                        { isHashTagEditing.value = it },
                        {
                            // Setting the count to 3 keeps shouldShowTooltip false on later
                            // openings, and the next line hides the tooltip at once.
                            PreferencesHelper.hashTagTooltipCount = 3
                            isTooltipVisible.value = false
                        }
                    )
                } else {
                    Spacer(modifier = Modifier.height(230.dp))
                }
                Spacer(modifier = Modifier.weight(1f))
                // While tags are selected or the keyboard is open the buttons scroll with the content
                if (hasSelectedHashTag || isKeyboardOpen) {
                    // Placed inside the scrolled column while tags are edited or the keyboard is
                    // up. The trailing 56dp and 230dp spacers add room so these buttons can scroll
                    // above the bottom overlay.
                    WriteTalkScreenBottomButtons(
                        uiState.imageUriList,
                        uiState.voteTextList,
                        uiState.voteImageList,
                        uiState.isMultiple,
                        uiState.completeButtonActive,
                        action
                    )
                    Spacer(modifier = Modifier.height(56.dp))
                    Spacer(modifier = Modifier.height(230.dp))
                }
            }
            // The complement of the condition above, so the buttons appear in exactly one of the
            // two places at any time.
            if (!hasSelectedHashTag && !isKeyboardOpen) {
                // Lifted by the scaffold's bottom padding so the overlay stays clear of the bottom
                // inset.
                Box(modifier = Modifier.padding(bottom = contentPadding.calculateBottomPadding())) {
                    WriteTalkScreenBottomButtons(
                        uiState.imageUriList,
                        uiState.voteTextList,
                        uiState.voteImageList,
                        uiState.isMultiple,
                        uiState.completeButtonActive,
                        action
                    )
                }
            }
            // Drawn over the column at BottomCenter. imePadding raises it above the keyboard.
            if (hasSelectedHashTag) {
                Column(modifier = Modifier.imePadding()) {
                    // Receives hashTagAction, so leaving from here also resets isHashTagEditing.
                    WriteTalkHashTagRecommendBox(isHashTagEditing.value, uiState.recommendHashTagList, hashTagAction)
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                            .background(SemanticColorToken.Background.Neutral.default)
                    )
                    // Ends tag editing through hashTagAction, which also clears the local editing
                    // flag.
                    LeaveHashTagButtonBox(hashTagAction)
                }
            }
        }
    }
}

/**
 * Two half-width entries, photo and vote, split by a divider, with the complete button underneath.
 * The enabled state comes only from isComplete.
 */
@Composable
fun WriteTalkScreenBottomButtons(
    imageUriList: List<Uri> = emptyList(),
    voteTextList: List<String> = emptyList(),
    voteImageList: List<String> = emptyList(),
    imageIndex: Int = 0,
    isComplete: Boolean = false,
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    Column(
        modifier = Modifier.background(SemanticColorToken.Background.Neutral.default)
    ) {
        Row(
            modifier = Modifier.height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { action.goGallery(imageUriList, 6) },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_gallery),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = SemanticColorToken.Content.Neutral.default
                )
                Text(
                    text = "사진",
                    modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.titleSDefault
                )
            }
            DividerVerticalComponent(height = 18.dp, color = SemanticColorToken.Divider.default)
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable {
                        // The vote screen gets the current vote texts and images together with
                        // imageIndex.
                        action.goAddVote(
                            voteTextList, voteImageList, imageIndex
                        )
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_vote),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = SemanticColorToken.Content.Neutral.default
                )
                Text(
                    text = "투표",
                    modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.titleSDefault
                )
            }
        }
        // Stays disabled until `uiState.completeButtonActive` is true.
        BottomButtonUnitComponent(
            onClick = { action.complete() },
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            text = "작성 완료",
            enabled = isComplete,
            type = ButtonColorType.COMMON_PRIMARY_SUB_TEMP,
        )
    }
}


/**
 * The keyboard counts as open whenever the IME bottom inset is above zero pixels. The inset is
 * read during composition, so any change recomposes the caller, and rememberUpdatedState hands
 * back the latest value.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(isImeVisible)
}

/**
 * Header with a required badge and a multi-select note, followed by one chip per subcategory.
 */
@Composable
fun WriteTalkScreenCategory(
    subCategoryList: List<TalksSubcategory> = emptyList(),
    action: WriteTalkScreenAction = WriteTalkScreenAction(),
) {
    Column(
        modifier = Modifier.padding(horizontal = 18.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "주제",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodyMStrong
            )
            BadgeComponent(text = "필수", badgeSize = BadgeSize.SMALL, badgeColor = BadgeColor.WHITE_BLACK)
            Text(
                text = "다중 선택 가능",
                modifier = Modifier.padding(start = 4.dp),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionXsDefault
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Chips report the subcategory name, so the view model identifies subcategories by name.
        // Tag editing is left before toggling.
        val subCategoryListForBlock = subCategoryList.map { subCategory ->
            subCategory.toChipData { buttonChipDataText ->
                action.leaveHashTagEditMode()
                action.clickSubcategory(buttonChipDataText)
            }
        }
        // Chips wrap onto new lines with an 8dp gap between rows.
        ButtonChipFlowBlockComponent(subCategoryListForBlock, itemVerticalGap = 8.dp)
    }
    // Placed outside the padded Column, so the spacer and the 8dp divider span the full width.
    Spacer(modifier = Modifier.height(16.dp))
    DividerHorizontalComponent(thickness = 8.dp, color = SemanticColorToken.Background.Neutral.soft)
}

@Preview
@Composable
fun Preview_WriteTalkScreenDetail() {
    // Both entries share id 0. Only the second is selected, which shows both chip styles.
    val subCategoryListForBlockRemove = listOf(
        TalksSubcategory(0, "눈", false),
        TalksSubcategory(0, "얼굴", true)
    )
    WriteTalkScreenDetail(
        WriteTalkScreenState(
            subcategories = subCategoryListForBlockRemove
        )
    )
}

@Preview
@Composable
fun Preview_WriteTalkScreenDetail_DoctorQna() {
    // Sets consultingType only. Doctor QnA layout depends on mode, so this preview uses the
    // default mode.
    WriteTalkScreenDetail(
        WriteTalkScreenState(
            consultingType = QnaPresetHelper.presetKey
        )
    )
}

/**
 * A selected subcategory becomes a filled COMMON_9 chip and an unselected one an outlined COMMON_3
 * chip. Both report the subcategory name on click.
 */
private fun TalksSubcategory.toChipData(onClickAction: (String) -> Unit): ButtonChipData {
    return if (this.isSelected) {
        ButtonChipData(
            text = this.name,
            buttonSize = Size.MEDIUM,
            buttonType = ButtonChipColorType.COMMON_9,
            outlined = false,
            onClick = {
                onClickAction.invoke(this.name)
            }
        )
    } else {
        ButtonChipData(
            text = this.name,
            buttonSize = Size.MEDIUM,
            buttonType = ButtonChipColorType.COMMON_3,
            outlined = true,
            onClick = {
                onClickAction.invoke(this.name)
            }
        )
    }
}

/**
 * Same cast-and-finish as the top bar's close control, so it also requires a FragmentActivity
 * context.
 */
private fun finishWriteTalkActivity(context: Context) {
    (context as FragmentActivity).finish()
}

/**
 * Runs the given lambda at once on the caller's thread.
 */
private fun invokeAction(
    action: () -> Unit
) {
    action.invoke()
}

/**
 * Invokes the first event that is replayed or emitted. A shared flow never completes, so this
 * keeps suspending until an event arrives.
 */
private suspend fun invokeUiEventAction(
    model: WritingTalkComposeViewModel
) {
    (model.getUiEvents().firstOrNull())?.invoke()
}

/**
 * Does nothing when delayFirst is false. Otherwise it waits 250 ms and then reads maxValue, so
 * content laid out during the wait is included in the target.
 */
private suspend fun scrollToEndAfterDelay(
    delayFirst: Boolean,
    state: ScrollState
) {
    if (!delayFirst) return
    delay(250)
    val target = state.maxValue
    state.animateScrollTo(target)
}

/**
 * A one-time copy of the current value. Later changes to source are not followed.
 */
private fun updateBoolValue(
    target: MutableState<Boolean>,
    source: MutableState<Boolean>
) {
    target.value = source.value
}

/**
 * Checks visibility only on entry. If the state is true, it waits 2000 ms and then sets it to
 * false without checking it again.
 */
private suspend fun hideAfterDelay(
    visibleState: MutableState<Boolean>
) {
    if (visibleState.value) {
        delay(2000)
        visibleState.value = false
    }
}
