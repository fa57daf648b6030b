package com.ixverel.beautyplastic.compose.component.block

/**
 * Whether the whole item takes taps, and what a tap runs. By default a tap runs the model's detail
 * action.
 */
interface ClickableGettable : FullClickableGettable, ClickActionGettable2 {
    fun getOnClick(): (() -> Unit)? = getDetailAction()
}
