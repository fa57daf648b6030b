/*
 * Singleton action with no effect, usable wherever a () -> Unit callback is needed.
 */
package com.ixverel.beautyplastic.compose.component.unit

internal object CategoriesButtonUnitComponentAction: () -> Unit{
    override fun invoke() = Unit
}
