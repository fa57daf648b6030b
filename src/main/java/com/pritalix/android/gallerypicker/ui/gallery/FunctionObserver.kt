/*
 * Wraps a lambda as a LiveData Observer that passes each emitted value to it unchanged.
 */
package com.pritalix.android.gallerypicker.ui.gallery

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two observers are equal when both wrap the same function object, and hashCode agrees with
     * that, so an observer built from the same lambda matches this one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
