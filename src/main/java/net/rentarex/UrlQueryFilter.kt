package net.rentarex

/**
 * URL 쿼리의 각 항목에서 '=' 뒤의 값을 모아, 그 값과 같은 키를 맵에서 제거합니다.
 */
internal fun <V> Map<String, V>.removeQueryParams(url: String): Map<String, V> {
    val queryStart = url.indexOf('?')
    // With no '?' or a trailing '?', the map is returned unchanged.
    if (queryStart < 0 || queryStart == url.lastIndex) return this

    // Values are collected, not keys: "?a=b" removes key "b". A parameter without '=' contributes
    // its whole text.
    val blockedValues = url.substring(queryStart + 1)
        .split('&')
        .mapNotNull { param ->
            param.substringAfter('=').takeIf { it.length > 0 }
        }
        .toSet()

    if (blockedValues.isEmpty()) return this

    return filterKeys { it !in blockedValues }
}
