/*
 * Draws one small pointed-text block from Activity.testData(), with normal font weight and
 * clicking turned on.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ixverel.beautyplastic.model.content.notification.Activity

internal val PointedTextBlockLambda2: @Composable () -> Unit = {
    PointedTextSmallBlockComponent(Activity.testData(), fontWeight = FontWeight.Normal, isClickable = true)
}
