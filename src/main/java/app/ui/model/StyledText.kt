/*
 * Holds one text item: the string, its styled spans over index ranges, a line limit, optional
 * background and foreground brushes, spacing and size values, start and end indexes, and four
 * offsets. Two StyledText values are equal only when every one of these fields matches. hashCode
 * combines the same fields, so it stays consistent with equals.
 */
package app.ui.model

import androidx.compose.ui.graphics.Brush

internal class StyledText(
    val text: String,
    val spans: List<Pair<List<StyledTextSpanStyle>, IntRange>>,
    val maxLines: Int,
    val background: Brush?,
    val letterSpacing: Float,
    val foreground: Brush?,
    val lineHeight: Float,
    val fontSize: Float,
    val startIndex: Int,
    val endIndex: Int,
    val topOffset: Float,
    val bottomOffset: Float,
    val leftOffset: Float,
    val rightOffset: Float,
) : Item() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match. The class is final, so this acts the same as an is check.
        if (other == null || other.javaClass != StyledText::class.java) return false
        other as StyledText

        if (text != other.text) return false
        // Brushes are compared with their own equals, so two brushes built the same way are equal
        // only if Brush defines equality that way.
        if (background != other.background) return false
        if (letterSpacing != other.letterSpacing) return false
        if (foreground != other.foreground) return false
        if (lineHeight != other.lineHeight) return false
        if (fontSize != other.fontSize) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false
        if (topOffset != other.topOffset) return false
        if (bottomOffset != other.bottomOffset) return false
        if (leftOffset != other.leftOffset) return false
        if (rightOffset != other.rightOffset) return false
        if (maxLines != other.maxLines) return false
        // Each span is a Pair of a style list and an IntRange. Both parts are compared element by
        // element, so span order matters.
        if (spans != other.spans) return false

        return true
    }

    /**
     * The fields are combined in a different order from equals, but the set of fields is the same.
     * This keeps hashes consistent for equal values.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + spans.hashCode()
        // A null brush contributes 0.
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + (foreground?.hashCode() ?: 0)
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + startIndex.hashCode()
        result = 31 * result + endIndex.hashCode()
        result = 31 * result + topOffset.hashCode()
        result = 31 * result + bottomOffset.hashCode()
        result = 31 * result + leftOffset.hashCode()
        result = 31 * result + rightOffset.hashCode()
        result = 31 * result + maxLines.hashCode()
        return result
    }
}
