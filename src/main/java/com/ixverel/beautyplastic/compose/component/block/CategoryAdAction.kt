package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.model.Model

/**
 * The click that opens a model's detail. A model with a detail handler opens it; anything else has
 * no detail click, and clickableWithHandler then adds no click handling.
 */
interface CategoryAdAction {
    val onModelDetailClick: (() -> Unit)?
        get() {
            val model = this as? Model ?: return null
            if (model.detailHandler == null) return null
            return { model.invokeDetailHandler() }
        }
}
