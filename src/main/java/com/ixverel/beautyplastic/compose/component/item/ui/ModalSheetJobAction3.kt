/*
 * Calls the block on each invocation, ignoring the Job it returns.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import kotlinx.coroutines.Job

internal class ModalSheetJobAction3(private val block: () -> Job) : () -> Unit {
    override fun invoke() {
        block()
    }
}
