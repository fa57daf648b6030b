/*
 * Renders one step of a review-writing flow as a stateless Compose screen. It reads tag options
 * from tagsState and current selections and text from state, and reports each user action through
 * callbacks, so the caller must supply new state for anything on screen to change. A Scaffold
 * holds a close-only top bar, a bottom navigation bar that stays above the keyboard or system
 * navigation bar, and a scrolling body with a satisfaction card for good and bad points and a
 * free-text experience card. Chip toggles clear keyboard focus before forwarding, while text edits
 * and focus-out events are forwarded unchanged.
 */
package review.write.step

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.review.write.BOTTOM_HEIGHT
import com.pritalix.android.review.write.WriteReviewViewModel
import com.pritalix.android.review.write.component.ExperienceCard
import com.pritalix.android.review.write.component.SatisfactionCard
import com.pritalix.android.review.write.component.StepNavigationBar
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.badge.NavigationBarComponent
import kotlinx.coroutines.flow.Flow
import app.review.chip.StepProgressBar

/**
 * Keeps no state of its own apart from the scroll position. nextEnabled is passed as the bottom
 * bar's enabled flag, and pointEarnedEvent goes to that bar untouched.
 */
@Composable
fun ContentStepScreen(
    tagsState: WriteReviewViewModel.TagsState,
    state: WriteReviewViewModel.ContentStepState,
    nextEnabled: Boolean,
    currentStep: Int,
    pointEarnedEvent: kotlinx.coroutines.flow.SharedFlow<com.pritalix.android.review.write.PointEarnedEvent>,
    onCloseClick: () -> Unit,
    onGoodPointToggle: (ReviewTag) -> Unit,
    onGoodPointNoneToggle: () -> Unit,
    onGoodPointCommentChanged: (String) -> Unit,
    onGoodPointCommentFocusOut: () -> Unit,
    onBadPointToggle: (ReviewTag) -> Unit,
    onBadPointNoneToggle: () -> Unit,
    onBadPointCommentChanged: (String) -> Unit,
    onBadPointCommentFocusOut: () -> Unit,
    onExperienceChanged: (String) -> Unit,
    onExperienceFocusOut: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition so that the toggle lambdas below can dismiss whichever comment
    // field holds focus, which also hides the keyboard.
    val focusManager = LocalFocusManager.current
    // The Scaffold measures both bars and reports their sizes as innerPadding. The body applies
    // that padding itself rather than through a padding modifier, so the content can scroll under
    // the bars.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationBarComponent(
                title = "후기 쓰기",
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onBack = onCloseClick,
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier.windowInsetsPadding(
                    WindowInsets.navigationBars.union(WindowInsets.ime)
                        .only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
                )
            ) {
                // The surrounding Column pads by the union of navigation-bar and keyboard insets,
                // which takes the larger value at each edge. For example, a 48dp navigation bar
                // and a 300dp keyboard give 300dp of bottom padding, so the bar rides on the open
                // keyboard. Only the bottom and horizontal sides are used, because the top edge
                // belongs to the top bar.
                StepNavigationBar(
                    pointEarnedEvent = pointEarnedEvent,
                    onPreviousClick = onPreviousClick,
                    onNextClick = onNextClick,
                    enabled = nextEnabled,
                )
            }
        },
        containerColor = SemanticColorToken.Container.Neutral.bright,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .consumeWindowInsets(innerPadding)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
                .verticalScroll(rememberScrollState()),
        ) {
            // The body consumes innerPadding so that inset modifiers nested inside do not count
            // the same space twice, and it pads sideways for side navigation bars. The top gap is
            // a Spacer inside the scroll, so it scrolls away with the content instead of staying
            // fixed.
            Spacer(modifier = Modifier.height(innerPadding.calculateTopPadding()))
            StepProgressBar(currentStep = 2)
            Column(
                modifier = Modifier.padding(horizontal = 18.dp)
            ) {
                // Vertical gaps run 16, 8, 16 and 16dp between the header, title and cards.
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    "3단계",
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.captionMStrong
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "시술부터 회복까지,\n솔직한 의견을 조금 더 들어보고 싶어요",
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.headingSDefault
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Option lists come from tagsState, while the selections, the "none" flags and the
                // comments come from state. Only the four toggle callbacks are wrapped to clear
                // focus first. The comment callbacks pass straight through, so typing in a comment
                // is never interrupted by a focus change.
                SatisfactionCard(
                    goodPoints = tagsState.goodPoints,
                    badPoints = tagsState.badPoints,
                    selectedGoodPoints = state.selectedGoodPoints,
                    isGoodPointNoneSelected = state.isGoodPointNone,
                    goodPointComment = state.goodPointComment,
                    onGoodPointToggle = { point ->
                        focusManager.clearFocus()
                        onGoodPointToggle(point)
                    },
                    onGoodPointNoneToggle = {
                        focusManager.clearFocus()
                        onGoodPointNoneToggle()
                    },
                    onGoodPointCommentChanged = onGoodPointCommentChanged,
                    onGoodPointCommentFocusOut = onGoodPointCommentFocusOut,
                    selectedBadPoints = state.selectedBadPoints,
                    isBadPointNoneSelected = state.isBadPointNone,
                    badPointComment = state.badPointComment,
                    onBadPointToggle = { point ->
                        focusManager.clearFocus()
                        onBadPointToggle(point)
                    },
                    onBadPointNoneToggle = {
                        focusManager.clearFocus()
                        onBadPointNoneToggle()
                    },
                    onBadPointCommentChanged = onBadPointCommentChanged,
                    onBadPointCommentFocusOut = onBadPointCommentFocusOut,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The text and both callbacks pass through unchanged, and nothing here clears
                // focus.
                ExperienceCard(
                    experienceText = state.experienceText,
                    onExperienceChanged = onExperienceChanged,
                    onExperienceFocusOut = onExperienceFocusOut,
                )
            }

            // Leaves room so the last card is not hidden behind the bottom bar
            Spacer(
                modifier = Modifier
                    .height(BOTTOM_HEIGHT + innerPadding.calculateBottomPadding())
            )
        }

    }
}
