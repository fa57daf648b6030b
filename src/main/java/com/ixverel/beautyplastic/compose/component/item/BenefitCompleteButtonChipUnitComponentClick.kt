/*
 * Stands as a do-nothing click callback wherever a () -> Unit is expected.
 */
package com.ixverel.beautyplastic.compose.component.item

internal data object BenefitCompleteButtonChipUnitComponentClick: () -> Unit {
    override fun invoke() {}
}
