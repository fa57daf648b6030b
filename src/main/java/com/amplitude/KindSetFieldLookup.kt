package com.amplitude

import androidx.compose.ui.Modifier
import java.lang.reflect.Field

/**
 * Reflective access to the private `kindSet` field of [Modifier.Node], or null when it
 * cannot be found or made accessible.
 */
private val KindSetFieldLookup: Field? by lazy {
    // Any failure, such as a missing field or blocked reflection, gives null.
    try {
        Modifier.Node::class.java.getDeclaredField("kindSet").also {
            it.isAccessible = true
        }
    } catch (_: Throwable) {
        null
    }
}
