/*
 * Lazy log message naming the snapshot key that uses hardware acceleration.
 */
package com.amplitude

class HardwareAccelerationMessage(private val renderer: ComposeSnapshot) : () -> String {
    override fun invoke(): String {
        return "Using hardware acceleration for rendering: ${renderer.key}"
    }
}
