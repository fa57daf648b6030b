package com.amplitude

/** Log message for a Webview check that was skipped. */
internal object WebviewCheckSkippedMessage : () -> Any {
    /**
     * As a function object, the string is built only when invoked.
     */
    override fun invoke(): Any = "[Webview] " + "Check skipped: another check is already in progress"
}
