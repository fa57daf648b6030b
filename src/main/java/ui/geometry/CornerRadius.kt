/*
 * Packs x and y corner radii as Float bit patterns in one Long, with x in the high 32 bits and y
 * in the low 32 bits. toString prints the circular form when they are equal.
 */
package ui.geometry

@JvmInline
value class CornerRadius(val packedValue: Long) {
    override fun toString(): String {
        val x = Float.fromBits((packedValue shr 32).toInt())
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        if (x == y) {
            return "CornerRadius.circular(" + formatFloat(x, 1) + ")"
        }
        return "CornerRadius.elliptical(" + formatFloat(x, 1) + ", " + formatFloat(y, 1) + ")"
    }

    companion object {
        val Zero: CornerRadius = CornerRadius(0L)
    }
}
