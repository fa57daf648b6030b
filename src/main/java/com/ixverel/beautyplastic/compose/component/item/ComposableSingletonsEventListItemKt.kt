/*
 * Holds two preview title banners, one for EventListSmallItemComponent and one for
 * EventListLargeItemComponent. Each is a mutable @JvmField lambda with a getter that returns its
 * current value.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Suppress("ObjectPropertyName")
object ComposableSingletonsEventListItemKt {

    @JvmField
    internal var lambda_1: @Composable () -> Unit = @Composable {
        //타이틀 보여주기 (SHOW TITLE)
        PreviewTitle("EventListSmallItemComponent")
    }

    internal fun getLambda_1() = lambda_1


    @JvmField
    internal var lambda_2: @Composable () -> Unit = @Composable {
        //타이틀 보여주기 (SHOW TITLE)
        PreviewTitle("EventListLargeItemComponent")
    }

    internal fun getLambda_2() = lambda_2
}
