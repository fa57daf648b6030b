/*
 * Holds two cached composable lambdas for previews. The first draws a heading titled
 * PrepaymentEventAdvantageItemComponent, and the second calls PrepaymentEventAdvantageItemPreview.
 * Each runs its body only when the composer says the group must execute; otherwise it skips to the
 * group end, keeping the earlier output.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object PrepaymentEventAdvantageItemSingletons {
  /**
   * The integer is the group key, and false creates the lambda untracked.
   */
  val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -1119834970,
      false,
  ) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
      previewTitle(
        title = "PrepaymentEventAdvantageItemComponent",
        `$composer` = composer,
        `$changed` = 6,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }

  val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
      -1823697945,
      false,
  ) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
      // The preview takes no parameters, so no changed bits are passed.
      PrepaymentEventAdvantageItemPreview(
        `$composer` = composer,
        `$changed` = 0,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
