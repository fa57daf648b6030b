/*
 * Test event fixture of type MAX whose highlight, benefit and rating answers come straight from
 * constructor values, by default a highlighted, benefit-enabled event rated 4.9.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent

internal class TestVisitEvent(
    private val firstVisit: Boolean = true,
    private val eventPayment: Boolean = true,
    private val rating: Float = 4.9f
) : TestDataEvent(TestDataEvent.TestType.MAX) {
    override fun isHighlighted(): Boolean {
        return firstVisit
    }

    override val isBenefitEnabled: Boolean
        get() = eventPayment

    override fun getRatingValue(): Float {
        return rating
    }
}
