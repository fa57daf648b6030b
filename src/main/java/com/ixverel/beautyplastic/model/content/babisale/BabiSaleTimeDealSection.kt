/*
 * Carries time-deal vouchers for a Compose section, plus two settable callbacks.
 */
package com.ixverel.beautyplastic.model.content.babisale

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.home.babisale.BabiSaleTimeDealSectionComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class BabiSaleTimeDealSection(val vouchers: List<TimeDealVoucher>) : Model(), ModelComposable {
  /**
   * Neither callback is part of equals or copy(), so a copied section starts with both null.
   */
  var onIssueClick: ((TimeDealVoucher) -> Unit)? = null
  var onOpenReached: (() -> Unit)? = null

  @Composable
  override fun ComposeModel() {
    BabiSaleTimeDealSectionComponent(this)
  }
}
