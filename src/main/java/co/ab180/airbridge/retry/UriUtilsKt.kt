package co.ab180.airbridge.retry

import android.net.Uri

/**
 * 특정 쿼리 파라미터를 제거한 새로운 URI 객체를 반환합니다.
 *
 * @receiver 원본 URI
 * @param parameterName 제거할 쿼리 파라미터 키
 * @return 해당 쿼리 파라미터가 제거된 URI 객체
 */
fun Uri.removeQueryParameter(parameterName: String): Uri {
  // queryParameterNames throws for opaque URIs such as mailto:, so the receiver must be
  // hierarchical.
  val builder = buildUpon().clearQuery()
  for (name in queryParameterNames) {
    if (name != parameterName) {
      // Only the first value of a repeated key survives, so ?a=1&a=2 becomes ?a=1.
      builder.appendQueryParameter(name, getQueryParameter(name))
    }
  }
  return builder.build()
}

/**
 * 특정 쿼리 파라미터의 값을 지정한 값으로 교체한 새로운 URI 객체를 반환합니다.
 * 만약 해당 키가 존재하지 않으면 새로 추가됩니다.
 *
 * @receiver 원본 URI
 * @param parameterName 교체 또는 추가할 쿼리 파라미터 키
 * @param newValue 새 파라미터 값
 * @return 쿼리 파라미터를 교체한 URI 객체
 */
fun Uri.replaceQueryParameter(parameterName: String, newValue: String): Uri {
  val builder = buildUpon().clearQuery()
  for (name in queryParameterNames) {
    if (name != parameterName) {
      builder.appendQueryParameter(name, getQueryParameter(name))
    }
  }
  // The replaced parameter moves to the end: replacing x with 9 in ?x=1&y=2 gives ?y=2&x=9.
  builder.appendQueryParameter(parameterName, newValue)
  return builder.build()
}

/**
 * HTTP 또는 HTTPS 프로토콜이고 도메인/호스트가 존재하는 URI인지 확인합니다.
 *
 * @receiver 검사할 URI
 * @return HTTP(S) 조건을 만족하면 true, 아니면 false
 */
fun Uri.isHttpUrl(): Boolean = scheme?.isNotEmpty() == true
  && host?.isNotEmpty() == true
  && (scheme?.lowercase() == "http" || scheme?.lowercase() == "https")

/**
 * 쿼리 파라미터 이름을 안전하게 가져옵니다.
 *
 * @receiver 대상 URI
 * @return 쿼리 파라미터 이름 집합, 예외 발생 시 빈 집합
 */
fun Uri.getQueryParameterNamesOrEmpty(): Set<String> = runCatching {
  queryParameterNames ?: emptySet()
}.getOrDefault(emptySet())
