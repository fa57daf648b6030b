package com.ixverel.beautyplastic.compose.component.block

/**
 * Click actions of a model as lambdas. Defaults do nothing.
 */
interface ClickActionGettable2 {
    fun runHandler(which: String): () -> Unit = {}

    fun getDetailAction(): (() -> Unit)? = {}

    fun getDeleteAction(): () -> Unit = {}
}
