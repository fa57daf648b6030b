/*
 * Wraps another no-argument function and runs it unchanged when invoked.
 */
package com.ixverel.beautyplastic.compose.notification

class RemoveSelectedItemsCallback(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
