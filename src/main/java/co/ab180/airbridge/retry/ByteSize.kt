/*
 * Immutable byte quantity held as a BigDecimal and built from bytes or from units that each scale
 * by 1024. Factories clamp negatives to zero, and getters return Doubles with infinities replaced.
 * Equality, hashing and ordering all compare the Double bytes value.
 */
package co.ab180.airbridge.retry

import java.math.BigDecimal

class ByteSize internal constructor(private val rawBytes: BigDecimal) : Comparable<ByteSize> {

  companion object {
    /**
     * base is 2^10 = 1024, so fromMegabytes(1.5) gives 1.5 × 1024² = 1572864 bytes.
     */
    private val base: BigDecimal = BigDecimal(2).pow(10)

    fun fromBytes(bytes: Long): ByteSize = ByteSize(bytes.toBigDecimal().sanitize())

    fun fromBytes(bytes: Double): ByteSize = ByteSize(bytes.toBigDecimal().sanitize())

    fun fromKilobytes(kilobytes: Double): ByteSize =
      ByteSize(kilobytes.toBigDecimal().multiply(base).sanitize())

    fun fromMegabytes(megabytes: Double): ByteSize =
      ByteSize(megabytes.toBigDecimal().multiply(base.pow(2)).sanitize())

    fun fromGigabytes(gigabytes: Double): ByteSize =
      ByteSize(gigabytes.toBigDecimal().multiply(base.pow(3)).sanitize())

    fun fromTerabytes(terabytes: Double): ByteSize =
      ByteSize(terabytes.toBigDecimal().multiply(base.pow(4)).sanitize())
  }

  override fun compareTo(other: ByteSize): Int = when {
    bytes == other.bytes -> 0
    bytes > other.bytes -> 1
    else -> -1
  }

  val bytes: Double get() = rawBytes.toDouble().sanitize()
  /**
   * divide is called with no rounding mode, which throws on non-terminating quotients; dividing by
   * a power of two always terminates.
   */
  val kilobytes: Double get() = rawBytes.divide(base).toDouble().sanitize()
  val megabytes: Double get() = rawBytes.divide(base.pow(2)).toDouble().sanitize()
  val gigabytes: Double get() = rawBytes.divide(base.pow(3)).toDouble().sanitize()
  val terabytes: Double get() = rawBytes.divide(base.pow(4)).toDouble().sanitize()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ByteSize) return false
    return bytes == other.bytes
  }

  override fun hashCode(): Int = bytes.hashCode()
}
