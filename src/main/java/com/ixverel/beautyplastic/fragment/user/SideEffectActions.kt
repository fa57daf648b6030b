/*
 * Wires side-effect list items to the user-contents screen. bind installs only a delete handler
 * and a "restore" handler, with no detail handler. Each one removes or restores the bound item
 * through the fragment.
 */
package com.ixverel.beautyplastic.fragment.user

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

class SideEffectActions(private val fragment: UserContentsListComposeFragment): ModelBinder<SideEffect> {
    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun onBindContext(data: SideEffect, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: SideEffect, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Both lambdas capture the bound side effect and ignore the model they are invoked with.
        data.deleteHandler = { model -> deleteSideEffect(fragment, data, model) }
        data.handlers["restore"] = { model -> restoreSideEffect(fragment, data, model) }
    }

    private fun deleteSideEffect(fragment: UserContentsListComposeFragment, effect: SideEffect, model: Model) {
        fragment.removeItem(effect)
    }

    private fun restoreSideEffect(fragment: UserContentsListComposeFragment, effect: SideEffect, model: Model) {
        fragment.restoreItem(effect)
    }
}
