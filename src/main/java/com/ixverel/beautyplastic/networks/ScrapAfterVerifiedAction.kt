/*
 * Deferred action that calls NetworkHelper.scrap on the captured model when invoked.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.Model

class ScrapAfterVerifiedAction(private val model: Model): ()->Unit {
    override fun invoke() {
        NetworkHelper.scrap(model)
    }
}
