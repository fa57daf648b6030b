/*
 * Builds a message that a size lookup found no stored data for the key.
 */
package com.amplitude

internal class ReadBlockSizeMessage(private val key: String): () -> String {
    override fun invoke(): String {
        return "Get data block size - Unable to locate stored data for ${key}"
    }
}
