/*
 * Matches models whose id contains the prefix anywhere; null models or null ids never match.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.Model

class SchemeIdPrefixFilter(private val prefix: String): (Model?)->Boolean {
    override fun invoke(model: Model?): Boolean {
        return model?.id?.contains(prefix) == true
    }
}
