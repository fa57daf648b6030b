/*
 * Builds log text lazily, reporting a failed diagnostics snapshot and its cause.
 */
package com.amplitude

private class DiagnosticsErrorMessage(private val cause: Throwable) : () -> String {
    override fun invoke(): String = "Error creating diagnostics snapshot: $cause"
}
