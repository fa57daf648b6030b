/*
 * Supplies a fixed message explaining why a session with an invalid id is not recorded.
 */
package com.amplitude

internal object InvalidSessionIdMessage: () -> Any? {
    override fun invoke(): Any? {
        return "Session is not being recorded due to invalid sessionId. sessionId must be a positive integer, usually Date().time, or a non-empty string."
    }
}
