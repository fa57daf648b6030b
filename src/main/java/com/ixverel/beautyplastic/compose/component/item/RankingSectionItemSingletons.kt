/*
 * Holds one cached composable lambda that draws a preview heading titled
 * RankingSectionItemComponent. It calls previewTitle only when the composer requires execution and
 * otherwise skips to the end of its group.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object RankingSectionItemSingletons {
  val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
      402846898,
      false,
  ) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
      previewTitle(
        title = "RankingSectionItemComponent",
        `$composer` = composer,
        `$changed` = 6,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
