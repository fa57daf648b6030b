/*
 * Holds reusable composable lambdas as object fields: a fixed-size selection bar for
 * animated-visibility content, and a title lambda and a preview lambda for each of the USP and
 * brief DoctorQna items.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBrief
import theme.appShapes
import theme.AppTheme

// Composable lambdas shared by the DoctorQna item components and their previews.
object DoctorQnaItemSingletons {
    /**
     * The AnimatedVisibilityScope receiver means this can only run as AnimatedVisibility content.
     * It draws a 4 by 24dp bar filled with a fixed blue in the theme's indicator shape.
     */
    val selectedIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(
                    width = 4.dp,
                    height = 24.dp
                )
                .background(Color(0xFF277FFD), AppTheme.appShapes.indicator)
        )
    }

    /**
     * Each title lambda names the component that the following preview lambda renders.
     */
    val uspItemTitle: @Composable () -> Unit = {
        PreviewTitle("DoctorQnaUspItemComponent")
    }

    val uspItemPreview: @Composable () -> Unit = {
        DoctorQnaUspItemComponent()
    }

    val briefItemTitle: @Composable () -> Unit = {
        PreviewTitle("DoctorQnaBriefItemComponent")
    }

    /**
     * Uses DoctorQnaBrief.createDefault() as sample data, so the preview needs no outside input.
     */
    val briefItemPreview: @Composable () -> Unit = {
        DoctorQnaBriefItemComponent(DoctorQnaBrief.createDefault())
    }
}
