/*
 * Key function that returns null for any argument.
 */
package com.ixverel.beautyplastic.compose.component.item

internal object ItemsDefaultKey {
    operator fun invoke(position: Any?): Any? = null
}
