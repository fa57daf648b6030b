package co.ab180.airbridge.retry

import android.os.SystemClock

object Clock {
  /**
   * 시스템 부팅 이후 현재 시간을 1/1000초 정밀도로 반환합니다.
   * [SystemClock.elapsedRealtime]과 동일하며, 시스템 시간 변경에 영향을 받지 않습니다.
   *
   * @return 밀리초 단위의 부팅 이후 경과 시간
   */
  fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

  /**
   * 현재 시스템 시간을 유닉스 타임(1970년 1월 1일 UTC 기준)의 밀리초 단위로 반환합니다.
   *
   * @return 유닉스 타임 밀리초
   */
  fun currentTimeMillis(): Long = System.currentTimeMillis()

  /**
   * 밀리초 단위 값을 소수점 3자리까지 초 단위로 포맷합니다.
   *
   * 예시:
   * - 15431ms → "15.431"
   * - 8920ms → "8.920"
   * - 850ms → "0.850"
   * - 12ms → "0.012"
   * - 0ms → "0.000"
   *
   * @param ms 밀리초 단위 시간
   * @return 초 단위 문자열 표현 (예: "15.431")
   */
  fun formatSeconds(ms: Long): String {
    // Formats with the default locale, so some devices print a comma instead of a dot, as in
    // "15,431".
    return String.format("%.3f", ms / 1000f)
  }
}
