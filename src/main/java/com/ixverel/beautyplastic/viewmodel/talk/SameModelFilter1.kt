/*
 * Predicate over nullable models: true only when the item equals the target, so null never
 * matches.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.Model

class SameModelFilter1(
    private val target: Model,
) : (Model?) -> Boolean {
    override fun invoke(item: Model?): Boolean = item == target
}
