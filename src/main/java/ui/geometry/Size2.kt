/*
 * Represents a width and height as two Float bit patterns in one Long, with width in the high bits
 * and height in the low bits. Unspecified is NaN in both components.
 */
package ui.geometry

import kotlin.math.min

@JvmInline
value class Size2(val packedValue: Long) {
    val width: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val height: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Clearing each sign bit takes the absolute value, so Size2(-3, 2) gives 2.
     */
    val minDimension: Float
        get() = min(Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()), Float.fromBits((packedValue and 0x7FFFFFFFL).toInt()))

    fun copy(width: Float = this.width, height: Float = this.height): Size2 =
        Size2((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL))

    fun isEmpty(): Boolean {
        // Negative components are cleared to zero, then a zero in either component (or Unspecified) means empty
        val signMask = ((packedValue and -0x7FFFFFFF80000000L) ushr 31) * -1
        val value = signMask.inv() and packedValue
        // Unspecified is checked separately because its NaN bits are nonzero and would otherwise
        // not count as empty.
        return ((value and 0xFFFFFFFFL) == 0L) or ((value ushr 32) == 0L) or (packedValue == 0x7FC000007FC00000L)
    }

    operator fun times(operand: Float): Size2 {
        val x = Float.fromBits((packedValue shr 32).toInt()) * operand
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) * operand
        return Size2((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String = if (packedValue == 0x7FC000007FC00000L) "Size.Unspecified" else "Size(" + formatFloat(Float.fromBits((packedValue shr 32).toInt()), 1) + ", " + formatFloat(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()), 1) + ")"

    companion object {
        val Zero: Size2 = Size2(0L)
        val Unspecified: Size2 = Size2(0x7FC000007FC00000L)
    }
}
