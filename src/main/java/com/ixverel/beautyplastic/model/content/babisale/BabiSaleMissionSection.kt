/*
 * Carries missions for a Compose section, plus a settable click handler that receives one
 * BenefitMission.
 */
package com.ixverel.beautyplastic.model.content.babisale

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.home.babisale.BabiSaleMissionSectionComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class BabiSaleMissionSection(
  val missions: List<BenefitMission>,
  val hasTopDivider: Boolean = false
) : Model(), ModelComposable {
  /**
   * Because this is a body property, copy() resets it to null and equals ignores it, so reattach
   * it after copying.
   */
  var onMissionClick: ((BenefitMission) -> Unit)? = null

  @Composable
  override fun ComposeModel() {
    BabiSaleMissionSectionComponent(this)
  }
}
