/*
 * Builds a section state for one incubating section and attaches the first page of its infinite
 * event list.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.incubating.IncubatingSection
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel.SectionState

internal suspend fun BabiSaleViewModel.fetchInfiniteSectionOf(
    section: IncubatingSection
): SectionState {
    val newState = SectionState(section)
    val events = fetchInfiniteEventsFirstPageOf(newState)
    // There is no emptiness check here, so a section is returned even when the first page has no
    // events.
    return newState.copy(events = events)
}
