package com.pritalix.com.core.ui.common

import androidx.lifecycle.ViewModel

interface ViewModelHolder<VM : ViewModel> {
    /**
     * Nullable because implementations return null when creation fails.
     */
    val viewModel: VM?
}
