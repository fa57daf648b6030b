/*
 * Looks up the accessible "_zSortedChildren" field of the lazily loaded node class, yielding null
 * when either one is missing.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

object ChildrenFieldLookup : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val nodeCls = LazyTransformers.nodeClass.value ?: return null
        return try { nodeCls.getDeclaredField("_zSortedChildren").apply { isAccessible = true } } catch (e: Throwable) { null }
    }
}
