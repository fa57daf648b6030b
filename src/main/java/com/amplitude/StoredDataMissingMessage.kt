/*
 * Formats the message for a stored data block missing under dataKey.
 */
package com.amplitude

internal class StoredDataMissingMessage(val dataKey: String) : () -> String {
    override fun invoke(): String = "Read data block - Unable to locate stored data for $dataKey"
}
