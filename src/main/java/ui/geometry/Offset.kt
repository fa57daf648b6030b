/*
 * Represents a 2D offset as two Float bit patterns packed in one Long, with x in the high 32 bits
 * and y in the low 32 bits. Each operation unpacks the floats, works on each component separately
 * and repacks the raw bits, so NaN and infinity pass through unchanged. The companion constants
 * are fixed patterns: zero, positive infinity in both components, and NaN in both components as
 * the unspecified marker.
 */
package ui.geometry

import kotlin.math.sqrt

@JvmInline
value class Offset(val packedValue: Long) {
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * y is masked to 32 bits because toLong sign-extends. Without the mask, a negative y would set
     * every high bit and overwrite x.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Offset =
        Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    /**
     * Dividing by zero gives infinite or NaN components, as float division does, and does not
     * throw.
     */
    operator fun div(operand: Float): Offset {
        val x = Float.fromBits((packedValue shr 32).toInt()) / operand
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) / operand
        return Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    fun getDistance(): Float {
        val x = Float.fromBits((packedValue shr 32).toInt())
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        return sqrt(x * x + y * y)
    }

    /**
     * Gives the same result as getDistance without the square root, e.g. Offset(3, 4) gives 25
     * instead of 5.
     */
    fun getDistanceSquared(): Float {
        val x = Float.fromBits((packedValue shr 32).toInt())
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        return x * x + y * y
    }

    operator fun minus(other: Offset): Offset {
        val x = Float.fromBits((packedValue shr 32).toInt()) - Float.fromBits((other.packedValue shr 32).toInt())
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) - Float.fromBits((other.packedValue and 0xFFFFFFFFL).toInt())
        return Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: Offset): Offset {
        val x = Float.fromBits((packedValue shr 32).toInt()) + Float.fromBits((other.packedValue shr 32).toInt())
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) + Float.fromBits((other.packedValue and 0xFFFFFFFFL).toInt())
        return Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun times(operand: Float): Offset {
        val x = Float.fromBits((packedValue shr 32).toInt()) * operand
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) * operand
        return Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String {
        // Both components NaN (sign ignored) means the offset is unspecified
        if ((packedValue and 0x7FFFFFFF7FFFFFFFL) != 0x7FC000007FC00000L) {
            return "Offset(" + formatFloat(Float.fromBits((packedValue shr 32).toInt()), 1) + ", " + formatFloat(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()), 1) + ")"
        }
        return "Offset.Unspecified"
    }

    companion object {
        val Zero: Offset = Offset(0L)
        /**
         * Both halves hold the bit pattern of positive infinity.
         */
        val Infinite: Offset = Offset(0x7F8000007F800000L)
        val Unspecified: Offset = Offset(0x7FC000007FC00000L)
    }
}
