/*
 * Runs the given block as a plain action and discards the Job it returns.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import kotlinx.coroutines.Job

internal class ModalSheetJobAction1(private val block: () -> Job) : () -> Unit {
    override fun invoke() {
        block()
    }
}
