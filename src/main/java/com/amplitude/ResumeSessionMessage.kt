/*
 * Log text saying replay resumes after low memory ends.
 */
package com.amplitude

internal object ResumeSessionMessage : () -> String {
    override fun invoke() =
        "No longer in low memory state, resuming session replay"
}
