/*
 * Serves as a shared click callback whose invoke does nothing.
 */
package com.ixverel.beautyplastic.compose.component.item

internal data object BenefitButtonChipUnitComponentClick: () -> Unit {
    override fun invoke() {}
}
