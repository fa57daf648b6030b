/*
 * Builds the region promotion list view model from the region id, category id and category list
 * given at construction.
 */
package com.ixverel.beautyplastic.compose.region

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixverel.beautyplastic.model.content.region.PromotionCategory
import com.ixverel.beautyplastic.viewmodel.region.MyRegionPromotionListViewModel

class PromotionListScreenViewModelFactory(
    val regionId: String?,
    val categoryId: String?,
    val types: List<PromotionCategory>?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is ignored and the cast is unchecked; the shown caller asks for
        // MyRegionPromotionListViewModel.
        @Suppress("UNCHECKED_CAST")
        return MyRegionPromotionListViewModel(regionId, categoryId, types) as T
    }
}
