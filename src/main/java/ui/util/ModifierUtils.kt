package ui.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction

/**
 * [shape] 모양의 border를 적용하고, border 두께의 절반만큼 padding을 추가합니다.
 *
 * @param border border width and brush
 * @param shape 테두리 그림에 적용할 모양
 */
fun Modifier.applyBorder(border: BorderStroke, shape: Shape = RectangleShape): Modifier =
  this.applyBorderBrush(
    border.width,
    border.brush,
    shape
  )

/**
 * [shape] 모양의 단색 border를 적용하고, border 두께의 절반만큼 padding을 추가합니다.
 *
 * @param [width] 선의 너비
 * @param [color] 테두리 색상
 * @param [shape] 테두리 그림에 적용할 모양
 */
fun Modifier.applyBorderColor(
  width: Dp,
  color: Color,
  shape: Shape = RectangleShape
): Modifier {
  return this.applyBorderBrush(
    width,
    SolidColor(color),
    shape
  )
}

/**
 * [shape] 모양의 border를 [brush]로 그리고, border 두께의 절반만큼 padding을 추가합니다.
 *
 * @param [width] 선의 너비
 * @param [brush] 테두리를 그릴 브러쉬
 * @param [shape] 테두리 그림에 적용할 모양
 */
fun Modifier.applyBorderBrush(
  width: Dp,
  brush: Brush,
  shape: Shape
): Modifier {
  val borderModifier = this.border(
    width = width,
    brush = brush,
    shape = shape
  )
  // border 두께의 절반만큼 padding을 준다.
  val borderWidthPadding = width / 2
  // Padding comes after border, so content sits inside the stroke; e.g. width 2.dp gives 1.dp
  // padding on each side.
  return borderModifier.padding(borderWidthPadding)
}

/**
 * Without onModelDetailClick, the result is this unchanged and has no click handling, because
 * then(Modifier) adds nothing.
 */
fun Modifier.clickableWithHandler(
  modelDetailGettable: CategoryAdAction,
  additionalClickHandler: () -> Unit = { noOpAction() }
): Modifier =
  modelDetailGettable.onModelDetailClick?.let {
    this.then(
      Modifier.clickable {
        // The model detail click runs first, then additionalClickHandler.
        runClickActions(modelDetailGettable, additionalClickHandler)
      }
    )
  } ?: this.then(Modifier)

private inline fun noOpAction() {
  // no-op
}

private inline fun runClickActions(
  modelDetailGettable: CategoryAdAction,
  additionalClickHandler: () -> Unit
) {
  modelDetailGettable.onModelDetailClick?.invoke()
  additionalClickHandler()
}

inline fun Modifier.conditionalModifier(
  condition: Boolean,
  ifTrue: Modifier.() -> Modifier,
  ifFalse: Modifier.() -> Modifier = { this }
): Modifier = if (condition) {
  // Each lambda builds on a fresh Modifier that is then chained after this, so the receiver's
  // chain is kept even if the lambda ignores it.
  this.then(ifTrue(Modifier))
} else {
  this.then(ifFalse(Modifier))
}

@Composable
inline fun isScreenWidthSmall(): Boolean {
  val configuration = LocalConfiguration.current
  // 320dp counts as small; the boundary is included.
  return configuration.screenWidthDp <= 320
}
