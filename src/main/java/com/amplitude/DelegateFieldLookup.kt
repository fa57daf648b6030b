package com.amplitude

import androidx.compose.ui.node.DelegatingNode
import java.lang.reflect.Field

/**
 * Reflective access to the private `delegate` field of [DelegatingNode], or null when it
 * cannot be found or made accessible.
 */
private val DelegateFieldLookup: Field? by lazy {
    // Any failure, such as a missing field or blocked reflection, yields null instead of throwing.
    try {
        DelegatingNode::class.java.getDeclaredField("delegate").also {
            it.isAccessible = true
        }
    } catch (_: Throwable) {
        null
    }
}
