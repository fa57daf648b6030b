/*
 * Holds preview lambdas for EventDetailHeaderListSmallItemComponent: a title banner and two header
 * samples. Both samples start from Event.testData() and attach a first-visit special discount.
 * They differ only in whether discountPrice is then overwritten with price.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.event.Event

@Suppress("ObjectPropertyName")
object ComposableSingletonsEventDetailItemKt {

    @JvmField
    internal var lambda_1: @Composable () -> Unit = @Composable {
        //타이틀 보여주기 (SHOW TITLE)
        PreviewTitle("EventDetailHeaderListSmallItemComponent")
    }

    internal fun getLambda_1() = lambda_1

    @JvmField
    internal var lambda_2: @Composable () -> Unit = @Composable {
        val event = Event.testData()
        // specialDiscount is set on the test event each time this lambda runs, with a
        // discountPrice of 300000 and hex colors for font and background.
        event.specialDiscount =
            Event.SpecialDiscount(
                discountPrice = 300000, series = "first_visit",
                title = "첫방문특가",
                fontColor = "#FFFFFF",
                backColor = "#C059FF"
            )
        EventDetailHeaderListSmallItemComponent(event = event)
    }

    internal fun getLambda_2() = lambda_2

    @JvmField
    internal var lambda_3: @Composable () -> Unit = @Composable {
        val event = Event.testData()
        event.specialDiscount =
            Event.SpecialDiscount(
                discountPrice = 300000, series = "first_visit",
                title = "첫방문특가",
                fontColor = "#FFFFFF",
                backColor = "#C059FF"
            )
        // Copying price into discountPrice previews the case where the discounted price equals the
        // regular price while the special discount is still attached.
        event.discountPrice = event.price
        EventDetailHeaderListSmallItemComponent(event = event)
    }

    internal fun getLambda_3() = lambda_3
}
