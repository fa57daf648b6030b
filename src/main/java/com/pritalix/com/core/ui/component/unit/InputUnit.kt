/*
 * Shows a Long price in an editable single-line field whose digits are grouped in threes by commas
 * only on screen. PriceVisualTransformation inserts the commas and maps cursor offsets both ways,
 * while PriceInputUnitComponent keeps the edited text comma-free and turns each edit back into a
 * Long. The caller owns the value: the field shows what it is passed, reports edits through
 * onValueChange, and reports the current value through onEnter when focus is lost.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Counts characters, not digits, so it relies on the field passing it digit-only text.
 */
class PriceVisualTransformation :
    VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = StringBuilder()
        val len = text.length

        for (i in 0 until len) {
            // 1. 3의 배수로 떨어질 때 쉼표 추가
            if (i > 0 && (len - i) % 3 == 0) {
                // For "1234567" (len 7), commas go before i = 1 and i = 4, giving "1,234,567" of
                // length 9.
                formatted.append(",")
            }
            formatted.append(text[i])
        }

        val totalFormattedLength = formatted.length

        val offsetMapping = object :
            OffsetMapping {

            // 원본 커서 위치 → 포맷 적용된 텍스트에서의 위치
            override fun originalToTransformed(offset: Int): Int {
                if (offset == 0) return 0
                if (offset == len) return totalFormattedLength

                val modulus = len % 3
                // The leading group holds len % 3 digits, or a full three when that remainder is
                // zero, so for len 7 it is 1.
                val firstGroupSize = if (modulus == 0) 3 else modulus
                // Offsets inside the first group sit before any comma and map unchanged. Past it,
                // for len 7, raw offset 4 maps to 4 + (4 - 1 + 2) / 3 = 5, just before the second
                // comma of "1,234,567".
                if (offset <= firstGroupSize) return offset

                // 첫 번째 쉼표 다음부터는 3글자마다 +1:
                // (offset - firstGroupSize - 1) / 3 + 1
                // = (offset - firstGroupSize + 2) / 3
                return offset + (offset - firstGroupSize + 2) / 3
            }

            // 포맷 적용된 텍스트의 커서 위치 → 원본에서의 위치
            override fun transformedToOriginal(offset: Int): Int {
                if (offset == 0) return 0
                if (offset == totalFormattedLength) return len

                // Each later group spans three digits plus a comma, hence the division by 4. For
                // len 7, transformed offset 5 gives 5 - (5 - 1 + 3) / 4 = 4.
                val modulus = len % 3
                val firstGroupSize = if (modulus == 0) 3 else modulus
                // An offset just after a comma, such as 2 in "1,234,567", counts (2 - 1 + 3) / 4 =
                // 1 comma and maps back to raw offset 1, the end of the first group.
                if (offset <= firstGroupSize) return offset

                // 커서 앞에 있는 쉼표 개수 = (offset - firstGroupSize + 3) / 4
                val numberOfCommas = (offset - firstGroupSize + 3) / 4
                return offset - numberOfCommas
            }
        }

        return TransformedText(
            text = AnnotatedString(formatted.toString()),
            offsetMapping = offsetMapping,
        )
    }
}

@Composable
fun PriceInputUnitComponent(
    value: Long,
    placeholder: String = "",
    textAlign: TextAlign = TextAlign.End,
    textStyle: TextStyle = BdsTypography.headingMDefault,
    textColor: Color = SemanticColorToken.Content.Neutral.default,
    cursorBrush: Brush = SolidColor(
        SemanticColorToken.Content.Neutral.default,
    ),
    requester: FocusRequester = remember {
        FocusRequester()
    },
    onValueChange: (Long) -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    onEnter: (Long) -> Unit = {},
) {
    // 포커스를 잃을 때 현재 값을 전달
    val updatedModifier = Modifier
        .fillMaxWidth()
        .focusRequester(requester)
        .onFocusChanged {
            // Every focus change is reported. On loss of focus, onEnter gets the value this
            // composition was given.
            onFocusChange(it.isFocused)
            if (!it.isFocused) {
                onEnter(value)
            }
        }

    // Zero and negative values count as empty. The field then shows no text and the placeholder is
    // drawn.
    BasicTextField(
        modifier = updatedModifier,
        value = value.takeIf { it > 0L }?.toString().orEmpty(),
        onValueChange = {
            onValueChange(it.filter(Char::isDigit).toLongOrNull() ?: 0L)
        },
        textStyle = textStyle.copy(
            color = textColor,
            fontWeight = FontWeight.Bold,
            textAlign = textAlign,
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        visualTransformation = PriceVisualTransformation(),
        cursorBrush = cursorBrush,
        decorationBox = @Composable { innerTextField ->
            if (value <= 0L) {
                // Drawn only while value is not positive. It is always right-aligned and soft
                // neutral, whatever textAlign and textColor are.
                Text(
                    text = placeholder,
                    color = SemanticColorToken.Content.Neutral.soft,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right,
                    style = textStyle,
                )
            }
            // Called in both cases so that the editable field and its cursor stay present while
            // the placeholder shows.
            innerTextField()
        }
    )
}

@Preview
@Composable
fun InputUnitPreview() {
    PreviewColumn(
        {
            PriceInputUnitComponent(
                value = 0L,
                placeholder = "File name",
                textStyle = BdsTypography.bodyMDefault,
            )
        },
        {
            // A 13-digit value, displayed as 1,111,111,111,111.
            PriceInputUnitComponent(
                value = 1111111111111L,
                textStyle = BdsTypography.bodyMDefault,
            )
        },
    )
}
