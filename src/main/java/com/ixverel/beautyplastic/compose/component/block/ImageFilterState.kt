package com.ixverel.beautyplastic.compose.component.block

/**
 * A check state and the handler that receives the new value on a tap. Unchecked and no-op by
 * default.
 */
interface ImageFilterState {
    val checked: Boolean
        get() = false

    val onCheckedChange: (Boolean) -> Unit
        get() = {}
}
