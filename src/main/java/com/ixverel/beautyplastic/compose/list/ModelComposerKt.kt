/*
 * Renders one list Model in Compose. A model that is also a DiffItem is wrapped in
 * VisibilityTracker, and each visibility report it gives is passed to handleVisibilityChange.
 * Other models render with no tracking. In both paths, a ModelComposable renders itself, and any
 * other model goes through ModelViewHolderMapper.
 */
package com.ixverel.beautyplastic.compose.list

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import impressions.DiffItem

@Composable
fun ModelComposer(model: Model) {
    if (model is DiffItem) {
        VisibilityTracker(
            onVisibilityChanged = { visible ->
                handleVisibilityChange(model, visible)
            },
        ) {
            if (model is ModelComposable) {
                model.composeViewControlledModel(model)
            } else {
                ModelViewHolderMapper.mapComposable(model)
            }
        }
    } else {
        if (model is ModelComposable) {
            model.composeViewControlledModel(model)
        } else {
            ModelViewHolderMapper.mapComposable(model)
        }
    }
}

/**
 * Fires the model's impression handler once the item becomes visible.
 */
private fun handleVisibilityChange(model: Model, visible: Boolean) {
    // A false report does nothing, and every true report calls the handler again.
    if (visible) {
        model.invokeImpressionHandler()
    }
}
