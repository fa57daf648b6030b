/*
 * Holds a stepper's count, whether each direction is allowed, and its callbacks.
 */
package com.ixverel.beautyplastic.compose.component.item

data class EventOptionCardStepper(
    val count: Int,
    val canDecrease: Boolean,
    val canIncrease: Boolean,
    val onDecrease: () -> Unit,
    val onIncrease: () -> Unit,
)
