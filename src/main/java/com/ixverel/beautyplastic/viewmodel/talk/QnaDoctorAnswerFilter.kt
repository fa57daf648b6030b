/*
 * Predicate that is true only for models equal to the target.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.Model

class QnaDoctorAnswerFilter(
    private val target: Model,
) : (Model) -> Boolean {
    override fun invoke(it: Model): Boolean = it == target
}
