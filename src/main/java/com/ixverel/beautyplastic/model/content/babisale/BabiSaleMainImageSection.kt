/*
 * Wraps one image URL as a list model that draws itself by handing itself to its Compose
 * component.
 */
package com.ixverel.beautyplastic.model.content.babisale

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.home.babisale.BabiSaleMainImageSectionComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

/**
 * Equality, hashing and copy() depend only on imageUrl.
 */
data class BabiSaleMainImageSection(val imageUrl: String) : Model(), ModelComposable {
  @Composable
  override fun ComposeModel() {
    BabiSaleMainImageSectionComponent(this)
  }
}
