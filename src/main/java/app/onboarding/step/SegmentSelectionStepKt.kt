/*
 * Draws the onboarding step where the user picks a segment. It fills a parent Column with a
 * weighted upper column, holding the heading and one SurveyButton per visible segment, and a
 * bottom column holding the complete button and an optional skip button. The step keeps no state
 * of its own. It reads selection, submitting and skip flags from OnboardingUiState and reports
 * every tap as an OnboardingAction through onIntent.
 */
package app.onboarding.step

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.badge.ButtonDefaultText
import app.onboarding.OnboardingUiState
import app.onboarding.component.skipButton
import app.onboarding.component.SurveyButton

import com.pritalix.android.onboarding.component.SurveyButtonSize
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.viewmodel.onboarding.OnboardingAction

/**
 * The ColumnScope receiver is what allows Modifier.weight, so callers must place this step
 * directly inside a Column. The weighted upper column then takes the spare height and pushes the
 * buttons to the bottom.
 */
@Composable
fun ColumnScope.SegmentSelectionStep(
    state: OnboardingUiState,
    onIntent: (OnboardingAction) -> Unit,
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "어떤 정보를 찾도록\n도와드릴까요?",
            modifier = Modifier.padding(horizontal = 18.dp),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingLDefault,
        )
        Spacer(modifier = Modifier.height(56.dp))
        // A button shows as selected when its type equals selectedSegmentType, so two segments
        // sharing a type would both appear selected.
        state.visibleSegments.forEachIndexed { index, segment ->
            SurveyButton(
                title = segment.name,
                selected = state.selectedSegmentType == segment.type,
                size = SurveyButtonSize.LARGE,
                modifier = Modifier.padding(horizontal = 18.dp),
                onClick = { onIntent(OnboardingAction.SelectSegment(segment.type)) },
            )
            // With four segments whose last has type "default", the gaps after index 0 and 1 are
            // 10dp, the gap after index 2 is 32dp, and no gap follows index 3.
            if (index != state.visibleSegments.lastIndex) {
                // A wider gap sets off a trailing "default" segment from the others.
                Spacer(
                    modifier = Modifier.height(
                        if (index == state.visibleSegments.lastIndex - 1 &&
                            state.visibleSegments.last().type == "default"
                        ) {
                            32.dp
                        } else {
                            10.dp
                        },
                    ),
                )
            }
        }
    }
    // Submitting needs a chosen segment type and no submission in flight, which keeps repeated
    // taps from sending Submit twice.
    val enabled = state.hasSelectedSegmentType && !state.isSubmitting
    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The colour only shows the enabled state, because the button still receives taps. That is
        // why onClick checks enabled again before sending Submit.
        val completeButtonColor = if (enabled) {
            ButtonRule.ColorSet.NEUTRAL_DEFAULT
        } else {
            ButtonRule.ColorSet.DISABLED
        }
        Box {
            ButtonDefaultText(
                type = ButtonDefault.Type.FILL,
                size = ButtonDefault.Size.LARGE,
                color = completeButtonColor,
                text = "완료",
                onClick = { if (enabled) onIntent(OnboardingAction.Submit) },
            )
            // While submitting, the Box layers a small spinner centred over the complete button.
            if (state.isSubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp),
                    color = SemanticColorToken.Content.Neutral.inverse,
                )
            }
        }
        // Taps on skip are ignored while a submission is running, so SkipSegment cannot be sent
        // after Submit.
        if (state.isSkipEnabled) {
            skipButton(
                onClick = {
                    if (!state.isSubmitting) onIntent(OnboardingAction.SkipSegment)
                },
            )
        }
    }
}
