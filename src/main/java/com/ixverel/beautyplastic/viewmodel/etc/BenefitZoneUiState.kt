/*
 * Holds the benefit zone point, zero by default, plus its animation flag.
 */
package com.ixverel.beautyplastic.viewmodel.etc

data class BenefitZoneUiState(
    val point: Int = DEFAULT_POINT,
    val pointAnimated: Boolean = false,
) {
  companion object {
    private const val DEFAULT_POINT = 0
  }
}
