package com.ixverel.beautyplastic.compose.component.unit

import android.text.TextUtils
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.ixverel.beautyplastic.utils.StringUtil

/**
 * Shows a digits-only input in the format from StringUtil.toDefaultNumFormat, while caret
 * positions still map back to the raw digits.
 */
class PriceVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The trimmed text only decides whether to transform and sets originalLength. The digits
        // themselves come from the untrimmed text.
        val originalText = text.text.trim()
        val formattedText = StringUtil.toDefaultNumFormat(
            text.text.filter { it.isDigit() }.toLongOrNull() ?: 0L
        )

        // 입력된 원본 텍스트가 없거나 길이가 0이면 변환하지 않고 디폴트로 처리
        if (originalText.isEmpty()) {
            return TransformedText(text, OffsetMapping.Identity)
        }

        // Any non-digit character means the text is shown as typed, with identity offsets.
        if (!TextUtils.isDigitsOnly(originalText)) {
            // 숫자가 포함되있지 않은 경우 또는 포맷은 유지하고 삭제, 삽입의 경우 값이 변경되지 않고 그대로 들어옴.
            // 이의 경우 원본 텍스트를 그대로 들고 있는걸로 설정.
            return TransformedText(text, OffsetMapping.Identity)
        }

        return TransformedText(
            text = AnnotatedString(formattedText),
            offsetMapping = object : OffsetMapping {
                private val originalLength = originalText.length
                // This is empty when a digit finds no match. For example, "007" is formatted from
                // the number 7, so its zeros are lost.
                private val indexes: List<Int> = findDigitIndexes(originalText, formattedText)

                /**
                 * 첫번째 문자열의 각 문자가 두번째 문자열에서 순서대로 매칭되는 인덱스를 찾아 반환하는 함수.
                 *
                 * @param firstString 첫번째 문자열
                 * @param secondString 두번째 문자열
                 * @return 두번째 문자열에서 매칭된 인덱스 리스트, 매칭되지 않는 문자가 있으면 빈 리스트
                 */
                private fun findDigitIndexes(
                    firstString: String,
                    secondString: String
                ): List<Int> {
                    // Greedy in-order match: "1234" against "1,234" gives [0, 2, 3, 4].
                    val result = mutableListOf<Int>()
                    var lastIndex = 0
                    for (element in firstString) {
                        val index = secondString.indexOf(element, lastIndex)
                        if (index != -1) {
                            result.add(index)
                            lastIndex = index + 1
                        } else {
                            // 포맷된 문자열과 매칭되지 않으면 빈 리스트를 반환
                            return emptyList()
                        }
                    }
                    return result
                }

                /**
                 * [offset]은 원본 텍스트의 로터(caret） 위치를 나타냅니다.
                 */
                override fun originalToTransformed(offset: Int): Int {
                    // With no matches, the offset is kept as is, clamped to the shown length.
                    if (indexes.isEmpty()) {
                        return offset.coerceAtMost(formattedText.length)
                    }
                    // current offset이 11 => indexes[11] => 인덱스가 11이면서 있는 값 확인 => 14
                    return if (offset >= originalLength) {
                        // A caret at the end goes after the last matched character, so offset 4 in
                        // "1234" maps to 5 in "1,234".
                        indexes.last() + 1
                    } else {
                        indexes[offset]
                    }
                }

                /**
                 * [offset]은 변환된 텍스트의 로터(caret） 위치를 나타냅니다.
                 */
                override fun transformedToOriginal(offset: Int): Int {
                    // Returns the first raw digit at or after the shown caret, so in "1,234"
                    // offset 2 maps to 1. If none is found, including when there are no matches at
                    // all, the result is originalLength.
                    var index: Int? = indexes.indexOfFirst { it >= offset }
                    if (index == -1) {
                        index = null
                    }
                    return index ?: originalLength
                }
            }
        )
    }
}
