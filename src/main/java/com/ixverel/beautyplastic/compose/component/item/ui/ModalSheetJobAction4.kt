/*
 * Adapts a Job-producing block to the () -> Unit callback type.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import kotlinx.coroutines.Job

internal class ModalSheetJobAction4(private val block: () -> Job) : () -> Unit {
    override fun invoke() {
        block()
    }
}
