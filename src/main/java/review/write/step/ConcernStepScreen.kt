/*
 * Renders the first step of a review-writing flow, where the user picks the concerns behind a
 * treatment and the reasons for choosing a hospital. A Scaffold places a close-only top bar and a
 * step navigation bar around a vertically scrolling body. All state is read from the view-model
 * state objects passed in, and every user action is handed back through callbacks. The focus
 * manager is read once at the top and passed down, so that concern and reason selections first
 * drop focus from any text field being edited.
 */
package review.write.step

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

import app.badge.NavigationBarComponent

import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.review.write.BOTTOM_HEIGHT
import com.pritalix.android.review.write.WriteReviewViewModel
import com.pritalix.android.review.write.component.ConcernSelectionCard
import com.pritalix.android.review.write.component.ReasonChipGroup
import com.pritalix.android.review.write.component.StepNavigationBar
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.review.chip.StepProgressBar

/**
 * Keeps no state of its own: the screen shows only what the tags state and concern step state
 * contain. Each edit or click goes straight to the matching callback, so the caller must feed
 * updated state back for anything to change on screen.
 */
@Composable
fun ConcernStepScreen(
    tagsState: WriteReviewViewModel.TagsState,
    state: WriteReviewViewModel.ConcernStepState,
    isNextEnabled: Boolean,
    step: Int,
    pointEarnedEvent: kotlinx.coroutines.flow.SharedFlow<com.pritalix.android.review.write.PointEarnedEvent>,
    tooltipText: String? = null,
    onTooltipClick: () -> Unit = {},
    onCloseClick: () -> Unit,
    onConcernSelectClick: () -> Unit,
    onAdditionalCommentChanged: (String) -> Unit,
    onAdditionalCommentFocusOut: () -> Unit,
    onReasonToggle: (ReviewTag) -> Unit,
    onReasonNoneToggle: () -> Unit,
    onReasonCommentChanged: (String) -> Unit,
    onReasonCommentFocusOut: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read here because the click helpers below are plain functions that cannot read a
    // CompositionLocal themselves.
    val controller = LocalFocusManager.current
    // The Scaffold measures the top and bottom bars and passes their heights to the body as
    // paddingValues.
    Scaffold(
        modifier = modifier,
        topBar = { writeReviewTopBar(onCloseClick) },
        bottomBar = {
            concernStepBottomBar(
                step,
                pointEarnedEvent,
                onPreviousClick,
                onNextClick,
                isNextEnabled,
                tooltipText,
                onTooltipClick
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.bright
    ) { paddingValues ->
        concernStepContent(
            state,
            controller,
            onConcernSelectClick,
            onAdditionalCommentChanged,
            onAdditionalCommentFocusOut,
            tagsState,
            onReasonToggle,
            onReasonNoneToggle,
            onReasonCommentChanged,
            onReasonCommentFocusOut,
            paddingValues
        )
    }
}

/**
 * Builds the scrolling body from three parts: the step header, the concern card and the reason
 * chips. Clicks that change a selection are wrapped so that focus is cleared first, while text
 * changes and focus-loss events are passed through unchanged.
 */
@Composable
private fun concernStepContent(
    state: WriteReviewViewModel.ConcernStepState,
    controller: FocusManager,
    onConcernSelectClick: () -> Unit,
    onAdditionalCommentChanged: (String) -> Unit,
    onAdditionalCommentFocusOut: () -> Unit,
    tagsState: WriteReviewViewModel.TagsState,
    onReasonToggle: (ReviewTag) -> Unit,
    onReasonNoneToggle: () -> Unit,
    onReasonCommentChanged: (String) -> Unit,
    onReasonCommentFocusOut: () -> Unit,
    paddingValues: PaddingValues
) {
    // Remembered so the scroll position survives recomposition when state updates arrive from the
    // callbacks.
    val scrollState = rememberScrollState()
    // Scaffold insets are consumed here and re-applied as top/bottom spacers inside the scrolling column
    Column(
        Modifier
            .fillMaxWidth()
            .consumeWindowInsets(paddingValues)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
            .verticalScroll(scrollState)
    ) {
        // This gap sits inside the scrolled column, so it scrolls away with the content instead of
        // staying pinned under the top bar.
        Spacer(Modifier.height(paddingValues.calculateTopPadding()))
        StepProgressBar(currentStep = 0)
        Column(Modifier.padding(horizontal = 18.dp)) {
            Spacer(Modifier.height(16.dp))
            Text("1단계", style = BdsTypography.captionMStrong, color = SemanticColorToken.Content.Primary.default)
            Spacer(Modifier.height(8.dp))
            Text("시술을 결정하게된\n계기에 대해 말해주세요", style = BdsTypography.headingSDefault, color = SemanticColorToken.Content.Neutral.default)
            Spacer(Modifier.height(16.dp))
            // Opening the concern picker clears focus first, so the additional-comment field gives
            // up focus before the selection callback runs.
            ConcernSelectionCard(
                selectedConcerns = state.selectedConcerns,
                onClick = { onConcernSelectClicked(controller, onConcernSelectClick) },
                additionalComment = state.additionalComment,
                onAdditionalCommentChanged = onAdditionalCommentChanged,
                onAdditionalFocusChange = onAdditionalCommentFocusOut
            )
            Spacer(Modifier.height(16.dp))
            // Toggling a chip and toggling the none option both clear focus before calling back,
            // just as the concern card does. The reason comment field forwards its text and focus
            // loss directly.
            ReasonChipGroup(
                reasons = tagsState.hospitalReasons,
                selectedReasons = state.selectedReasons,
                onReasonToggle = { reason -> onReasonClicked(controller, onReasonToggle, reason) },
                noneSelected = state.isReasonNone,
                onNoneCheckedChange = { onReasonNoneClicked(controller, onReasonNoneToggle) },
                reasonComment = state.reasonComment,
                onReasonCommentChanged = onReasonCommentChanged,
                onReasonCommentFocusLost = onReasonCommentFocusOut
            )
        }
        // Reserves room at the end of the scroll so the last chips can scroll clear of the bottom
        // bar. BOTTOM_HEIGHT is added to the bottom padding: a BOTTOM_HEIGHT of 80dp with 24dp of
        // bottom padding gives a 104dp spacer.
        Spacer(Modifier.height(BOTTOM_HEIGHT + paddingValues.calculateBottomPadding()))
    }
}

/**
 * The same pattern appears in all three helpers: clear focus, then invoke the callback, so any
 * focused field is released before the selection changes.
 */
private fun onReasonNoneClicked(controller: FocusManager, onReasonNoneToggle: () -> Unit) {
    controller.clearFocus()
    onReasonNoneToggle()
}

private fun onConcernSelectClicked(controller: FocusManager, onConcernSelectClick: () -> Unit) {
    controller.clearFocus()
    onConcernSelectClick()
}

private fun onReasonClicked(controller: FocusManager, onReasonToggle: (ReviewTag) -> Unit, reason: ReviewTag) {
    controller.clearFocus()
    onReasonToggle(reason)
}

/**
 * Uses a close control, not a back arrow, and routes it to onCloseClick. statusBarsPadding keeps
 * the bar below the status bar, because the Scaffold body handles its own insets.
 */
@Composable
private fun writeReviewTopBar(onCloseClick: () -> Unit) {
    NavigationBarComponent(
        title = "후기 쓰기",
        modifier = Modifier.statusBarsPadding(),
        leadControl = NavigationBar.LeadControl.CLOSE,
        onBackClick = onCloseClick
    )
}

/**
 * Only the point event stream, the two navigation callbacks and the enabled flag reach
 * StepNavigationBar.
 */
@Composable
private fun concernStepBottomBar(
    step: Int,
    pointEarnedEvent: kotlinx.coroutines.flow.SharedFlow<com.pritalix.android.review.write.PointEarnedEvent>,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    isNextEnabled: Boolean,
    tooltipText: String?,
    onTooltipClick: () -> Unit
) {
    // The union takes the larger inset on each side, so the bar rides above the keyboard when it
    // is open. For example, a 48dp navigation bar with a 300dp keyboard gives 300dp of bottom
    // padding, and 48dp once the keyboard closes. This taller bar also raises the Scaffold's
    // bottom padding, which in turn grows the body's closing spacer.
    Column(
        modifier = Modifier.windowInsetsPadding(
            WindowInsets.navigationBars
                .union(WindowInsets.ime)
                .only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
        )
    ) {
        StepNavigationBar(
            pointEarnedEvent = pointEarnedEvent,
            onPreviousClick = onPreviousClick,
            onNextClick = onNextClick,
            enabled = isNextEnabled
        )
    }
}
