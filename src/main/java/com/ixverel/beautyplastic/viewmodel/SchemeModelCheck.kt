/*
 * True exactly when the model is non-null, the same test as PresentModelCheck.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model

internal object SchemeModelCheck {
    operator fun invoke(model: Model?): Boolean {
        return model != null
    }
}
