package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel.UiState

// Two states count as equal as long as their categories are unchanged
internal object ReviewUiStateComparator : (UiState, UiState) -> Boolean {
    /**
     * A change only in selectedFilters or other fields counts as no change.
     */
    override fun invoke(old: UiState, new: UiState): Boolean {
        return old.categories == new.categories
    }
}
