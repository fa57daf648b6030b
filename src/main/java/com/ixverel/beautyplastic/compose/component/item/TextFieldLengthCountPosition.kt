/*
 * Lists three placement options for a text field's length counter.
 */
package com.ixverel.beautyplastic.compose.component.item

enum class TextFieldLengthCountPosition {
    DEFAULT, INNER, NONE
}
