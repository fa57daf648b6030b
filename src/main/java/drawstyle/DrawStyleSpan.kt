package drawstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.asAndroidPathEffect as toAndroidPathEffect

class DrawStyleSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        val drawStyle = style
        paint?.apply {
            // Any DrawStyle other than Fill or Stroke leaves the paint unchanged, so the text
            // keeps its current style.
            if (drawStyle == Fill) {
                this.style = Paint.Style.FILL
            } else if (drawStyle is Stroke) {
                this.style = Paint.Style.STROKE

                strokeWidth = drawStyle.width
                strokeMiter = drawStyle.miter
                strokeJoin = drawStyle.join.toAndroidJoin()
                strokeCap = drawStyle.cap.toAndroidCap()

                // A null path effect clears any effect already set on the paint.
                pathEffect = drawStyle.pathEffect?.toAndroidPathEffect()
            }
        }
    }
}

/** The android.graphics join for a Compose stroke join; an unknown one falls back to the default miter. */
private fun androidx.compose.ui.graphics.StrokeJoin.toAndroidJoin(): Paint.Join = when (this) {
    androidx.compose.ui.graphics.StrokeJoin.Round -> Paint.Join.ROUND
    androidx.compose.ui.graphics.StrokeJoin.Bevel -> Paint.Join.BEVEL
    else -> Paint.Join.MITER
}

/** The android.graphics cap for a Compose stroke cap; an unknown one falls back to the default butt. */
private fun androidx.compose.ui.graphics.StrokeCap.toAndroidCap(): Paint.Cap = when (this) {
    androidx.compose.ui.graphics.StrokeCap.Round -> Paint.Cap.ROUND
    androidx.compose.ui.graphics.StrokeCap.Square -> Paint.Cap.SQUARE
    else -> Paint.Cap.BUTT
}
