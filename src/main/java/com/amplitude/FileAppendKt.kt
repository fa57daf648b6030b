/*
 * Appends UTF-8 text to the file, creating it if absent, and always closes the stream.
 */
package com.amplitude

import java.io.File
import java.io.FileOutputStream

internal fun File.appendText(content:String) {
    val stream = FileOutputStream(this, true)
    stream.use {
        it.write(content.toByteArray(Charsets.UTF_8))
        it.flush()
    }
}
