package com.ixverel.beautyplastic.view.custom

import androidx.recyclerview.widget.RecyclerView

/**
 * ScrollStateHelper under the name list adapters hold, with the call names their rows use.
 */
class ScrollStateHolder : ScrollStateHelper() {
    interface ScrollStateKeyed : ScrollStateKeyProvider {
        override val scrollStateKey: String
    }

    fun registerScrollState(recyclerView: RecyclerView, keyed: ScrollStateKeyProvider) =
        setupRecyclerView(recyclerView, keyed)

    fun saveState(recyclerView: RecyclerView, keyed: ScrollStateKeyProvider) =
        saveScrollState(recyclerView, keyed)
}
