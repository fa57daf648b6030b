/*
 * Zero-argument action that passes its model to NetworkHelper.scrap when invoked.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model

class ScrapAfterVerifiedAction(private val model: Model) : () -> Unit {
    override fun invoke() {
        NetworkHelper.scrap(model)
    }
}
