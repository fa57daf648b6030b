/*
 * Stateless predicate that is true only for PrepaymentEventQna instances, for filtering models
 * down to question entries.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna

internal object PrepaymentEventQnaPredicate : (Model) -> Boolean {

    override fun invoke(it: Model): Boolean = it is PrepaymentEventQna
}
