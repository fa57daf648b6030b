/*
 * Callback for a section's more action, given the header, which may be null.
 */
package com.ixverel.beautyplastic.fragment.search

import com.ixverel.beautyplastic.model.content.etc.SectionHeader

internal interface SectionMoreListener {
    fun onMoreClick(header: SectionHeader?)
}
