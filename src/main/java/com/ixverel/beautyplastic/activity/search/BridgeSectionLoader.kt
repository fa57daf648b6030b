/*
 * Hands bridge-section loading to the given SearchViewModel, touching no activity state.
 */
package com.ixverel.beautyplastic.activity.search

import com.ixverel.beautyplastic.viewmodel.search.SearchViewModel

internal fun SearchActivity.loadBridgeSections(model: SearchViewModel){
    model.loadBridgeSectionsIfNeeded()
}
