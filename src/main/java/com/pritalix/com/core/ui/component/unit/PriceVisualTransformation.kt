/*
 * Shows a text field's all-digit value through the shared number formatter and maps cursor
 * positions between the raw digits and the formatted string. Input that is empty or not all digits
 * after trimming passes through unchanged with an identity mapping. The mapping pairs each raw
 * character, in order, with its next match in the formatted text.
 */
package com.pritalix.com.core.ui.component.unit

import android.text.TextUtils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import com.pritalix.core.util.toDefaultNumFormat

class PriceVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text.trim()
        // 숫자만 추출
        val original = text.text
        val numberString = original.filter { c -> c.isDigit() }

        // Digit strings beyond the Long range parse to null, so the formatted text is that of 0
        // rather than of the input.
        val number = numberString.toLongOrNull() ?: 0L

        val formatted = number.toDefaultNumFormat()

        return if (trimmed.isEmpty() || !TextUtils.isDigitsOnly(trimmed)) {
            TransformedText(text, OffsetMapping.Identity)
        } else {
            TransformedText(
                text = AnnotatedString(formatted),
                offsetMapping = object : OffsetMapping {
                    private val originalLength = trimmed.length
                    private val indexes = findDigitIndexes(trimmed, formatted)

                    // If "12345" were formatted as "12,345", this returns [0, 1, 3, 4, 5]; any raw
                    // character with no later match makes the whole list empty.
                    private fun findDigitIndexes(firstString: String, secondString: String): List<Int> {
                        val indexList = mutableListOf<Int>()
                        var currentIndex = 0

                        for (char in firstString) {
                            val index = secondString.indexOf(char, currentIndex)
                            if (index != -1) {
                                indexList.add(index)
                                currentIndex = index + 1
                            } else {
                                return emptyList()
                            }
                        }
                        return indexList
                    }

                    // With [0, 1, 3, 4, 5], raw offset 2 maps to 3, after the separator; offset 5
                    // maps to 6, the end.
                    override fun originalToTransformed(offset: Int): Int {
                        if (indexes.isEmpty()) return formatted.length
                        if (offset >= originalLength) {
                            return indexes.last() + 1
                        }
                        return indexes[offset]
                    }

                    // With the same list, formatted offset 2 finds 3 at position 2 and returns 2;
                    // offset 6 finds nothing and returns the raw length 5.
                    override fun transformedToOriginal(offset: Int): Int {
                        val transformedIndex = indexes.indexOfFirst { it >= offset }
                        return if (transformedIndex != -1) transformedIndex else originalLength
                    }
                }
            )
        }
    }
}
