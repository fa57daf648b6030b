package com.amplitude

/**
 * Length of the string in UTF-8 bytes, or -1 if it cannot be encoded.
 */
fun String.utf8Length(): Long {
    // Any Throwable, not only an encoding error, becomes the -1 result.
    return try {
        val bytes = toByteArray(Charsets.UTF_8)
        bytes.size.toLong()
    } catch (e: Throwable) {
        -1L
    }
}

/**
 * Returns an array of the same length with every character replaced by '*'.
 */
fun CharArray.mask(): CharArray {
    return CharArray(size) { '*' }
}
