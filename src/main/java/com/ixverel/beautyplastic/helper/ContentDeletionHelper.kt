/*
 * Spreads content-deletion events app-wide through two observable holders and one shared flow.
 * setDeleteVariable updates its observable and, for a non-null model, emits on deleteFlow from a
 * new coroutine, while setDeletedModel only updates deletedModel.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.ObservableValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object ContentDeletionHelper {
    @JvmField
    val deletedModel = ObservableValue<Model?>(null)
    @JvmField
    val deleteVariable = ObservableValue<Model?>(null)
    /**
     * Default replay is 0, so a model emitted while nothing collects is dropped, and late
     * collectors see no earlier deletions.
     */
    val deleteFlow = MutableSharedFlow<Model>()

    fun setDeleteVariable(value: Model?) {
        deleteVariable.set(value)
        if (value != null)
            CoroutineScope(Dispatchers.Default).launch { deleteFlow.emit(value) }
    }

    fun setDeletedModel(model: Model?) {
        deletedModel.set(model)
    }
}
