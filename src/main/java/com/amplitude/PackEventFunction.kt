/*
 * Wraps EventCompressor.pack as a function from an RREvent to a packed string or null.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal class PackEventFunction(private val eventCompressor: EventCompressor) :
    (RREvent) -> String? {
    override fun invoke(p1: RREvent): String? {
        return eventCompressor.pack(p1)
    }
}
