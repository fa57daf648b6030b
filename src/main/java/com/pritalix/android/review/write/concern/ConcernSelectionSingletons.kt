/*
 * Holds one shared composable lambda for a lazy list item, which draws only an empty 80 dp square
 * spacer.
 */
package com.pritalix.android.review.write.concern

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ConcernSelectionSingletons {
    val itemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.size(80.dp))
        }
}
