/*
 * Provides a single click handler object; calling it has no effect.
 */
package com.ixverel.beautyplastic.compose.component.item

internal data object BenefitButtonUnitComponentClick: () -> Unit {
    override fun invoke() {}
}
