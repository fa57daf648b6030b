/*
 * Spreads content updates through an observable and a shared flow; null clears the observable
 * without emitting anything.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.ObservableValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object ContentUpdateHelper {
    @JvmField
    val updateVariable = ObservableValue<Model?>(null)
    val updateFlow = MutableSharedFlow<Model>()

    fun setUpdateVariable(value: Model?) {
        updateVariable.set(value)
        if (value != null)
            // Each call launches its own coroutine so the caller never suspends, which means two
            // quick calls can reach collectors in either order.
            CoroutineScope(Dispatchers.Default).launch { updateFlow.emit(value) }
    }
}
