/*
 * Encodes bytes, or a string's UTF-8 bytes, as lowercase two-digit hex, so 0x0A becomes "0a"; a
 * null string stays null.
 */
package co.ab180.airbridge.retry

fun String?.toHex(): String? = this?.toByteArray(Charsets.UTF_8)?.toHex()

fun ByteArray.toHex(): String {
  return joinToString(separator = "") { b ->
    (0xFF and b.toInt()).toString(16).padStart(2, '0')
  }
}
