/*
 * Turns one section into a refreshed list section. The selected model's endpoint path becomes a
 * LIST key, the view model fetches and builds that key's items, and the old and new sections are
 * emitted as a pair.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ApiEndpointProvider
import kotlinx.coroutines.flow.FlowCollector

// Loads the list behind the selected endpoint of a section and emits the old section paired with the new one.
private suspend fun observeSectionsStep(
    section: CategoryClusterViewModel.Section,
    viewModel: CategoryClusterViewModel,
    collector: FlowCollector<Pair<CategoryClusterViewModel.Section, CategoryClusterViewModel.Section>>
) {
    val models: List<Model>? = getSectionModels(section)

    val model: Model? = models?.getOrNull(section.selectedIndex2)
    // Returns without emitting when the models are null, selectedIndex2 is out of range, or the
    // chosen model is not an ApiEndpointProvider.
    val endpoint: ApiEndpointProvider = model as? ApiEndpointProvider ?: return
    val key = CategoryClusterViewModel.SectionInfo(
        CategoryClusterViewModel.SectionType.LIST,
        endpoint.path ?: "",
        section.info2.scheme2
    )
    val updated = viewModel.fetchSectionItems(key)
    val activeScheme = key.scheme2 ?: ""
    val newSection = CategoryClusterViewModel.Section(
        key,
        viewModel.buildSectionItems(updated, activeScheme)
    )
    collector.emit(section to newSection)
}
