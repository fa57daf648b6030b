/*
 * Wraps a Job-returning block so it can be used as a no-argument callback.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import kotlinx.coroutines.Job

internal class ModalSheetJobAction2(private val block: () -> Job) : () -> Unit {
    override fun invoke() {
        block()
    }
}
