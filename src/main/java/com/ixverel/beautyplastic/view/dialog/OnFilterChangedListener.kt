/*
 * Callback that receives the full updated filter list after a change.
 */
package com.ixverel.beautyplastic.view.dialog

interface OnFilterChangedListener {
    fun onFilterChanged(filters: MutableList<FilterDataV6>)
}
