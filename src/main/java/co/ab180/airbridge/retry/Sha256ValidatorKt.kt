package co.ab180.airbridge.retry

/**
 * 주어진 문자열이 SHA-256 해시 형식(16진수 64자)인지 검증합니다.
 *
 * @param hex 검사할 문자열
 * @return SHA-256 형식이면 true, 아니면 false
 */
fun isSha256Hex(hex: String): Boolean {
  // Accepts exactly 64 hexadecimal digits of either case.
  val sha256Pattern = Regex("^[a-fA-F0-9]{64}$")
  return hex.matches(sha256Pattern)
}
