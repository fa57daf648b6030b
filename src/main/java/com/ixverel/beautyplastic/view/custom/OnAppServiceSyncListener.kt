/*
 * Callback with one no-argument method for syncing the current service type.
 */
package com.ixverel.beautyplastic.view.custom

interface OnAppServiceSyncListener {
    fun syncCurrentServiceType()
}
