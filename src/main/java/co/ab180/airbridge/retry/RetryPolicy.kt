package co.ab180.airbridge.retry

import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

/**
 * 재시도 정책을 관리하는 클래스입니다.
 * 지수 백오프(Exponential Backoff) 방식으로 재시도 간 딜레이를 계산합니다.
 *
 * @property delayMillis 기본 딜레이(밀리초). 0이면 지연 없이 즉시 재시도
 * @property maxDelayMillis 최대 딜레이(밀리초)
 * @property multiplier 지수 백오프 배율 (딜레이 증가율)
 * @property maxRetryCount 최대 재시도 횟수 (기본: [Int.MAX_VALUE], 필요 시 제한)
 */
open class RetryPolicy(
  private val delayMillis: Long = 0L,
  private val maxDelayMillis: Long = 0L,
  private val multiplier: Double = 2.0,
  private val maxRetryCount: Int = Int.MAX_VALUE,
) {

  private val attempts = AtomicInteger(0)

  /**
   * 재시도 가능 여부를 반환합니다.
   */
  fun hasRetriesLeft(): Boolean {
    // Counts attempts already made, so with maxRetryCount 3 this is true for 0, 1 and 2.
    return attempts.get() < maxRetryCount
  }

  /**
   * 재시도 횟수를 1 증가시켜 최신화합니다.
   */
  fun nextAttempt() = attempts.incrementAndGet()

  /**
   * 다음 재시도를 위한 지연 딜레이(밀리초)를 계산합니다.
   * 지수 백오프 알고리즘을 적용하며, 최대 딜레이 이상으로는 증가하지 않습니다.
   *
   * @return 다음 재시도까지 대기 시간(밀리초)
   */
  fun computeDelay(): Long {
    val currentAttempts = attempts.get()

    return if (currentAttempts <= 1) {
      // 첫 번째 시도는 지연 없음(즉시)
      0L
    } else {
      // 2번째 시도부터 지수적으로 증가 (delayMillis × multiplier^(시도 횟수 - 2))
      val exponential = delayMillis * multiplier.pow(currentAttempts - 2)
      // With delayMillis 1000, multiplier 2 and max 5000, attempts 2 to 5 give 1000, 2000, 4000
      // and 5000. A max of 0 always yields 0.
      exponential.toLong().coerceAtMost(maxDelayMillis)
    }
  }

  /**
   * 재시도 횟수를 초기화합니다.
   */
  fun reset() {
    attempts.set(0)
  }
}
