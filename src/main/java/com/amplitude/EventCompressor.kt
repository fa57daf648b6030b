/*
 * Turns an rrweb event into its upload form: Gson JSON with a "v":"v1" field added, UTF-8 bytes
 * deflated in zlib format, and the compressed bytes carried as an ISO-8859-1 string, itself
 * encoded as a JSON string literal.
 */
package com.amplitude

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.Deflater

class EventCompressor {
    /**
     * serializeNulls keeps null fields in the JSON as explicit nulls instead of dropping them.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    fun serializeAndCompress(event: RREvent): String {
        val json = gson.toJson(event)
        val jsonObject = JSONObject(json)
        jsonObject.put("v", "v1")
        val str = jsonObject.toString()
        val input: ByteArray = str.toByteArray(Charset.forName("UTF-8"))
        // deflate the JSON bytes, then wrap them as an ISO-8859-1 JSON string
        val output = ByteArray(input.size * 4)
        val deflater = Deflater()
        deflater.setInput(input)
        deflater.finish()
        // One deflate call writes at most output.size bytes, e.g. 1000 bytes of JSON get a
        // 4000-byte buffer; ISO-8859-1 then maps each byte to exactly one char.
        val numComprBytes: Int = deflater.deflate(output)
        deflater.end()

        return gson.toJson(
            String(
                output.copyOfRange(0, numComprBytes),
                StandardCharsets.ISO_8859_1,
            ),
        )
    }
}
