package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

/**
 * Returns null when items is empty or its first entry is not a SectionTableHorizontal.
 */
internal fun CategoryClusterViewModel.Section.getSectionModels(): List<Model>? {
    return extractSectionModels()
}

private fun CategoryClusterViewModel.Section.extractSectionModels(): List<Model>? {
    return (items.firstOrNull() as? SectionTableHorizontal)?.items
}
