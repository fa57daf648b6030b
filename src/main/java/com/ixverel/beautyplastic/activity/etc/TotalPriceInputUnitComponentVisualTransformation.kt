package com.ixverel.beautyplastic.activity.etc

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.ixverel.beautyplastic.compose.component.unit.PriceVisualTransformation

/**
 * Shows [placeholder] in place of the field's "0" while [value] is 0, and otherwise the digits as
 * PriceVisualTransformation formats them ("50000" reads "50,000").
 */
class TotalPriceInputUnitComponentVisualTransformation(
    private val placeholder: String,
    private val value: Long,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        if (value != 0L) return PriceVisualTransformation().filter(text)
        // The caret stays after the hidden "0", so a typed digit follows it and "05" reads 5.
        return TransformedText(AnnotatedString(placeholder), object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = if (offset == 0) 0 else placeholder.length
            override fun transformedToOriginal(offset: Int) = if (offset == 0) 0 else text.length
        })
    }
}
