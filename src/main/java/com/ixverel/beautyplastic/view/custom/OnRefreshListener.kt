/*
 * Callback with one no-argument method called to trigger a refresh.
 */
package com.ixverel.beautyplastic.view.custom

interface OnRefreshListener {
    fun onRefresh()
}
