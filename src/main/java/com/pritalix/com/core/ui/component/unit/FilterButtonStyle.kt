/*
 * Groups the outline, container and label colour schemes for a filter button.
 */
package com.pritalix.com.core.ui.component.unit


data class FilterButtonStyle(
    val outlineColorScheme: ColorStateScheme,
    val containerColorScheme: ColorStateScheme,
    val labelColorScheme: ColorStateScheme,
)
