/*
 * Sets a side effect's scrap flag to the opposite of its pre-request value when the response
 * arrives, then publishes it.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

internal class SideEffectScrapCallback(private val sideEffect: SideEffect, private val wasScraped: Boolean) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        sideEffect.isScraped = wasScraped.not()
        ContentUpdateHelper.setUpdateVariable(sideEffect)
    }
}
