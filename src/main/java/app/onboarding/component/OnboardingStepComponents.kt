/*
 * Shared pieces of the onboarding steps, written as Compose functions.
 * rememberCustomScrollConnectionState turns a LazyListState into a pair of can-scroll flags, and
 * ScrollIndicator reads those flags to draw edge fades inside the Box that holds the list. The
 * caller must pass the same LazyListState it gives the list, or the fades follow the wrong list.
 * SwitchTab and skipButton draw design-system text buttons and hand clicks back to the caller;
 * neither keeps state, so the selected tab lives with the caller.
 */
package app.onboarding.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.model.onboarding.OnboardingTab

/**
 * The list's scroll flags, read again whenever the list scrolls.
 */
@Composable
fun rememberCustomScrollConnectionState(listState: LazyListState): CustomScrollConnectionState {
    // Keyed on listState, so a new list state builds a new derived state. derivedStateOf reruns
    // when either scroll flag changes and notifies readers only when the new result differs from
    // the last one.
    val state by remember(listState) {
        derivedStateOf {
            CustomScrollConnectionState(listState.canScrollForward, listState.canScrollBackward)
        }
    }
    return state
}

/**
 * Fades the list's top edge while it can scroll back and its bottom edge while it can scroll on.
 */
@Composable
fun BoxScope.ScrollIndicator(state: CustomScrollConnectionState) {
    // The fades blend into this color, so they only look like a fade over a list drawn on the same
    // background.
    val background = SemanticColorToken.Background.Neutral.default
    if (state.canScrollBackward) {
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(24.dp)
                .background(Brush.verticalGradient(listOf(background, Color.Transparent)))
        )
    }
    // Checked apart from the top edge, so a list scrolled to the middle shows both fades and a
    // list that fits shows none.
    if (state.canScrollForward) {
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(24.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, background)))
        )
    }
}

/**
 * The surgery / treatment switch; the selected tab is drawn filled.
 */
@Composable
fun SwitchTab(
    selectedTab: OnboardingTab,
    onTabSelected: (OnboardingTab) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every OnboardingTab gets a button, in declaration order, and each is weighted 1f so they
        // split the width evenly. SURGERY takes the first label and any other tab takes the
        // second.
        OnboardingTab.values().forEach { tab ->
            val selected = tab == selectedTab
            Box(modifier = Modifier.weight(1f)) {
                // onClick fires even for the tab already selected; the caller decides whether that
                // changes anything.
                ButtonDefaultText(
                    type = if (selected) ButtonDefault.Type.FILL else ButtonDefault.Type.OUTLINE,
                    size = ButtonDefault.Size.LARGE,
                    color = if (selected) ButtonRule.ColorSet.NEUTRAL_DEFAULT else ButtonRule.ColorSet.NEUTRAL_SOFT,
                    text = if (tab == OnboardingTab.SURGERY) "성형" else "시술",
                    onClick = { onTabSelected(tab) }
                )
            }
        }
    }
}

/**
 * The step's skip action, below its main button.
 */
@Composable
fun skipButton(onClick: () -> Unit) {
    // Same outline, neutral-soft style as an unselected SwitchTab button.
    ButtonDefaultText(
        type = ButtonDefault.Type.OUTLINE,
        size = ButtonDefault.Size.LARGE,
        color = ButtonRule.ColorSet.NEUTRAL_SOFT,
        text = "건너뛰기",
        onClick = onClick
    )
}
