/*
 * Collects side effect states from a view model and shows an Android Toast for toast side effects,
 * using the held context and the effect's own duration.
 */
package com.pritalix.android.ui.filter

import android.content.Context
import android.widget.Toast
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect
import kotlinx.coroutines.flow.FlowCollector

private class SideEffectCollector(private val context: Context) : FlowCollector<ViewModel.SideEffectState> {
    override suspend fun emit(value: ViewModel.SideEffectState) {
        handleSideEffect(value)
    }

    private fun handleSideEffect(state: ViewModel.SideEffectState) {
        when (val sideEffect = state.sideEffect) {
            is SideEffect.Toast -> {
                val message = sideEffect.text
                // A toast effect with null text shows nothing, and any other kind of side effect
                // is ignored here.
                if (message != null) {
                    Toast.makeText(context, message, sideEffect.duration).show()
                }
            }
            else -> Unit
        }
    }
}
