/*
 * Converts Int indices to ContentDataType and back through AndroidContentDataType.
 */
package app.autofill

import androidx.compose.ui.autofill.ContentDataType

fun Int.toContentDataType(): ContentDataType {
    return AndroidContentDataType(this)
}

fun ContentDataType.toIndex(): Int {
    return (this as AndroidContentDataType).index
}
