/*
 * Supplies preview content for EmptyListSmallItemComponent as composable lambdas on one internal
 * object: a PreviewTitle label, then two renderings. Each rendering fetches Empty.testData() and
 * overwrites its background with the theme's containerCommon3 color and its height. Only then does
 * it hand the model to the component, so the component sees the adjusted fields.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.content.etc.Empty

/**
 * The suppressed naming checks cover the lambda_N properties and the object name, which break
 * standard naming rules.
 */
@Suppress("ktlint:standard:property-naming", "ClassName")
internal object ComposableSingletonsEmptyItemKt {
    /**
     * Preview title for [EmptyListSmallItemComponent]
     */
    internal var lambda_1: @Composable () -> Unit = {
        PreviewTitle("EmptyListSmallItemComponent")
    }

    /**
     * Preview of [EmptyListSmallItemComponent] without description, 180dp high
     */
    internal var lambda_2: @Composable () -> Unit = {
        val model = Empty.testData()
        model.composeBackgroundColor = MaterialTheme.babiColorScheme.containerCommon3
        model.description = null
        model.composeViewHeight = 180.dp
        EmptyListSmallItemComponent(model = model)
    }

    /**
     * Preview of [EmptyListSmallItemComponent], 240dp high
     */
    internal var lambda_3: @Composable () -> Unit = {
        val model = Empty.testData()
        model.composeBackgroundColor = MaterialTheme.babiColorScheme.containerCommon3
        model.composeViewHeight = 240.dp
        EmptyListSmallItemComponent(model = model)
    }
}
