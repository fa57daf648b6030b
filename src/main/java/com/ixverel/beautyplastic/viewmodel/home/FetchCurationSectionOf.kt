/*
 * Builds a section state for one incubating section and fills it with the curation events fetched
 * for that fresh state.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.incubating.IncubatingSection
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel.SectionState

// Sections without any curation events are dropped
internal suspend fun BabiSaleViewModel.fetchCurationSectionOf(
    section: IncubatingSection
): SectionState? {
    val newState = SectionState(section)
    val events = fetchCurationEventsOf(newState)
    // Null and empty lists both give null; otherwise a copy carries the events, and newState
    // itself is left unchanged.
    return if (events.isNullOrEmpty()) null else newState.copy(events = events)
}
