package com.ixverel.beautyplastic.compose.etc

import androidx.compose.foundation.lazy.LazyListState
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel
import kotlinx.coroutines.flow.FlowCollector

// Invokes each item's callbacks whose keys start with the prefix for the current scroll state.
internal class ScrollStateCollector(
    private val listState: LazyListState,
    private val model: DisplayAdvertisingViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // true (scrolling) selects the stop callbacks; otherwise a list back at its top restarts, else idles.
        val callbackPrefix = when {
            value -> "scroll_stop_"
            listState.canScrollBackward.not() -> "scroll_restart_"
            else -> "scroll_idle_"
        }
        model.dataList.asSequence().mapNotNull {
            // Here model is the list item and shadows the view model. Null items and items with no
            // key for the prefix are skipped.
            it?.let { model ->
                model.handlers.takeIf {
                    it.keys.filter {
                        it.startsWith(callbackPrefix)
                    }.isEmpty().not()
                }?.let {
                    model to it.filter {
                        it.key.startsWith(callbackPrefix)
                    }.mapNotNull {
                        model.handlers[it.key]
                    }
                }
            }
        }.forEach {
            (model, callbackList) ->
                callbackList.forEach{
                    callback ->
                    callback.invoke(model)
                }
        }
    }
}
