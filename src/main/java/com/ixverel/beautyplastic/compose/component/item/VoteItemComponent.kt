/*
 * Renders a vote card from a VoteGettable model. VoteItemComponent collects the model's ended and
 * selected flows into local state, then draws a title, one RowVoteItem per option, and either
 * action buttons or an end notice. A local selectedIndex records which option the user tapped
 * before voting, and each row writes it back through a callback. RowVoteItem shows a pre-vote look
 * (highlighted tapped row, thumbnail) until the vote ends or the user's vote is registered. It
 * then switches to a result look with an animated percent bar and description. ColumnedVoteButton
 * lays labelled actions side by side through ArrangedFlowRowGroup.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowRowGroup
import com.ixverel.beautyplastic.compose.component.block.ImageBlockComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.talk.VoteGettable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 컬럼이 1개일 경우, 컬럼이 1개 넘어갔을 경우를 모두 대응하는 컴포넌트입니다.
 */
@Composable
fun ColumnedVoteButton(
    list: List<Pair<String, () -> Unit>> = emptyList(),
    spacing: Dp = 8.dp,
) {
    // Each label and action pair becomes a composable lambda that captures both values. The list
    // is rebuilt on every recomposition of this function.
    val contentList: List<@Composable () -> Unit> = list.map {
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(MaterialTheme.babiColorScheme.bgPlasticSurgery9)
                    .clickable { it.second.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = it.first,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.babiTypography.title2
                )
            }
        }
    }

    // spanCount equals the number of pairs, so all buttons share one row at equal widths. For
    // example, two pairs give two columns of equal size separated by spacing.
    ArrangedFlowRowGroup(
        contentList = contentList,
        spanCount = list.size,
        spanSpacing = spacing,
        rowSpacing = spacing,
    )
}

/**
 * Draws one vote option. It is interactive while neither isEnded nor isVoteSelected is true, and
 * read-only with results once either is true.
 */
