/*
 * Shared zero-argument factory that builds a fresh NodeFactory on every call.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

object NodeFactoryMessage : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return NodeFactory()
    }
}
