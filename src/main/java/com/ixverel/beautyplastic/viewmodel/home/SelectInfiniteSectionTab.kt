package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.etc.StickyHeaderContainer

internal suspend fun BabiSaleViewModel.selectInfiniteSectionTab(
    currentSection: BabiSaleViewModel.SectionState,
    index: Int,
    requestVersion: Int
) {
    val sectionPending = currentSection.copy(
        selectedTabIndex = index
    )

    val events = fetchInfiniteEventsFirstPage(sectionPending)

    // Checked after the fetch, so a newer request wins and these events are discarded.
    if (requestVersion != this.requestVersion) return

    this.currentSection = sectionPending.copy(
        events = events
    )

    rebuildSections()

    // Looked up after rebuilding because the header position can shift; -1 means no header, so
    // nothing is scrolled to.
    val headerIndex = items.indexOfFirst { it is StickyHeaderContainer }

    if (headerIndex >= 0) {
        scrollIndexTopVariable.value = headerIndex
    }
}
