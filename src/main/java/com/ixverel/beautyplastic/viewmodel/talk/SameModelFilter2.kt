/*
 * Nullable-model predicate matching only items equal to the target; null always yields false.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.Model

class SameModelFilter2(
    private val target: Model,
) : (Model?) -> Boolean {
    override fun invoke(item: Model?): Boolean = item == target
}
