package com.pritalix.android.domain.usecase.etc

/**
 * Returns the receiver unchanged, so no trimming or encoding takes place.
 */
private fun String.identity(): String = this

/**
 * scheme 값을 그대로 API path로 사용
 */
fun String.normalizeScheme(): String {
    return this.identity()
}
