/*
 * A title provider that always returns an empty string.
 */
package com.ixverel.beautyplastic.compose.component.item

internal object EmptyTitleTop : () -> String {
    override fun invoke(): String = ""
}
