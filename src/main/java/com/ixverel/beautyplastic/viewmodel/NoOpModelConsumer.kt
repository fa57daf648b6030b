/*
 * Accepts any model, including null, and ignores it.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model

internal object NoOpModelConsumer {
    operator fun invoke(model: Model?) {
        // do nothing
    }
}
