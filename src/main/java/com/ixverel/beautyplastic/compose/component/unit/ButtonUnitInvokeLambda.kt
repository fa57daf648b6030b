/*
 * Adapts any no-argument action into a function object whose invoke forwards directly.
 */
package com.ixverel.beautyplastic.compose.component.unit

private class ButtonUnitInvokeLambda(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
