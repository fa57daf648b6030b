/*
 * True for any non-null model, whatever its type.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model

internal object PresentModelCheck {
    operator fun invoke(model: Model?): Boolean {
        return model != null
    }
}
