package co.ab180.airbridge.internal.data.signature

import java.nio.ByteBuffer

/**
 * String의 문자 길이가 [length]보다 작으면 "0"문자를 추가함
 */
internal fun padLeft(value: String, length: Int): String {
    var result = value
    // Shorter values get leading zeros: ("42", 6) gives "000042". Longer values are kept whole.
    while (result.length < length) {
        result = "0$result"
    }

    return result
}

/**
 * 시그니처 값의 유효성을 검증함.
 */
internal fun isValidSignature(signature: String): Boolean {
    // 시그니처 길이는 고정임
    return signature.length == 64 && signature.all { it.isLetterOrDigit() }
}

/**
 * [value]를 [size] 바이트 크기의 배열 앞부분에 기록해서 반환함
 */
internal fun toBytes(value: Long, size: Int): ByteArray {
    // Writes eight big-endian bytes from index 0. A size below 8 throws.
    return ByteBuffer.allocate(size).putLong(0, value).array()
}

internal fun encodeUtf8(value: String): ByteArray {
    return value.toByteArray(Charsets.UTF_8)
}
