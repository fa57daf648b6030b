package com.ixverel.beautyplastic.compose.component.block

/**
 * The like button's action. None by default.
 */
interface ButtonActionGettable {
    fun getLikeAction(): (() -> Unit)? = null
}
