/*
 * Draws a Canvas-based checkbox and uses it in a full-width row that filters reviews to those with
 * photos. CustomCheckbox holds no state: it draws whatever `checked` it receives and asks the
 * caller to flip it. ReviewImageFilterComponent owns the checked state, seeds it from
 * ImageFilterState, and updates it from both the checkbox and the row label. Each update is then
 * passed to ImageFilterState.onCheckedChange.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageFilterState

import theme.AppTheme
import theme.shapes

/**
 * The checkmark is drawn as fractions of `size`, so it scales with any size passed in. The tap
 * area is 4.dp larger than the drawn square.
 */
@Composable
fun CustomCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 12.dp,
    checkedColor: Color = SemanticColorToken.Content.Neutral.default,     // 체크됐을 때 사각형 색
    uncheckedColor: Color = SemanticColorToken.Content.Neutral.inverse,
    checkColor: Color = SemanticColorToken.Content.Neutral.inverse,      // 체크표시(✔) 색
) {
    val density = LocalDensity.current
    // Converts the square's side to pixels once for the checkmark coordinates. For example, 12.dp
    // at density 2 gives 24px.
    val spanPx = with(density) { size.toPx() }
    // The outer box is `size + 4.dp` (16.dp by default). Because indication is null, taps show no
    // ripple.
    Box(
        modifier = modifier
            .size(size + 4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The checkbox never changes its own state. It reports the inverted value and
                // shows the change only after the caller passes back a new `checked`.
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.Center
    ) {

        val outerShape = AppTheme.shapes.rounded
        // The modifier order is size, then clip, then border, so the border is drawn inside the
        // rounded clip. The border is grey c400 when unchecked and checkedColor when checked,
        // which makes it match the fill.
        Box(
            modifier = Modifier
                .size(size)
                .clip(outerShape)
                .border(1.5.dp, if (!checked) AtomicColorPalette.Grey.c400 else checkedColor,
                    outerShape),
            contentAlignment = Alignment.Center
        ) {

            // Inside the Canvas, `size` resolves to the Dp parameter rather than DrawScope.size,
            // because the local parameter takes precedence over the receiver's member.
            Canvas(modifier = Modifier.size(size)) {

                // Fills the whole square. The parent's clip turns its corners into the rounded
                // shape.
                drawRect(
                    color = if (checked) checkedColor else uncheckedColor,
                    size = Size(size.toPx(), size.toPx())
                )

                // 체크일 때 체크표시(✔) 그림
                if (checked) {
                    // The short stroke of the mark. With spanPx 24, it runs from (4.8, 12) to
                    // (9.6, 16.8) with a 2.4px stroke width.
                    drawLine(
                        color = checkColor,
                        start = Offset(spanPx * 0.2f, spanPx * 0.5f),
                        end = Offset(spanPx * 0.4f, spanPx * 0.7f),
                        strokeWidth =  spanPx * 0.1f
                    )
                    // The long stroke starts where the short one ended, so the two lines join.
                    // With spanPx 24, it ends at (19.2, 7.2).
                    drawLine(
                        color = checkColor,
                        start = Offset(spanPx * 0.4f, spanPx * 0.7f),
                        end = Offset(spanPx * 0.8f, spanPx * 0.3f),
                        strokeWidth = spanPx * 0.1f
                    )
                }
            }
        }
    }
}

@Composable
fun ReviewImageFilterComponent(
    checkGettable: ImageFilterState,
) {
    // The initial value is read once. After that, this local state drives the display, and each
    // toggle is reported through onCheckedChange.
    val isCheck = remember { mutableStateOf(checkGettable.checked) }
    // The row has only one child, so SpaceBetween leaves that child at the start edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A tap on the label or spacer flips the state here. A tap on the checkbox is handled by
        // the checkbox's own clickable instead. Either path sets the same state and reports the
        // new value once.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    isCheck.value = !isCheck.value
                    checkGettable.onCheckedChange.invoke(isCheck.value)
                }
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Stores the value the checkbox requests, which is the inverse of the current value,
            // then reports it. This keeps the drawn state and the callback in step.
            CustomCheckbox(
                checked = isCheck.value,
                onCheckedChange = {
                    isCheck.value = it
                    checkGettable.onCheckedChange.invoke(isCheck.value)
                },
            )

            Spacer(modifier = Modifier.width(4.dp))
            // A fixed label shown next to the checkbox. It reads as "show only reviews with
            // photos."
            Text(
                text = "사진있는 후기만 보기",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.captionMStrong
            )
        }
    }
}
