package co.ab180.airbridge.retry

import co.ab180.airbridge.internal.common.logger.Logger
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * SHA-256 등 지정된 알고리즘으로 문자열을 해시화하여 Hex 문자열을 반환합니다.
 *
 * @receiver 해시화할 원본 문자열
 * @param tag 실패 시 로그에 사용할 태그
 * @param algorithm 해시 알고리즘 (기본값: "SHA-256")
 * @return Hex 형식의 해시 문자열. 원본이 비어 있거나 실패 시 빈 문자열 반환.
 */
fun String.digest(
  tag: String,
  algorithm: String = "SHA-256",
): String {
  // Empty input yields "" without hashing, the same result as a failure.
  if (this.isEmpty()) return ""
  return try {
    val digest = MessageDigest.getInstance(algorithm).apply {
      update(toByteArray(Charsets.UTF_8))
    }
    // Lowercase hex with two digits per byte, giving 64 characters for SHA-256.
    digest.digest().toHex()
  } catch (e: NoSuchAlgorithmException) {
    Logger.forTag(tag).logException(e)
    ""
  } catch (e: InvalidKeyException) {
    Logger.forTag(tag).logException(e)
    ""
  }
}
