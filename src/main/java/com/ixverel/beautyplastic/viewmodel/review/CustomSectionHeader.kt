/*
 * Two header kinds, unselected-event and event-search, form a closed SectionHeader subtype without
 * state.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.model.content.etc.SectionHeader

sealed class CustomSectionHeader : SectionHeader() {

    class UnselectedEventSectionHeader : CustomSectionHeader()

    class EventSearchSectionHeader : CustomSectionHeader()

}
