package co.ab180.airbridge.retry

/**
 * 타임아웃 및 지연 시간(ms) 상수 정의
 */
internal object TimeoutDefaults {
  // 60초
  const val DEFAULT_TIMEOUT_MS: Int = 60_000

  // 30초
  const val SHORT_TIMEOUT_MS: Int = 30_000

  // 15초
  const val RETRY_DELAY_MS: Int = 15_000

  // 3초
  const val MIN_DELAY_MS: Int = 3_000
}
