package com.ixverel.beautyplastic.compose.component.block

/**
 * The scrap part of a model's count row, as IconButtonSmallBlockComponent reads it. By default the
 * scrap action is the model's scrap handler.
 */
interface CountBlock : ModelScrapGettable {
    fun GetModelScrapAction(): (() -> Unit)? = GetModelScrapHandler()
}
