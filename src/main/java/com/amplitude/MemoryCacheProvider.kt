/*
 * Creates a BitmapPool given one fifth of the maximum heap; for example, 268435456 bytes gives
 * 53687091.
 */
package com.amplitude

internal object MemoryCacheProvider: () -> Any? {
    override fun invoke(): Any? {
        return BitmapPool(
            (Runtime.getRuntime().maxMemory() / 5).toInt()
        )
    }

}
