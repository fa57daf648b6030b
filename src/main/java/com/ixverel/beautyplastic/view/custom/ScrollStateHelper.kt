package com.ixverel.beautyplastic.view.custom

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the scroll position of horizontal lists inside a vertical list, so a row scrolled sideways
 * is where the user left it when its view is recycled and bound again. Positions are kept per
 * key, the key of the row's content.
 */
open class ScrollStateHelper {
    interface ScrollStateKeyProvider {
        /** The key the row's position is kept under; null keeps nothing. */
        val scrollStateKey: String?
    }

    private val scrollStates = HashMap<String, Parcelable?>()

    /** Keeps the position each time the list comes to rest. */
    fun setupRecyclerView(recyclerView: RecyclerView, keyProvider: ScrollStateKeyProvider) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    saveScrollState(recyclerView, keyProvider)
                }
            }
        })
    }

    fun saveScrollState(recyclerView: RecyclerView, keyProvider: ScrollStateKeyProvider) {
        val key = keyProvider.scrollStateKey ?: return
        scrollStates[key] = recyclerView.layoutManager?.onSaveInstanceState()
    }

    /**
     * Puts the list back where it was kept; with nothing kept for the key, [onNoSavedState] runs
     * instead (for example to scroll to a starting item).
     */
    fun restoreScrollState(
        recyclerView: RecyclerView,
        keyProvider: ScrollStateKeyProvider,
        onNoSavedState: (() -> Unit)? = null,
    ) {
        val state = keyProvider.scrollStateKey?.let { scrollStates[it] }
        if (state != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(state)
        } else {
            onNoSavedState?.invoke()
        }
    }

    /** Forgets every kept position, for a list whose rows are all gone. */
    fun clearScrollState() {
        scrollStates.clear()
    }
}
