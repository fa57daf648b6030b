package co.ab180.airbridge.internal.data.signature

import java.lang.reflect.UndeclaredThrowableException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow

internal object Totp {
    private fun truncate(bytes: ByteArray, offset: Int): ByteArray {
        val result = ByteArray(Integer.BYTES)
        for (i in result.indices) {
            result[i] = (bytes[offset + i])
        }

        // 첫 비트가 0인 결과만 남기는 작업.
        result[0] = (result[0].toInt() and 0x7f).toByte()
        return result
    }

    private fun hmac(key: ByteArray, message: ByteArray, algorithm: String): ByteArray {
        return try {
            val mac = Mac.getInstance(algorithm)
            // Unique HMAC Key를 가진 mac을 만듬.
            mac.init(SecretKeySpec(key, algorithm))
            // Unique Value와 [mac]을 이용해서 해쉬값을 반환값으로 함.
            mac.doFinal(message)
        } catch (e: GeneralSecurityException) {
            throw UndeclaredThrowableException(e)
        }
    }

    /**
     * HMAC-based One Time Password 생성기.
     *
     * %입력 값%
     * [timestamp] Unix epoch times를 받습니다.
     * [codeLength] 생성된 코드의 길이를 설정합니다.
     * [timePeriod] 기준 시간(시간의 시작)을 grabbing할 초 단위의 주기를 설정합니다.
     * [algorithm] OTP 생성에 사용될 알고리즘을 결정 짓습니다 (예: HmacSHA256, HmacSHA1)
     */
    @JvmStatic
    fun generate(
        secretKey: String,
        timestamp: Long,
        codeLength: Int,
        timePeriod: Int,
        algorithm: String
    ): String {
        val key = encodeUtf8(secretKey)
        // Epoch times를 기반으로 한 기준 시간을 구하기 위함. 초 단위로 값을 bytes로 반환받음 (8바이트)
        val numberOfTimeWindowsElapsed = timestamp / 1000L / timePeriod
        // 계산된 timeWindow의Value를 8바이트 Byte 배열로 변환.
        val value = toBytes(numberOfTimeWindowsElapsed, 8)

        val hash = hmac(key, value, algorithm)

        // Offset is 0..15 and truncate reads four bytes from it, so the hash must be at least 19
        // bytes long. SHA-1 gives 20.
        val offset = hash[hash.size - 1].toInt() and 0xf
        val truncatedHash = truncate(hash, offset)
        val number = ByteBuffer.wrap(truncatedHash).int
        // The mask in truncate keeps number non-negative, so otp is too: 1234567890 with
        // codeLength 6 gives 567890.
        val otp = (number % 10.0.pow(codeLength.toDouble())).toInt()
        return padLeft(otp.toString(), codeLength)
    }
}