@Composable
fun RowVoteItem(
    item: VoteRowStateItem,
    isEnded: Boolean,
    isVoteSelected: Boolean,
    selectedIndex: Int,
    onClickRow: (Int) -> Unit,
) {
    // Keyed on selectedIndex, so the derived flag is rebuilt whenever the tapped index changes.
    // With selectedIndex 2, only the row whose item.index is 2 reads as selected. The caller's
    // initial -1 stands for no tap yet.
    val isRowSelected by remember(selectedIndex) {
        derivedStateOf { selectedIndex == item.index }
    }
    // Once true, the row ignores taps and shows the result layout instead of the selectable one.
    // Both inputs are keys, so a change in either rebuilds the flag.
    val isChanged by remember(isEnded, isVoteSelected) {
        derivedStateOf { isEnded || isVoteSelected }
    }

    // 퍼센트 애니메이션
    val animatedPercent by animateFloatAsState(
        targetValue = item.percent ?: 0f,
        animationSpec = tween(durationMillis = 1000), // 애니메이션 지속 시간: 1초
        label = "animatedPercent"
    )

    // A dedicated interaction source paired with indication = null gives the row a click with no
    // ripple.
    val src = remember { MutableInteractionSource() }

    // Padding comes before background and clickable, so the visible, tappable row is 40 dp tall
    // with an 8 dp gap below it. The tap handler returns early in the result state. Otherwise it
    // runs the option's own action first, then reports the index so the parent can move the
    // highlight.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(bottom = 8.dp)
            .background(MaterialTheme.babiColorScheme.bgCommon3)
            .clickable(
                interactionSource = src,
                indication = null,
                onClick = {
                    if (isChanged) return@clickable
                    item.onClickRow.invoke()
                    onClickRow(item.index)
                }),
        contentAlignment = Alignment.TopStart
    ) {
        // Inset 1 dp over the outer fill, so the outer bgCommon3 colour shows as a 1 dp frame
        // around this surface.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp)
                .background(MaterialTheme.babiColorScheme.bgCommon1),
            contentAlignment = Alignment.TopStart
        ) {
            // The bar appears only in the result state and only when the option has a percent. The
            // value is a 0 to 1 fraction used as a width share, so 0.5f fills half the row. The
            // animation runs for 1000 ms. It plays only when percent changes after the first
            // composition; the first value is shown without animating.
            if (item.percent != null && isChanged) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(animatedPercent) // 애니메이션된 퍼센트 값 사용
                        .fillMaxHeight()
                        .background(Color(0x336D5AFF))
                )
            }
            // Pre-vote layout: the border colour marks whether this row is the one currently
            // tapped.
            if (!isChanged) {
                // 아직 투표하지 않은 상태
                Row(
                    modifier = if (isRowSelected) {
                        Modifier
                            .fillMaxSize()
                            .border(1.dp, MaterialTheme.babiColorScheme.outlinePlasticSurgery9)
                            .padding(start = 12.dp)
                    } else {
                        Modifier
                            .fillMaxSize()
                            .border(1.dp, MaterialTheme.babiColorScheme.outlineCommon3)
                            .padding(start = 12.dp)
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The check icon appears only on the tapped row, which pushes the text 16 dp
                    // to the right.
                    if (isRowSelected) {
                        Icon(
                            painter = painterResource(id = R.drawable.check_vote),
                            contentDescription = "",
                            modifier = Modifier
                                .width(16.dp)
                                .fillMaxHeight(),
                            tint = MaterialTheme.babiColorScheme.iconPlasticSurgery9
                        )
                    }
                    Text(
                        text = item.voteText,
                        modifier = Modifier.padding(start = 12.dp),
                        color = MaterialTheme.babiColorScheme.labelCommon9,
                        style = MaterialTheme.babiTypography.title2
                    )
                    // The weighted spacer takes the leftover width, pushing the thumbnail slot to
                    // the row's end.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(1.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 48 dp slot is laid out even without an image, so text width stays
                        // the same across rows. The image has its own click handler, onClickImage,
                        // separate from the row's tap.
                        if (item.imgUrl != null) {
                            ImageBlockComponent(
                                item.imgUrl,
                                Modifier
                                    .fillMaxSize()
                                    .clickable(onClick = item.onClickImage)
                            )
                        }
                    }
                }
            }
            // Result layout: the border and check icon follow the model's selected flag, not the
            // local selectedIndex.
            if (isChanged) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            1.dp, when (item.selected) {
                                true -> {
                                    MaterialTheme.babiColorScheme.outlinePlasticSurgery9
                                }

                                false -> {
                                    MaterialTheme.babiColorScheme.outlineCommon3
                                }
                            }
                        )
                        .padding(start = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (item.selected) {
                        Icon(
                            painter = painterResource(id = R.drawable.check_vote),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .fillMaxHeight(),
                            tint = MaterialTheme.babiColorScheme.iconPlasticSurgery9
                        )
                    }
                    // Both texts carry weight 1f, so they split the column height equally, option
                    // text above its description.
                    Column(
                        modifier = Modifier.padding(start = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = item.voteText,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                            style = MaterialTheme.babiTypography.body3
                        )
                        Text(
                            text = item.voteDesc,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                            style = MaterialTheme.babiTypography.body3
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(1.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (item.imgUrl != null) {
                            ImageBlockComponent(
                                item.imgUrl,
                                Modifier
                                    .fillMaxSize()
                                    .clickable(onClick = item.onClickImage)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the whole vote card and keeps the tapped option, ended and selected states local to this
 * call site.
 */
@Composable
fun VoteItemComponent(
    voteGettable: VoteGettable,
) {
    // When the model yields no vote data, nothing is drawn and no state below is created.
    val item = voteGettable.getVoteComponent() ?: return
    val scope = rememberCoroutineScope()
    val ended = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf(false) }
    // Holds the index of the option tapped before voting; -1 until the first tap.
    val selectedIndex = remember { mutableStateOf(-1) }
    // Keyed on item, so collection restarts when a different model object arrives. combine emits
    // once both flows have produced a value, then again on every emission of either, and each time
    // it copies both values into local state. launchIn(this) ties collection to the effect's
    // scope, so it stops when the card leaves composition or the key changes.
    LaunchedEffect(item) {
        combine(item.isEnded(), item.isSelected()) { isEnded, isSelected ->
            ended.value = isEnded
            selected.value = isSelected
        }.onEach {
        }.launchIn(this)

    }
    var flattenedItem = item
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.babiColorScheme.containerCommon3, MaterialTheme.babiShape.small
            )
            .border(
                1.dp, MaterialTheme.babiColorScheme.outlineCommon3
            )
            .padding(14.dp + 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is drawn only when the model's visibility flag is set; the 14 dp spacer below
        // is always kept.
        if (flattenedItem.voteTitleVisible) {
            Text(
                text = flattenedItem.voteTitle,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.babiColorScheme.labelCommon7,
                style = MaterialTheme.babiTypography.title3
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        for (subItem in flattenedItem.voteItems) {
            // The key is the state holder itself, which stays the same across recompositions, so
            // the lambda is built once per loop position. Writing the index recomposes every row
            // with the new highlight.
            val clickMethod: (Int) -> Unit = remember(selectedIndex) {
                {
                    selectedIndex.value = it
                    Unit
                }
            }
            // Every row gets the same ended, selected and tapped-index values; each row compares
            // the tapped index with its own index.
            RowVoteItem(subItem, ended.value, selected.value, selectedIndex.value, clickMethod)
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Action buttons appear only while the vote has not ended; otherwise the end notice below
        // replaces them.
        if (!ended.value) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The terminate action is offered only when the model's terminate flag is set;
                // otherwise this list is empty.
                val buttonList = when {
                    flattenedItem.terminateButtonVisible -> {
                        listOf(
                            flattenedItem.terminateButtonText to flattenedItem.onTerminateButtonClick,
                        )
                    }

                    else -> {
                        emptyList()
                    }
                }
                // Before the user's vote is registered, the vote button comes first, followed by
                // any terminate button. For example, not selected with terminate visible gives two
                // equal columns. After selection, only the terminate button remains, or no button
                // at all.
                ColumnedVoteButton(
                    when {
                        !selected.value -> {
                            listOf(
                                flattenedItem.voteButtonText to flattenedItem.onVoteButtonClick,
                            ) + buttonList
                        }

                        else -> {
                            buttonList
                        }
                    }
                )
            }
        }
        // The ended state shows a centred notice from string resources in place of the buttons.
        if (ended.value) {
            Spacer(modifier = Modifier.height(5.dp))
            val endVoteText = stringResource(R.string.text_vote_end)
            Text(
                text = endVoteText,
                modifier = Modifier.fillMaxWidth(),
                color = BabiColorPalette.gold300,
                textAlign = TextAlign.Center,
                style = MaterialTheme.babiTypography.body3
            )
        }
    }
}

/**
 * Preview data: three options at 0.5f each, all with the same text, image address and description,
 * plus two buttons with empty actions.
 */
@Preview(showBackground = true)
@Composable
fun VoteItemComponentPreview() {
    val dummyItem = object : VoteGettable {
        override fun GetVoteItem(): VoteStateItem {
            // 예시 데이터 생성
            return VoteStateItem(
                voteTitle = "Sample Vote Title",
                voteItems = listOf(
                    VoteRowStateItem(
                        percent = 0.5f,
                        imgUrl = "https://example.com/image.jpg",
                        voteText = "투표 항목",
                        voteDesc = "30%"
                    ),
                    VoteRowStateItem(
                        percent = 0.5f,
                        imgUrl = "https://example.com/image.jpg",
                        voteText = "투표 항목",
                        voteDesc = "30%"
                    ),
                    VoteRowStateItem(
                        percent = 0.5f,
                        imgUrl = "https://example.com/image.jpg",
                        voteText = "투표 항목",
                        voteDesc = "30%"
                    )
                ),
                voteButtonText = "Button 1",
                terminateButtonText = "Button 2",
                onVoteButtonClick = {
                },
                onTerminateButtonClick = {
                }
            )
        }
    }

    // 미리보기 렌더링
    VoteItemComponent(voteGettable = dummyItem)
}
