/*
 * Provides two fixed text labels as composable lambdas, so callers can pass them as slot content.
 * Both use the bodySDefault style and differ only in their text and color token: choiceLabel uses
 * neutral and changeLabel uses primary.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object WriteTalkDoctorQnaSingletons{
    /**
     * Each lambda is built once as a val on the object.
     */
    val choiceLabel: @Composable () -> Unit = {
        Text(
            text = "선택",
            modifier = Modifier,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySDefault
        )
    }

    val changeLabel: @Composable () -> Unit = {
        Text(
            text = "변경",
            modifier = Modifier,
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.bodySDefault
        )
    }
}
