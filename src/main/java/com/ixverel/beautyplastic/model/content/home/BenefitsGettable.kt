/*
 * Adds a benefit list, amount and period to ModelGettable, defaulting to empty and zero.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.ModelGettable

interface BenefitsGettable : ModelGettable {
    val benefits: List<Any>
        get () = emptyList()

    val benefitAmount: Long
        get() = 0L

    val benefitPeriod: Long
        get() = 0L
}
