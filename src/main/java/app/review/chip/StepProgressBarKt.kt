/*
 * Draws a row of thin, equal-width bars, one for each WriteReviewStep entry at positions 1 through
 * 4. Bars up to and including currentStep use the primary container color, and the rest use the
 * soft neutral color.
 */
package app.review.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun StepProgressBar(currentStep: Int) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // subList(1, 5) gives four entries, but index restarts at 0, so currentStep 0 fills one
        // bar and currentStep 2 fills three. subList throws if the enum has fewer than five
        // entries.
        WriteReviewStep.entries.subList(1, 5).forEachIndexed { index, step ->
            val isCompleted = index <= currentStep
            Box(
                Modifier
                    .weight(1f)
                    .height(3.dp)
                    .then(
                        if (isCompleted)
                            Modifier.background(SemanticColorToken.Container.Primary.default, RoundedCornerShape(2.dp))
                        else
                            Modifier.background(SemanticColorToken.Container.Neutral.soft, RoundedCornerShape(2.dp))
                    ),
                contentAlignment = Alignment.Center
            ) {}
        }
    }
}
