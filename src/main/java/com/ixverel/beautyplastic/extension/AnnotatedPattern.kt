/*
 * Pairs a regex with a tag and a span style, so text matching the regex can be annotated and
 * styled. By default, matches get the LINK tag and an underlined colored style. Equality and
 * hashing use all three fields.
 */
package com.ixverel.beautyplastic.extension

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import java.util.regex.Pattern

class AnnotatedPattern(
    val pattern: Pattern,
    val tag: AnnotationTag = AnnotationTag.LINK,
    val style: SpanStyle = SpanStyle(color = Color(0xFF408EFD), textDecoration = TextDecoration.Underline)
) {

    enum class AnnotationTag {
        LINK,
        USERNAME,
        TEXT
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnotatedPattern) return false

        // Pattern does not override equals, so this check compares Pattern identity: two instances
        // compiled from the same regex string are unequal.
        if (pattern != other.pattern) return false
        if (tag != other.tag) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pattern.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnnotatedPattern(pattern=$pattern, tag=$tag, style=$style)"
    }
}
