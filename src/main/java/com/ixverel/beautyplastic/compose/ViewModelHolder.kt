package com.ixverel.beautyplastic.compose

import com.ixverel.beautyplastic.viewmodel.ViewModel

interface ViewModelHolder<VM : ViewModel> {
    /**
     * Null when creating the view model throws.
     */
    val viewModel: VM?
}
