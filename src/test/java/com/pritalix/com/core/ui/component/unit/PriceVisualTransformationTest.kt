package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceVisualTransformationTest {
    /** "1234567" shows as "1,234,567"; a caret just after a comma stands after the digit before it. */
    @Test
    fun caretInTheShownPriceMapsToTheTypedDigit() {
        val mapping = PriceVisualTransformation().filter(AnnotatedString("1234567")).offsetMapping
        assertEquals(listOf(0, 1, 1, 2, 3, 4, 4, 5, 6, 7), (0..9).map { mapping.transformedToOriginal(it) })
    }
}
