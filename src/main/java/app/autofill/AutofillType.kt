/*
 * Wraps one String as an AndroidContentType and reads its type list back as an array.
 */
package app.autofill

import androidx.compose.ui.autofill.ContentType

fun String.toContentType(): ContentType {
    return AndroidContentType(listOf(this))
}

fun ContentType.toStringArray(): Array<String> {
    return (this as AndroidContentType).types.toTypedArray()
}
