package block

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.component.unit.DotDividerUnit
import com.pritalix.com.core.ui.component.unit.HorizontalDividerUnit
import com.pritalix.com.core.ui.component.unit.VerticalDividerUnit

/**
 * Horizontal divider of the design system. The type gives the defaults: THICK is 8dp thick,
 * PADDING insets both ends by 18dp, DASH draws 2dp dashes. height and lineColor are other names
 * for thickness and color; length is the dash length; the paddings are outside the line.
 */
@Composable
fun DividerHorizontalComponent(
    type: DividerHorizontal.Type = DividerHorizontal.Type.DEFAULT,
    thickness: Dp = type.thickness,
    horizontalPadding: Dp = type.padding,
    length: Dp? = type.dashEffect,
    color: Color = type.color,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
    paddingStart: Dp = 0.dp,
    paddingEnd: Dp = 0.dp,
    height: Dp = thickness,
    lineColor: Color = color,
) {
    HorizontalDividerUnit(
        thickness = height,
        spacing = horizontalPadding,
        dashLength = length,
        solidColor = lineColor,
        modifier = modifier.padding(start = paddingStart, top = topPadding, end = paddingEnd),
    )
}

/**
 * Vertical divider of the design system: a line (DEFAULT) or a dot (DOT). height is the line's
 * height (null fills the parent); length is another name for it.
 */
@Composable
fun DividerVerticalComponent(
    type: DividerVertical.Type = DividerVertical.Type.DEFAULT,
    height: Dp? = null,
    length: Dp? = height,
    thickness: Dp = type.lineWidth,
    paddingVertical: Dp = type.padding,
    color: Color = type.color,
    modifier: Modifier = Modifier,
) {
    when (type) {
        DividerVertical.Type.DEFAULT -> VerticalDividerUnit(
            thickness = thickness,
            spacing = paddingVertical,
            height = length,
            solidColor = color,
            modifier = modifier,
        )
        DividerVertical.Type.DOT -> DotDividerUnit(
            size = type.dotSpacing,
            solidColor = color,
            modifier = modifier,
        )
    }
}
