/*
 * Adapts Android view-system resources to Compose. It paints a drawable behind a composable, finds
 * which lazy-list items are wholly on screen, and turns a styled Spanned into an AnnotatedString.
 * The three functions share no state and can be called in any order.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.DrawableRes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

fun Modifier.drawableBackground(context: Context, @DrawableRes resId: Int): Modifier = drawBehind {
    // The drawable is looked up again on every draw pass, so a change in size or theme shows on
    // the next frame.
    drawIntoCanvas { canvas ->
        val drawable = ContextCompat.getDrawable(context, resId)
        // A resource that cannot be resolved gives null, and then nothing is painted.
        if (drawable != null) {
            // Bounds track the current draw size, so the drawable stretches to fill it; fractional
            // sizes are truncated, e.g. 100.7 x 50.2 becomes 100 x 50.
            drawable.bounds = Rect(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }
}

// Indices of the items that are fully inside the viewport.
fun LazyListState.visibleItemIndices(): List<Int> {
    val layoutInfo = layoutInfo
    // Returning early here also keeps last() below from throwing on an empty list.
    if (layoutInfo.visibleItemsInfo.isEmpty()) return emptyList()

    val visibleItemsInfoMutable = layoutInfo.visibleItemsInfo.toMutableList()

    val last = visibleItemsInfoMutable.last()
    // The last item is dropped when its end passes the viewport end plus start offset, e.g. with
    // offsets 0 and 1000 an item at 900 of size 150 ends at 1050 and is removed.
    if (last.offset + last.size > layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset) {
        visibleItemsInfoMutable.removeLast()
    }

    // firstOrNull is needed because dropping the last item can empty a one-item list.
    val first = visibleItemsInfoMutable.firstOrNull()
    // An item scrolled partly past the top has an offset below the start offset; at most one item
    // is trimmed at each end.
    if (first != null && first.offset < layoutInfo.viewportStartOffset) {
        visibleItemsInfoMutable.removeFirst()
    }

    return visibleItemsInfoMutable.map { it.index }
}

fun Spanned.toAnnotatedString() = buildAnnotatedString {
    // The plain text is appended first so span start and end indices map onto the same positions
    // in the result.
    append(this@toAnnotatedString.toString())

    // Asking for Any returns every span; types not matched in the when below are skipped without
    // effect.
    getSpans(0, this@toAnnotatedString.length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        when (span) {
            is StyleSpan -> {
                // Style values other than bold, italic and bold-italic, such as NORMAL, add no
                // style.
                when (span.style) {
                    Typeface.BOLD -> addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = start,
                        end = end
                    )

                    Typeface.ITALIC -> addStyle(
                        style = SpanStyle(fontStyle = FontStyle.Italic),
                        start = start,
                        end = end
                    )

                    Typeface.BOLD_ITALIC -> addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start = start,
                        end = end
                    )
                }
            }

            is UnderlineSpan -> addStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline),
                start = start,
                end = end
            )

            is ForegroundColorSpan -> addStyle(
                style = SpanStyle(color = Color(span.foregroundColor)),
                start = start,
                end = end
            )

            is AbsoluteSizeSpan -> addStyle(
                style = SpanStyle(fontSize = span.size.sp),
                start = start,
                end = end
            )
        }
    }
}
