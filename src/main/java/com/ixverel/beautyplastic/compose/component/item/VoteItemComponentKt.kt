/*
 * Renders a poll card from the VoteStateItem that a VoteGettable supplies: a title, one row per
 * option, and action buttons. VoteItemComponent copies the item's isEnded and isSelected flows
 * into local Compose state and keeps its own list of checked option indices. It passes those flags
 * down to RowVoteItem for each option. Each row shows a pickable layout with a check mark until
 * isEnded or isSelected turns true, and then switches to a result layout with an animated
 * percentage bar. The buttons are built through ColumnedVoteButton and disappear once the vote has
 * ended.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowRowGroup
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.model.content.talk.VoteGettable

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import theme.appShapes

/**
 * Turns each (text, click) pair into a full-width, 48dp filled button and hands the list to
 * ArrangedFlowRowGroup with itemsPerLine set to the number of buttons, so two buttons ask for two
 * per line. The single spacing value is used for both the row gap and the column gap.
 */
@Composable
fun ColumnedVoteButton(
    list: List<Pair<String, () -> Unit>> = emptyList(), // (text, click)
    spacing: Dp = 8.dp, // row, column spacing
) {
    ArrangedFlowRowGroup(
        list = list.map { pair ->
            @Composable {
                // Each button box fills the width the group gives it. The click calls the pair's
                // second element directly with no guard, so a button can only be withheld by
                // leaving its pair out of the list.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(SemanticColorToken.Container.Primary.default)
                        .clickable(
                            onClick = {
                                pair.second()
                            }
                        ),
                ) {
                    Text(
                        text = pair.first,
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        style = BdsTypography.bodyMDefault
                    )
                }
            }
        },
        itemsPerLine = list.size,
        verticalSpacing = spacing,
        horizontalSpacing = spacing
    )
}

/**
 * Draws one option row. isEnded and isSelected choose between the pickable layout and the result
 * layout. isChecked only styles the pickable layout, while the result layout reads item.selected
 * from the model instead. onClickRow receives item.index.
 */
