/*
 * Looks up the accessible "nodes" field of the lazily loaded node class, or null if either one is
 * missing.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

object NodesFieldLookup : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val nodeCls = LazyTransformers.nodeClass.value ?: return null
        return try { nodeCls.getDeclaredField("nodes").apply { isAccessible = true } } catch (e: Throwable) { null }
    }
}
