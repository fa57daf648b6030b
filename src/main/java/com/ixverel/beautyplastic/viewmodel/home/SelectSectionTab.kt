/*
 * Fetches curation events for the chosen tab and replaces the section whose id matches
 * originalSectionId in infiniteSections, then rebuilds sections.
 */
package com.ixverel.beautyplastic.viewmodel.home

internal suspend fun BabiSaleViewModel.selectSectionTab(
    originalSection: BabiSaleViewModel.SectionState,
    index: Int,
    requestVersion: Int,
    originalSectionId: Long
) {
    val events = fetchCurationEvents(originalSection.copy(selectedTabIndex = index)) ?: return

    // A newer request version means this result is stale, so nothing is changed.
    if (requestVersion != this.requestVersion) return

    val updated = infiniteSections.map {
        if (it.getSectionId() == originalSectionId) {
            originalSection.copy(selectedTabIndex = index, events = events)
        } else {
            it
        }
    }

    infiniteSections = updated
    rebuildSections()
}
