/*
 * Holds a composable lambda in AnimatedVisibilityScope that emits no UI.
 */
package app.filter3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object SelectedChipsRowComposables {
  val chipRowLambda: @Composable AnimatedVisibilityScope.() -> Unit = { }
}
