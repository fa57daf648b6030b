/*
 * Holds text and its colour, plus an optional underline with its own nested colour. Each nested
 * class compares by value over its own fields. The outer equals and hashCode use text, textColor
 * and backgroundColor, which is inherited, but leave out underLine, although toString prints it.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

class ColorTextProperty(
    val text: String?,
    val textColor: String?,
    val underLine: TextUnderLine?
): Model() {
    class TextUnderLine(val lineHeight: Int?, val lineColor: TextUnderLineColor?) {
        /**
         * Compares by colour string and alpha. hashCode combines the same two fields, so it stays
         * consistent with equals.
         */
        class TextUnderLineColor(val color: String, val alpha: Int) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TextUnderLineColor) return false

                if (color != other.color) return false
                if (alpha != other.alpha) return false

                return true
            }

            override fun hashCode(): Int {
                var result = color.hashCode()
                result = 31 * result + alpha.hashCode()
                return result
            }

            override fun toString(): String {
                return "TextUnderLineColor(color=$color, alpha=$alpha)"
            }


        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextUnderLine) return false

            if (lineHeight != other.lineHeight) return false
            if (lineColor != other.lineColor) return false

            return true
        }

        override fun hashCode(): Int {
            // A null lineHeight or lineColor adds 0 to the hash, so null and a lineHeight of 0
            // hash alike even though equals tells them apart.
            var result = lineHeight ?: 0
            result = 31 * result + (lineColor?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TextUnderLine(lineHeight=$lineHeight, lineColor=$lineColor)"
        }
    }

    override fun equals(other: Any?): Boolean {
        // The safe cast leaves right null for any other type. The field checks then compare
        // against null, and the outcome also depends on Model.equals.
        val right = other as? ColorTextProperty
        return super.equals(other) &&
                text == right?.text &&
                textColor == right?.textColor &&
                backgroundColor == right?.backgroundColor
    }

    override fun hashCode(): Int {
        // Starts from Model's hash, then adds the same three fields equals compares, with null
        // counting as 0.
        var result = super.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ColorTextProperty(text=$text, textColor=$textColor, underLine=$underLine)"
    }
}
