package com.pritalix.scanner.domain

/**
 * cause stays null when the failure came from no exception, as on cancel.
 */
data class ScanError(
  val code: ErrorCode,
  val message: String,               // 사용자 친화적 메시지
  val cause: Throwable? = null       // 원본 예외
)