@Composable
fun RowVoteItem(
    item: VoteRowStateItem,
    isEnded: Boolean,
    isSelected: Boolean,
    isChecked: Boolean,
    onClickRow: (Int) -> Unit,
) {

    // Becomes true once the vote is over or a choice is in, and gates both the click handler and
    // which layout is shown. Keying remember on both inputs rebuilds the derived value whenever
    // either parameter changes, because plain parameters are not state that the block could
    // observe.
    val isAnySelected by remember(isEnded, isSelected) {
        derivedStateOf {
            isEnded || isSelected
        }
    }

    // Animates from the previous target to the new one over 1000 ms. A null percent targets 0f, so
    // a row whose percent arrives later grows from empty. The value is a fraction fed to
    // fillMaxWidth, so 0.5f draws a half-width bar.
    val animatedPercent by animateFloatAsState(
        targetValue = item.percent ?: 0f, // null 이면 0으로 처리하여 애니메이션 시작
        animationSpec = tween(durationMillis = 1000), // 1초 동안 애니메이션
        label = "animatedPercent"
    )

    // Paired with indication = null, so tapping a row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The outer soft background shows through the inner box's 1dp padding and frames the row, and
    // the bottom padding spaces the rows apart.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(bottom = 8.dp)
            .background(SemanticColorToken.Background.Neutral.soft)
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = {
                    if (isAnySelected) return@clickable
                    else {
                        // The item's own callback runs before the parent's, so the model is told
                        // about the tap before VoteItemComponent updates its local checked list.
                        // Both calls are skipped while isAnySelected is true, so taps on a
                        // finished vote are ignored.
                        item.onClickRow()
                        onClickRow(item.index)
                    }
                }
            )
    ) {
        /* Vote select background */
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp)
                .background(
                    color = SemanticColorToken.Background.Neutral.default
                ),
        ) {

            // Drawn first inside the Box, so the result Row declared below is stacked on top of
            // the bar. The bar needs both a percent and result mode; with a null percent nothing
            // is drawn, even after the vote ends.
            if (item.percent != null && isAnySelected) {
                // bar background
                Box(
                    modifier = Modifier
                        .fillMaxWidth(animatedPercent)
                        .heightIn(min = 48.dp)
                        .background(
                            Color(0x336D5AFF)
                        )
                )
            }

            // Pickable layout, shown until the vote ends or a choice is made.
            if (!isAnySelected) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .then(
                            if (isChecked) {
                                // The primary outline marks a locally checked option. Both
                                // branches add the same 12dp start padding after the border, so
                                // the content sits inside the outline.
                                Modifier.border(1.dp, SemanticColorToken.Outline.Primary.default)
                                    .padding(start = 12.dp)
                            } else {
                                Modifier
                                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft)
                                    .padding(start = 12.dp)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // (check)
                    if (isChecked)
                        // Fixed at 16dp wide and stretched to the row's height, so the text shifts
                        // right only while the option is checked.
                        Icon(
                            painter = painterResource(R.drawable.ic_check),
                            contentDescription = "",
                            modifier = Modifier
                                .width(16.dp)
                                .fillMaxHeight(),
                            tint = SemanticColorToken.Content.Primary.default,
                        )

                    // (vote text)
                    Text(
                        modifier = Modifier
                            .padding(start = 12.dp),
                        text = item.voteText,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodyMDefault,
                    )

                    // weight
                    Spacer(Modifier.weight(1f))

                    // (img)
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(1.dp)
                    ) {
                        // Without an imgUrl the 48dp box stays empty, which keeps its space at the
                        // row's end. The image carries its own clickable that calls onClickImage,
                        // nested inside the row's clickable.
                        item.imgUrl?.let { url ->
                            NetworkImageUnitComponent(
                                url = url,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable(
                                        onClick = item.onClickImage
                                    ),
                            )
                        }
                    }
                }
            }


            // Result layout. It tests the same flag as the pickable layout, so exactly one of the
            // two is drawn.
            if (isAnySelected) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .then(
                            if (item.selected) {
                                // The highlight here follows item.selected from the model, not the
                                // local isChecked, so after voting the check mark shows what the
                                // model recorded.
                                Modifier.border(1.dp, SemanticColorToken.Outline.Primary.default)
                            } else {
                                Modifier
                                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft)
                            }
                        )
                        .padding(start = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // 선택한 경우 (check)
                    if (item.selected)
                        Icon(
                            painter = painterResource(R.drawable.ic_check),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .fillMaxHeight(),
                            tint = SemanticColorToken.Content.Primary.default,
                        )

                    // (vote text)
                    Column(
                        modifier = Modifier
                            .heightIn(max = 48.dp)
                            .padding(start = 16.dp)
                    ) {
                        // Both texts carry weight 1f inside a Column capped at 48dp, so they share
                        // the height equally. voteDesc holds the result text, for example "30%" in
                        // the preview.
                        Text(
                            modifier = Modifier
                                .weight(1f),
                            text = item.voteText,
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.captionMDefault,
                        )
                        Text(
                            modifier = Modifier
                                .weight(1f),
                            text = item.voteDesc,
                            color = SemanticColorToken.Content.Primary.default,
                            style = BdsTypography.captionMDefault,
                        )
                    }
                    // Pushes the image box to the end edge of the row.
                    Spacer(Modifier.weight(1f))

                    // (img)
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(1.dp)
                    ) {
                        item.imgUrl?.let { url ->
                            NetworkImageUnitComponent(
                                url = url,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable(
                                        onClick = item.onClickImage
                                    ),
                            )
                        }
                    }


                }

            }
        }
    }
}


/**
 * Top-level poll card. It returns before composing anything when getVoteComponent gives null.
 * isMyTalk only controls the ended notice at the bottom of the card.
 */
