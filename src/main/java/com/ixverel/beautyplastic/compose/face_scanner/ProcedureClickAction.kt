/*
 * Binds one procedure name to a (String) -> Unit callback, giving a no-argument function that
 * calls onClick with that name.
 */
package com.ixverel.beautyplastic.compose.face_scanner

internal class ProcedureClickAction(
    private val onClick: (String) -> Unit,
    private val procedure: String
) : () -> Unit {
    fun invokeCallback() {
        onClick(procedure)
    }

    override fun invoke(): Unit {
        invokeCallback()
        return Unit
    }
}
