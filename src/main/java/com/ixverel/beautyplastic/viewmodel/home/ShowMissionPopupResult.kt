/*
 * Passes the mission popup payload unchanged to toast.
 */
package com.ixverel.beautyplastic.viewmodel.home

internal fun BabiSaleViewModel.showMissionPopupResult(payload: String) {
    toast(payload)
}
