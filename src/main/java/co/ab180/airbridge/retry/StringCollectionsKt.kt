package co.ab180.airbridge.retry

import java.util.Locale

/**
 * 주어진 문자열 컬렉션에서 중복 문자열을 제거한 후,
 * 모든 문자열을 소문자로 변환한 리스트를 반환합니다.
 *
 * @receiver 문자열 컬렉션
 * @return 중복 제거 및 소문자 변환된 문자열 리스트
 */
fun Collection<String>.distinctLowercase(): List<String> {
  // Order follows first occurrence, and lowercasing uses the device's default locale.
  return this.toSet().map { it.lowercase(Locale.getDefault()) }
}
