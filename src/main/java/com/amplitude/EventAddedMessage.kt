/*
 * Lazy log message reporting the byte size of an added event.
 */
package com.amplitude

class EventAddedMessage(private val eventSize: Long) : () -> String {
    override fun invoke(): String {
        return "Adding event: size=$eventSize"
    }
}
