/*
 * Predicate that is true only for PaymentPG instances, for filtering mixed lists.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPG

object PaymentPGFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is PaymentPG
    }

}
