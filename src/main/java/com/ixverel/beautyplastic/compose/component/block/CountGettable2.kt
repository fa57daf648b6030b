package com.ixverel.beautyplastic.compose.component.block

/**
 * The like part of a model's count row, as IconButtonBlockComponent reads it. By default the like
 * action is the model's like handler.
 */
interface CountGettable2 : ModelLikeGettable {
    fun GetModelLikeAction(): (() -> Unit)? = GetModelLikeHandler()
}
