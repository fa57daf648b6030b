/*
 * A Double's positive infinity becomes MAX_VALUE and its negative infinity becomes MIN_VALUE, the
 * smallest positive Double; NaN passes through. A negative BigDecimal becomes zero.
 */
package co.ab180.airbridge.retry

import java.math.BigDecimal

fun Double.sanitize(): Double = replaceInfinities()

private fun Double.replaceInfinities(): Double = when (this) {
  Double.POSITIVE_INFINITY -> Double.MAX_VALUE
  Double.NEGATIVE_INFINITY -> Double.MIN_VALUE
  else -> this
}

fun BigDecimal.sanitize(): BigDecimal = clampNegativeToZero()

private fun BigDecimal.clampNegativeToZero(): BigDecimal = max(BigDecimal.ZERO)
