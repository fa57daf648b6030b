/*
 * Looks up the declared field named head on the lazily resolved headOwnerClass and makes it
 * accessible. It returns null when that class is absent or the lookup throws.
 */
package com.amplitude

import java.lang.reflect.Field

@Suppress("CanSealedSubClassBeObject")
internal object HeadFieldAccessor : () -> Field? {
    override fun invoke(): Field? {
        val value = LazyFactories.headOwnerClass.value
        return value?.let {
            try {
                it.getDeclaredField("head").apply {
                    isAccessible = true
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
