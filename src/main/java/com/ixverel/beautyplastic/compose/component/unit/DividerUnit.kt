/*
 * Draws thin divider lines and a small round dot divider as plain colored boxes, with default
 * colors from the app's babiColorScheme theme. The horizontal and vertical lines mirror each
 * other: one axis fills the parent, the other is fixed to the thickness, and the optional padding
 * insets the colored part. The preview shows each variant inside 80 by 80 dp containers.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape

@Composable
fun HorizontalDividerUnitComponent(
    color: Color = MaterialTheme.babiColorScheme.dividerCommon1,
    thickness: Dp = 1.dp,
    padding: Dp? = null
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(thickness)
            .padding(horizontal = padding ?: 0.dp)
            .background(color)
    )
}

@Composable
fun VerticalDividerUnitComponent(
    color: Color = MaterialTheme.babiColorScheme.dividerCommon1,
    thickness: Dp = 1.dp,
    padding: Dp? = null
) {
    // Uses the same modifier order as the horizontal line: thickness sets the width, and the
    // vertical padding trims the colored length at both the top and the bottom.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(thickness)
            .padding(vertical = padding ?: 0.dp)
            .background(color)
    )
}

@Composable
fun DotDividerComponent(dotSize: Dp = 3.dp, color: Color = MaterialTheme.babiColorScheme.dividerCommon5) {
    // The outer box fills the parent's height while its width wraps the dot. The child's
    // align(Center) overrides the TopStart content alignment, so the dot sits in the vertical
    // middle.
    Box(
        Modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            Modifier
                .align(Alignment.Center)
                .size(dotSize)
                .clip(MaterialTheme.babiShape.circle)
                .background(color))
    }
}

@Composable
@Preview(showBackground = true)
fun DividerUnitPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewTitle("VerticalDividerUnitComponent")
        // The fixed 80 dp height bounds fillMaxHeight, so each vertical line is 80 dp tall, with 8
        // dp between items.
        Row(
            modifier = Modifier
                .width(80.dp)
                .height(80.dp)
                .padding(start = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            VerticalDividerUnitComponent(thickness = 2.dp)
            VerticalDividerUnitComponent(color = MaterialTheme.babiColorScheme.dividerCommon3, thickness = 2.dp)
            VerticalDividerUnitComponent(color = MaterialTheme.babiColorScheme.dividerCommon5)
            DotDividerComponent()
        }
        PreviewTitle("HorizontalDividerUnitComponent")
        // The 80 dp width bounds fillMaxWidth, so each horizontal line is 80 dp wide.
        Column(
            modifier = Modifier
                .width(80.dp)
                .height(80.dp)
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDividerUnitComponent(thickness = 2.dp)
            HorizontalDividerUnitComponent(color = MaterialTheme.babiColorScheme.dividerCommon3, thickness = 2.dp)
            HorizontalDividerUnitComponent(color = MaterialTheme.babiColorScheme.dividerCommon5)
        }
    }
}
