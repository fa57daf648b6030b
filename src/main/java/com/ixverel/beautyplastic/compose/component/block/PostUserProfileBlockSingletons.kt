/*
 * Holds two composable preview lambdas: one draws a title label, the other renders
 * PostUserProfileBlockComponent with fixed literal arguments.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object PostUserProfileBlockSingletons {
    val componentPreview: @Composable () -> Unit = {
        previewTitle("PostUserProfileBlockComponent")
    }
    /**
     * The second string argument is empty and the final lambda argument does nothing when invoked.
     */
    val profilePreview: @Composable () -> Unit = {
        PostUserProfileBlockComponent(
            "\uc720\uc800\ub2c9\ub124\uc784",
            "",
            "2\ubd84\uc804",
            "\uc2dc\uc220\uc644\ub8cc",
            true,
            {}
        )
    }
}
