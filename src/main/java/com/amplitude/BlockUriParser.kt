/*
 * Turns a storage block uri into a session id and sequence number. It tries the dotted v2 form
 * first and falls back to the dash-separated legacy form. A uri that matches neither form yields
 * null.
 */
package com.amplitude

import android.util.Base64

internal object BlockUriParser {
    fun parseBlockUri(uri: String): DataBlockUriInfo? {
        val segments = uri.split(".")
        // The v2 form needs exactly four dot-separated parts. If the Base64 session segment fails
        // to decode or the last part is not an integer, the uri falls through to the legacy
        // parser, which rejects it because it lacks the dashed prefix.
        if (segments.size == 4 && segments[0] == "replay-sequence" && segments[1] == "v2") {
            val sessionId = try {
                val bytes = Base64.decode(segments[2], Base64.URL_SAFE or Base64.NO_WRAP)
                String(bytes, Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                null
            }

            if (sessionId != null) {
                val sequenceId = segments[3].toIntOrNull()
                if (sequenceId != null) {
                    return DataBlockUriInfo(sessionId, sequenceId)
                }
            }
        }

        return parseLegacyBlockUri(uri)
    }

    private fun parseLegacyBlockUri(uri: String): DataBlockUriInfo? {
        val prefix = "replay-sequence-"

        if (!uri.startsWith(prefix)) {
            return null
        }
        // Despite its name, this is the last dash. For "replay-sequence-12345-7" the sequence is
        // 7, and "12345" between the last two dashes must parse as a Long.
        val firstDashIndex = uri.lastIndexOf("-")
        if (firstDashIndex <= 0) {
            return null
        }
        val sequenceId = uri.substring(firstDashIndex + 1).toIntOrNull() ?: return null

        val secondDashIndex = uri.lastIndexOf("-", firstDashIndex - 1)
        if (secondDashIndex <= 0) {
            return null
        }

        val sessionId = uri.substring(secondDashIndex + 1, firstDashIndex)
        if (sessionId.toLongOrNull() == null) {
            return null
        }

        return DataBlockUriInfo(sessionId, sequenceId)
    }
}
