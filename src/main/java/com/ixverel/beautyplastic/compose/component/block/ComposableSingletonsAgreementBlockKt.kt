/*
 * Keeps two reusable composable lambdas as static fields: a preview heading and a sample agreement
 * block.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.event.Event

@Suppress("ClassName", "FunctionName")
internal object ComposableSingletonsAgreementBlockKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    PreviewTitle("AgreementBlockBlockComponent")
  }

  /**
   * Feeds the block Event.testData(), so it renders without a real event.
   */
  @JvmField
  val lambda2: @Composable () -> Unit = {
    AgreementBlockBlockComponent(
      event = Event.testData(),
    )
  }
}
