/*
 * Draws thin divider primitives in Compose: a horizontal rule that is either solid or dashed, a
 * vertical rule, and a round dot centred in the available height. Each takes its thickness, inset
 * and colour from the caller. Each puts the caller's modifier first, so outer constraints are
 * applied before the divider's own sizing. A preview stacks sample dividers that use the divider
 * colour tokens.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken


@Composable
@UnitComponent(
    message = "HorizontalDividerUnit은 직접 사용이 권장되지 않습니다. DividerHorizontalComponent를 사용하세요."
)
/**
 * Fills the parent's full width and then insets both ends by spacing, so the drawn length is the
 * width minus twice spacing; for example, 100dp of width with 8dp spacing draws 84dp.
 */
fun HorizontalDividerUnit(
    thickness: Dp,
    spacing: Dp,
    dashLength: Dp?,
    solidColor: Color,
    modifier: Modifier = Modifier,
) {
    // A null dashLength selects the solid Box branch, and any non-null value takes the Canvas
    // branch.
    if (dashLength != null) {
        // Dashed line through the vertical center, dash and gap both dashLength long
        Canvas(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = spacing)
                .height(thickness)
        ) {
            // Converts to pixels with the Canvas density, so a 4dp dash at density 2 gives 8px on
            // and 8px off.
            val dashPx = dashLength.toPx()
            // The stroke is centred on half the height and is as wide as the Canvas is tall, so it
            // exactly fills the thickness band.
            drawLine(
                color = solidColor,
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
                strokeWidth = thickness.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashPx, dashPx), 0f)
            )
        }
    } else {
        // Padding comes before background in the chain, so only the inner area is painted and the
        // spacing stays transparent at both ends.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = spacing)
                .height(thickness)
                .background(solidColor)
        )
    }
}

@Composable
@UnitComponent(
    message = "VerticalDividerUnit은 직접 사용이 권장되지 않습니다. DividerVerticalComponent를 사용하세요."
)
/**
 * A null height makes the rule fill the parent's height, while a non-null height fixes the outer
 * size and the vertical spacing is taken out of it: height 40dp with spacing 4dp paints 32dp.
 */
fun VerticalDividerUnit(
    thickness: Dp,
    spacing: Dp,
    height: Dp?,
    solidColor: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .then(if (height != null) Modifier.height(height) else Modifier.fillMaxHeight())
            .padding(vertical = spacing)
            .width(thickness)
            .background(solidColor),
    )
}


@Composable
@UnitComponent(
    message = "DotDividerUnit은 직접 사용이 권장되지 않습니다. DividerVerticalComponent를 사용하세요."
)
/**
 * The outer box fills the parent's height but takes its width from the dot, so the divider is only
 * as wide as size.
 */
fun DotDividerUnit(
    size: Dp,
    solidColor: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxHeight()
    ) {
        // Clipping to CircleShape before the background turns the square of side size into a round
        // dot.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(size)
                .clip(CircleShape)
                .background(solidColor)
        )
    }
}


@Preview
@Composable
fun DividerUnitPreview() {
    // Bounds both sample areas, so the vertical rules fill 80dp of height and the horizontal rules
    // span 80dp of width.
    val divideHeight = 80.dp
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewTitle("VerticalDividerUnit")
        Row(
            modifier = Modifier
                .width(divideHeight)
                .height(divideHeight)
                .padding(start = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A null height lets each rule fill the Row's height, and zero spacing leaves no
            // inset.
            VerticalDividerUnit(2.dp, 0.dp, null, SemanticColorToken.Divider.default)
            VerticalDividerUnit(2.dp, 0.dp, null, SemanticColorToken.Divider.subtle)
            VerticalDividerUnit(1.dp, 0.dp, null, SemanticColorToken.Divider.alter)
            DotDividerUnit(3.dp, SemanticColorToken.Divider.default)
        }

        PreviewTitle("HorizontalDividerUnit")

        Column(
            modifier = Modifier
                .width(divideHeight)
                .height(divideHeight)
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDividerUnit(2.dp, 0.dp, null, SemanticColorToken.Divider.default)
            HorizontalDividerUnit(2.dp, 0.dp, null, SemanticColorToken.Divider.subtle)
            HorizontalDividerUnit(1.dp, 0.dp, null, SemanticColorToken.Divider.alter)
        }
    }
}
