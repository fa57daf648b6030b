/*
 * Supplies a new, empty mutable map each time it is invoked.
 */
package com.amplitude

internal object EmptyMapProvider: () -> Any? {
    override fun invoke(): Any? {
        return mutableMapOf<Any, Any>()
    }

}
