/*
 * Maps each compression type to an integer code: 0 for none and 1 for gzip.
 */
package com.sendbird.android.internal.network

internal enum class CompressionType(val code: Int) {
    NONE(0x0),
    GZIP(0x1);
}
