/*
 * Prepares search impressions. One helper gives every Event in a region-recommend section an
 * impression context holding its analytics JSON. The other builds the impression injection config
 * for a given default navigation.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.isMaxBenefitPriceTarget
import com.ixverel.beautyplastic.model.content.event.toAnalyticsParams
import impressions.ChildCounterStrategy
import impressions.ImpressionInjectionConfig
import impressions.IndexStrategy
import impressions.SectionStrategy
import impressions.UblImpressionContext
import logging.ExtraData
import org.json.JSONObject

/**
 * Items in the section that are not Events are left unchanged.
 */
internal fun SectionTableRegionRecommendEvent.sendRegionRecommendEvents() {
    items
        .filterIsInstance<Event>()
        .forEach(Event::attachEventJson)
}

/**
 * The JSON is built from the event's analytics params, with its max-benefit-price flag passed in.
 */
internal fun Event.attachEventJson() {
    val json = JSONObject(this.toAnalyticsParams(isMaxBenefitPriceTarget())).toString()
    // Assigns a new context holding only the event JSON as its extra, so values on the earlier context are not
    // kept.
    ublImpressionContext = UblImpressionContext(
        extra = json,
    )
}

/**
 * Sections are deferred, items are indexed by object index, and children use their own counter.
 * Extras for flattenable children are kept unless suppression is requested.
 */
fun createDefaultNavigation(defaultNavigation: ExtraData, suppressExtraForFlattenableChildren: Boolean = false): ImpressionInjectionConfig {
    return ImpressionInjectionConfig(
        sectionStrategy = SectionStrategy.DeferredSectionStrategy(),
        indexStrategy = IndexStrategy.ObjectIndexStrategy,
        childrenIndexStrategy = ChildCounterStrategy.ChildOwnCounterStrategy,
        defaultNavigation = defaultNavigation,
        suppressExtraForFlattenableChildren = suppressExtraForFlattenableChildren
    )
}
