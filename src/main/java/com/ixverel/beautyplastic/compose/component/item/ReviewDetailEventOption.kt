/*
 * Carries a single option name for review detail events, which defaults to an empty string.
 */
package com.ixverel.beautyplastic.compose.component.item

data class ReviewDetailEventOption(
  val name: String = "",
)
