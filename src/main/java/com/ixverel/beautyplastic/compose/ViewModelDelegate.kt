/*
 * Exposes one nullable view model; the implementations here return null when creation fails.
 */
package com.ixverel.beautyplastic.compose

import com.ixverel.beautyplastic.viewmodel.ActionViewModel

interface ViewModelDelegate<VM : ActionViewModel> {
    val viewModel: VM?
}
