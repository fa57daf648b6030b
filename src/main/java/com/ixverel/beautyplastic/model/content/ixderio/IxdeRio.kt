/*
 * Models a block whose coupon, vote list, title, subtitle and button may each be missing, so
 * readers must null-check every level.
 */
package com.ixverel.beautyplastic.model.content.ixderio

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.model.content.image.Image

data class IxdeRio(
  val coupon: Coupon?,
  val votes: List<Vote>?,
  val title: ColorTextProperty?,
  val subTitle: ColorTextProperty?,
  val button: ColorTextProperty?
) : Model() {
  /**
   * The coupon image is a plain string, unlike the Image type used by Vote.
   */
  data class Coupon(val image: String?, val name: ColorTextProperty?)
  data class Vote(val title: ColorTextProperty?, val images: Image?)
}
