/*
 * Gathers six block interfaces into one contract, so a single post-profile model can be passed to
 * any component typed against one of them.
 */
package com.ixverel.beautyplastic.model.content

import com.ixverel.beautyplastic.compose.component.block.BlindGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable2
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.compose.component.block.ProfileImageGettable

interface PostUserProfileGettable :
  BlindGettable,
  CategoryAdAction,
  IdentityGettable,
  ProfileImageGettable,
  DateTimeGettable2,
  BlindGettable2 {
  /**
   * Implementers show no end badge unless they override this default.
   */
  fun hasEndBadge() = false
}
