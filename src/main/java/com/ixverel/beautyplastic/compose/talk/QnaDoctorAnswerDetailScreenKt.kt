/*
 * Shows a doctor-answer detail screen with a top bar, a data list fed by QnaDoctorAnswerViewModel
 * and an optional "more" button pinned to the bottom. QnaDoctorAnswerDetailScreen owns the list
 * scroll state. It derives an at-edge flag and a first-scroll latch from that state, then passes
 * both, along with the view model's more content, to QnaDoctorAnswerContent. That content stacks
 * the list and a bottom column in a Box. MoreButtonSection slides in while the list rests at
 * either edge and opens the more item's scheme when tapped. Loading is started through
 * OldScreenSideEffect with initDataListIfEmpty.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.unit.ButtonUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.talk.QnaDoctorAnswerViewModel
import icons.AppIcons
import kotlinx.coroutines.flow.filter
import navigation.TopNavigationBar
import navigation.openScheme

@Composable
fun QnaDoctorAnswerDetailScreen(viewModel: QnaDoctorAnswerViewModel, onFinish: () -> Unit) {

    // One LazyListState is shared by the list, the edge check and the scroll latch, so all three
    // read the same scroll position.
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // Collected as state so the top bar recomposes whenever the view model sets or clears the
    // selected answer.
    val selectedAnswer by viewModel.selectedAnswer.collectAsState()
    // This value is later cast with as? ContentMore, so a value of any other type is treated like
    // null and hides the bottom button.
    val moreContent by viewModel.moreContent.collectAsState()
    // derivedStateOf recomposes readers only when the combined result flips, not on every scroll
    // frame. The result is true whenever the list cannot scroll further back or further forward.
    val isAtEnd by remember {
        // Example: a list that fits on screen can scroll neither way, so this is true from the
        // start and the button shows at once; a long list shows it only at its top or bottom.
        derivedStateOf { !listState.canScrollBackward || !listState.canScrollForward }
    }
    // Starts false, and the only write in this code sets it to true, so once set it stays set
    // while this composable remains in composition.
    var visible by remember { mutableStateOf(false) }

    // Remember once the list has started scrolling
    LaunchedEffect(listState) {
        // snapshotFlow emits whenever isScrollInProgress changes. Only true values pass the filter, so the first
        // true sets the latch and later emissions change nothing.
        snapshotFlow { listState.isScrollInProgress }
            .filter { it }
            .collect {
                visible = true
            }
    }

    Scaffold(
        topBar = {
            TopNavigationBar(
                "의사 답변",
                Modifier.statusBarsPadding(),
                onBack = onFinish,
                trailing = when (selectedAnswer) {
                    // With no selected answer the top bar shows no report action.
                    null -> NavigationBar.Trailing.None
                    else -> NavigationBar.Trailing.Actions(listOf(
                        NavigationBar.Action(
                            AppIcons.actionIcon,
                            onClick = { NetworkHelper.reportAfterVerified(context, selectedAnswer) {
                                // The lambda handed to reportAfterVerified closes the screen; when
                                // or whether it runs is decided by that helper.
                                onFinish.invoke()
                            } }
                        )
                    ))
                }
            )
        }
    ) { paddings ->
        QnaDoctorAnswerContent(
            viewModel, listState, visible, isAtEnd, moreContent as? ContentMore, paddings
        )
    }

    // Loads the answer once; a failed load calls onFinish.
    OldScreenSideEffect(viewModel){
        initDataListIfEmpty(onFinish)
    }

}

/**
 * Lays out the list and the bottom overlay, taking the scroll-derived flags as plain values from
 * the caller.
 */
@Composable
private fun QnaDoctorAnswerContent(
    viewModel: QnaDoctorAnswerViewModel,
    listState: LazyListState,
    visible: Boolean,
    isAtEnd: Boolean,
    moreContent: ContentMore?,
    paddings: PaddingValues
) {


    // Scaffold paddings are applied here so neither the list nor the bottom overlay sits under the
    // top bar.
    Box(
        modifier = Modifier
            .padding(paddings)
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default)
    ){

        // The list gets an empty emptyItems list; refreshing and dataListState are passed straight
        // from the view model.
        DataListView(
            modifier = Modifier
                .fillMaxSize()
            ,
            viewModel = viewModel,
            state = listState,
            refreshing = viewModel.boolState,
            emptyItems = emptyList(),
            dataListState = viewModel.counter.value
        )

        // With no more content the overlay column is not composed at all, and only the list
        // remains.
        moreContent?.let { more ->
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            ){
                AnimatedVisibility(
                    visible = !visible, // visible == false 일 때만 보임
                    modifier = Modifier.align(Alignment.End)
                ) {
                }

                // The offset lambdas return the button's full height, so it slides in from just
                // below the bottom edge and leaves the same way, each over 300 ms.
                AnimatedVisibility(
                    visible = isAtEnd,
                    enter = slideInVertically(
                        animationSpec = tween(300),
                        initialOffsetY = { it }
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(300),
                        targetOffsetY = { it }
                    )
                ) {
                    MoreButtonSection(
                        more, viewModel
                    )
                }
            }
        }
    }

}



/**
 * Draws a full-width bar with the inverse container background and 16 dp horizontal, 10 dp
 * vertical padding around a 48 dp tall button.
 */
@Composable
private fun MoreButtonSection(more: ContentMore, viewModel: QnaDoctorAnswerViewModel) {
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        Box(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(48.dp)
        ) {
            // A null title shows as empty text, and the button is enabled whatever the scheme
            // holds.
            ButtonUnitComponent(
                onClick = {
                    if (more.scheme.isNullOrEmpty().not()) {
                        // Runs only for a non-empty scheme; a null or empty scheme makes the tap
                        // do nothing.
                        openScheme(viewModel, more.scheme)
                    }
                },
                text = more.title ?: "",
                type = ButtonColorType.PLASTIC_SURGERY,
                enabled = true
            )
        }
    }
}
