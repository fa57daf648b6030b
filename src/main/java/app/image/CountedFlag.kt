/*
 * Pairs an enabled flag with a count; DEFAULT is disabled with zero.
 */
package app.image

internal class CountedFlag(
    val enabled: Boolean,
    val count: Int
) {
    companion object {
        @JvmField
        val DEFAULT = CountedFlag(enabled = false, count = 0)
    }
}
