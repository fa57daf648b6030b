/*
 * Keeps one shared composable lambda that calls previewTitle with the medium event-ask-memo item
 * component's name.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object EventAskMemoItemSingletons {
    val eventAskMemoMediumItemTitle:@Composable() (() -> Unit) = @Composable { previewTitle("EventAskMemoMediumItemComponent") }
}
