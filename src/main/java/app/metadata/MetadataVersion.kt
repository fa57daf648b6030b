/*
 * Models a metadata version as a list of integers that can be read from a binary stream and
 * checked against the fixed CURRENT version 1.0.7.
 */
package app.metadata

import java.io.DataInputStream
import java.io.InputStream

import app.versioning.NumericVersion

class MetadataVersion(vararg numbers: Int) : NumericVersion(*numbers) {
    fun isCompatible(): Boolean = isCompatibleWith(CURRENT)

    companion object {
        @JvmField
        val CURRENT = MetadataVersion(1, 0, 7)
        @JvmField
        val EMPTY = MetadataVersion()

        // The stream holds a count followed by that many version numbers.
        fun read(stream: InputStream): MetadataVersion {
            val stream = DataInputStream(stream)
            // A count of zero or less gives an empty range, so no numbers are read and the result
            // has no components, like EMPTY.
            return MetadataVersion(
                *(1..stream.readInt()).map { stream.readInt() }.toIntArray()
            )
        }
    }

}
