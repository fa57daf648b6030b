/*
 * Composable that runs a two-step onboarding flow. It collects the view model's UI state with
 * lifecycle awareness, dispatches a load once, and renders a header plus the step body chosen by
 * uiState.step. Every user action, including system back and the header arrow, goes to the view
 * model as an OnboardingAction intent. NavigationEffect handles navigation events from the view
 * model. The screen keeps no step state of its own, so steps change only when uiState emits a new
 * value.
 */
package com.pritalix.android.onboarding

import androidx.activity.compose.BackHandler
import icons.IconResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.onboarding.component.StepProgressIndicator
import app.onboarding.step.SegmentSelectionStep
import app.resources2.ResourcePrimary
import com.pritalix.android.onboarding.step.CategorySelectionStep
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.model.onboarding.OnboardingStep
import com.pritalix.presentation.navigation.NavigationEffect
import com.pritalix.presentation.viewmodel.onboarding.OnboardingAction
import com.pritalix.presentation.viewmodel.onboarding.OnboardingViewModel

@Composable
fun OnboardingScreen(
    model: OnboardingViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    NavigationEffect(model.navigationEvent)

    // Keyed on Unit, so Load is dispatched when the screen enters composition rather than on every
    // recomposition; it runs again if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        model.dispatchIntent(OnboardingAction.Load)
    }
    // This handler is enabled only on CATEGORY, so its empty body consumes back presses and keeps
    // the user inside onboarding; on SEGMENT the next handler takes over.
    BackHandler(enabled = uiState.step == OnboardingStep.CATEGORY) {
        // Back presses on the first step are swallowed.
    }
    BackHandler(enabled = uiState.step == OnboardingStep.SEGMENT) {
        model.dispatchIntent(OnboardingAction.ClickBack)
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Start padding drops from 18dp to 12dp on SEGMENT, where the back arrow occupies the
        // leading edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .safeDrawingPadding()
                .padding(
                    start = if (uiState.step == OnboardingStep.SEGMENT) 12.dp else 18.dp,
                    top = 24.dp,
                    end = 18.dp,
                    bottom = 24.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (uiState.step == OnboardingStep.SEGMENT) {
                    // The arrow sends the same ClickBack intent as the system back handler, so
                    // both paths rely on the view model to change the step.
                    Icon(
                        painter = painterResource(IconResources.backArrow),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).clickable { model.dispatchIntent(OnboardingAction.ClickBack) },
                        tint = SemanticColorToken.Content.Neutral.soft
                    )
                }
                Text(
                    text = "맞춤 추천을 위한 정보",
                    color = SemanticColorToken.Content.Neutral.alter,
                    style = BdsTypography.bodyMStrong,
                )
            }

            StepProgressIndicator(uiState.step)
        }

        // This when is exhaustive over OnboardingStep, so adding a step requires a branch here;
        // both steps receive the full state and send intents straight to the view model.
        when (uiState.step) {
            OnboardingStep.CATEGORY -> CategorySelectionStep(uiState, onIntent = model::dispatchIntent)
            OnboardingStep.SEGMENT -> SegmentSelectionStep(uiState, onIntent = model::dispatchIntent)
        }
    }
}
