/*
 * Builds, when invoked, a message that clearing found no stored data for the key.
 */
package com.amplitude

internal class ClearBlockMissingMessage(private val key: String): () -> String {
    override fun invoke(): String {
        return "Clear data block - Unable to locate stored data for ${key}"
    }
}
