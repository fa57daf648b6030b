/*
 * Exposes a view model that may be unavailable, so callers must handle null.
 */
package com.ixverel.beautyplastic.compose

import androidx.lifecycle.ViewModel

interface ViewModelHolder<VM : ViewModel> {
    val viewModel: VM?
}
