/*
 * Draws a two-step onboarding progress row: the first step's number icon, a small divider icon,
 * then the second step's number icon. Each number icon is tinted by StepIcon, which uses the
 * default neutral tint when its step equals currentStep and the light tint otherwise, so a step
 * other than CATEGORY or SEGMENT leaves both icons light.
 */
package app.onboarding.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.ResourcePrimary
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.model.onboarding.OnboardingStep

@Composable
fun StepProgressIndicator(
    currentStep: OnboardingStep,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        StepIcon(
            iconRes = ResourcePrimary.instance.iconNumberOne,
            selected = currentStep == OnboardingStep.CATEGORY,
        )

        // Padding on all sides of an empty Spacer gives it an 8dp width, so each side of the
        // divider has an 8dp gap.
        Spacer(modifier = Modifier.padding(4.dp))

        // The divider always uses the light tint, whichever step is current.
        Icon(
            painter = painterResource(ResourcePrimary.instance.iconStepDivider),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = SemanticColorToken.Content.Neutral.light,
        )

        Spacer(modifier = Modifier.padding(4.dp))

        StepIcon(
            iconRes = ResourcePrimary.instance.iconNumberTwo,
            selected = currentStep == OnboardingStep.SEGMENT,
        )
    }
}

/**
 * Only the tint changes with selection, so both step icons keep a 24dp size and the row does not
 * shift between steps.
 */
@Composable
private fun StepIcon(
    iconRes: Int,
    selected: Boolean,
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = if (selected) {
            SemanticColorToken.Content.Neutral.default
        } else {
            SemanticColorToken.Content.Neutral.light
        },
    )
}
