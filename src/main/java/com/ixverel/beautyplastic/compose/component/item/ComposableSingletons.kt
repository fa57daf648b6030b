/*
 * Holds ready-made composable lambdas that render EventDetailHeaderListSmallItemComponent in
 * preview variants: a title label, the unmodified sample event, and samples carrying a first-visit
 * SpecialDiscount at two prices, each with and without discountPrice also set. Each lambda is
 * created once with the object, but it calls Event.createSample() again every time it composes, so
 * the mutations in one variant never reach another. The headerSmall and eventPlain variants each
 * have an identical Alt twin.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.event.Event

/**
 * Cached composable lambdas used to preview the event detail items.
 */
object ComposableSingletons {
    val headerSmall: @Composable () -> Unit = {
        previewTitle("EventDetailHeaderListSmallItemComponent")
    }

    val headerSmallAlt: @Composable () -> Unit = {
        previewTitle("EventDetailHeaderListSmallItemComponent")
    }

    /**
     * Renders the sample exactly as createSample returns it, the baseline the discount variants
     * below change.
     */
    val eventPlain: @Composable () -> Unit = {
        EventDetailHeaderListSmallItemComponent(
            event = Event.createSample(),
        )
    }

    val eventPlainAlt: @Composable () -> Unit = {
        EventDetailHeaderListSmallItemComponent(
            event = Event.createSample(),
        )
    }

    val discountLarge: @Composable () -> Unit = {
        EventDetailHeaderListSmallItemComponent(
            event = Event.createSample().apply {
                // apply changes the fresh sample in place and passes that same instance to the
                // component, with discountPrice left as the sample set it.
                specialDiscount = Event.SpecialDiscount(
                    price = 1888800,
                    type = "first_visit",
                    text = "첫방문특가",
                    textColor = "#FFFFFF",
                    bgColor = "#C059FF"
                )
            },
        )
    }

    val discountLargePrice: @Composable () -> Unit = {
        EventDetailHeaderListSmallItemComponent(
            event = Event.createSample().apply {
                specialDiscount = Event.SpecialDiscount(
                    price = 1888800,
                    type = "first_visit",
                    text = "첫방문특가",
                    textColor = "#FFFFFF",
                    bgColor = "#C059FF"
                )
            }.apply {
                // This second apply runs on the same Event, so price resolves against the event
                // and not the SpecialDiscount built above, meaning discountPrice is set from the
                // event's own price.
                discountPrice = price
            },
        )
    }

    val firstVisitPrice: @Composable () -> Unit = {
        EventDetailHeaderListSmallItemComponent(
            event = Event.createSample().apply {
                // Same first-visit setup as discountLarge, but with price 300000 instead of
                // 1888800.
                specialDiscount = Event.SpecialDiscount(
                    price = 300000,
                    type = "first_visit",
                    text = "첫방문특가",
                    textColor = "#FFFFFF",
                    bgColor = "#C059FF"
                )
            }.apply {
                discountPrice = price
            },
        )
    }

    val firstVisitDiscount: @Composable () -> Unit = {
        EventDetailHeaderListSmallItemComponent(
            event = Event.createSample().apply {
                specialDiscount = Event.SpecialDiscount(
                    price = 300000,
                    type = "first_visit",
                    text = "첫방문특가",
                    textColor = "#FFFFFF",
                    bgColor = "#C059FF"
                )
            },
        )
    }
}