@Composable
fun VoteItemComponent(
    voteGettable: VoteGettable,
    isMyTalk: Boolean = false,
) {
    val state = voteGettable.getVoteComponent() ?: return // null 인 경우 compose 처리 X

    val coroutineScope = rememberCoroutineScope()

    // Vote State 관찰을 위한 상태 관리
    val isEndedState = remember { mutableStateOf(false) }
    // Both flags start false and stay false until each flow has emitted at least once, because
    // combine waits for a first value from every source.
    val isSelectedState = remember { mutableStateOf(false) }
    // Holds the indices the user has checked locally. It is remembered without a key, so the list
    // survives recompositions for as long as this composable stays in the composition.
    val selectedIndices = remember { mutableStateOf<List<Int>>(emptyList()) }

    // launchIn starts the collection in the effect's own scope. It therefore stops when the
    // effect restarts for a new state or when this composable leaves the composition.
    LaunchedEffect(state) {
        // The combine transform writes the Compose state as a side effect. The empty onEach only
        // passes values through, giving launchIn a flow to collect.
        kotlinx.coroutines.flow.combine(
            state.isEnded,
            state.isSelected
        ) { isEnded, isSelected ->
            isEndedState.value = isEnded
            isSelectedState.value = isSelected
        }.onEach { }.launchIn(this)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright, MaterialTheme.appShapes.container)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft)
            .padding(18.dp),
    ) {
        // (title)
        if (state.voteTitleVisible)
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = state.voteTitle,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodySDefault
            )
        // This spacer stays even when the title is hidden, so the option list always starts 14dp
        // below the top padding.
        Spacer(Modifier.height(14.dp))

        // (items)
        state.voteItems.forEach { item ->

            val isEnded = isEndedState.value
            val isSelected = isSelectedState.value
            // isChecked comes from the local list, so a check mark appears as soon as the row is
            // tapped, without waiting for the model.
            val isChecked = selectedIndices.value.contains(item.index)

            RowVoteItem(
                item = item,
                isEnded = isEnded,
                isSelected = isSelected,
                isChecked = isChecked,
                onClickRow = { index ->
                    if (state.isMultiple) {
                        // 복수 선택일 때 선택된 항목을 토글
                        if (selectedIndices.value.contains(index)) {
                            // Multiple choice toggles the tapped index. With [1,3], tapping 3
                            // gives [1], while tapping 2 instead gives [1,3,2]. Each assignment
                            // builds a new list, so the MutableState registers the change.
                            selectedIndices.value =
                                selectedIndices.value.filter { it != index } // 이미 선택된 항목 제거
                        } else {
                            selectedIndices.value += listOf(index)
                        }
                    } else {
                        // 단일 선택일 때, 이미 선택된 항목만 unselect 하고 새로운 항목 선택
                        if (selectedIndices.value.isEmpty() || !selectedIndices.value.contains(index)) {
                            // Single choice replaces the whole list, so [2] followed by a tap on 3
                            // gives [3]. Tapping the option that is already checked fails the
                            // condition, so it stays checked and a single choice cannot be cleared
                            // here.
                            selectedIndices.value = emptyList() // 기존 선택 초기화
                            selectedIndices.value += listOf(index) // 새 항목 선택
                        }
                    }
                }
            )

            Spacer(Modifier.height(8.dp)) // 간격 추가
        }

        // The whole button row is hidden once the vote has ended.
        if (!isEndedState.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // (투표종료)
                val buttonRow: List<Pair<String, () -> Unit>> =
                    if (state.terminateButtonVisible)
                        // The terminate pair is added only when the state marks the terminate
                        // button as visible.
                        listOf(state.terminateButtonText to state.onTerminateButtonClick)
                    else emptyList()

                // (투표하기) 1개
                val buttonList =
                    if (!isSelectedState.value) listOf(
                        state.voteButtonText to state.onVoteButtonClick
                    ) + buttonRow else buttonRow

                // The vote button comes first and is dropped once isSelected is true. For example,
                // not selected with terminate visible gives [vote, terminate], while selected with
                // terminate hidden passes an empty list.
                ColumnedVoteButton(list = buttonList)
            }
        }

        // The ended notice appears only when the vote has ended and the card belongs to the
        // viewer's own talk.
        if (isEndedState.value && isMyTalk) {
            Spacer(Modifier.height(5.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.vote_ended),
                color = AtomicColorPalette.Yellow.c800,
                style = BdsTypography.captionMDefault,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Feeds VoteItemComponent a fixed anonymous VoteGettable with three identical options, each at
 * percent 0.5f. isEnded, isSelected, isMultiple and the other omitted fields take VoteStateItem's
 * constructor defaults.
 */
@Composable
fun VoteItemComponentPreview() {
    VoteItemComponent(
        voteGettable = object : VoteGettable {
            override fun getVoteComponent(): VoteStateItem? {
                return VoteStateItem(
                    voteTitle = "Sample Vote Title",
                    voteItems = listOf(
                        VoteRowStateItem(
                            imgUrl = "https://example.com/image.jpg", // 이미지 URL
                            voteText = "투표 항목",
                            percent = 0.5f,
                            voteDesc = "30%"
                        ),
                        VoteRowStateItem(
                            imgUrl = "https://example.com/image.jpg", // 이미지 URL
                            voteText = "투표 항목",
                            percent = 0.5f,
                            voteDesc = "30%"
                        ),
                        VoteRowStateItem(
                            imgUrl = "https://example.com/image.jpg", // 이미지 URL
                            voteText = "투표 항목",
                            percent = 0.5f,
                            voteDesc = "30%"
                        )
                    ),
                    voteButtonText = "Button 1",
                    terminateButtonText = "Button 2",
                    onVoteButtonClick = {},
                    onTerminateButtonClick = {},
                )
            }
        }
    )
}
