/*
 * Delegates to goRegionEvent, which uses the MainTabViewModel as the ActionViewModel that opens
 * the resolved region.
 */
package com.ixverel.beautyplastic.activity

import com.pritalix.android.ui.model.LocationProvider
import com.ixverel.beautyplastic.viewmodel.MainTabViewModel

internal suspend fun loadLocationRegion(viewModel: MainTabViewModel, info: LocationProvider.LocationInfo) = goRegionEvent(viewModel, info)
