/*
 * Defines two composable lambdas, each created once and held in a val, whose bodies emit no UI.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable

/**
 * The body is empty, so invoking this wrapper adds nothing to the composition.
 */
@Composable
@NonRestartableComposable
private fun TreatmentInformationItem_Lambda1_Composable() {
}

// Shared composable instance reused by TreatmentInformationItem.
@JvmField
internal val treatmentInformationItemLambda1: @Composable () -> Unit = @Composable {
    TreatmentInformationItem_Lambda1_Composable()
}

/**
 * Behaves like the first empty composable but backs a separate val instance.
 */
@Composable
@NonRestartableComposable
private fun TreatmentInformationItem_Lambda2_Composable() {
}

// Shared composable instance reused by TreatmentInformationItem.
@JvmField
internal val treatmentInformationItemLambda2: @Composable () -> Unit = @Composable {
    TreatmentInformationItem_Lambda2_Composable()
}
