/*
 * Holds the bottom bar shape and elevation, plus the chain that turns a device location into an
 * opened region event list. goRegionEvent sends the latitude and longitude to
 * region_groups/geo_location and, on success, parses the JSON body into a Region. openRegionEvent
 * then runs in the view model's scope. It picks the service tab from an A/B variation, pushes a
 * deep link to that region's events and logs two tracking events.
 */
package com.ixverel.beautyplastic.activity

import android.net.Uri
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.ui.parseJsonObject
import com.pritalix.android.ui.model.LocationProvider
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import io.hackle.sdk.common.Variation
import kotlinx.coroutines.launch
import retrofit2.Response

public val BottomBarShape: RoundedCornerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

public val BottomBarElevation: Dp = 8.dp

private fun fetchRegionByLocation(locationInfo: LocationProvider.LocationInfo, successHandler: (Region) -> Unit) {
    val params = hashMapOf<String, Any>(
        "latitude" to locationInfo.latitude,
        "longitude" to locationInfo.longitude,
    )
    val call = ServerUrlConfig.getApiService().getUrlWithParams("region_groups/geo_location", params)
    NetworkManager.executeWithSuccess(call) { it.parseRegionResponse(successHandler) }
}

private fun Response<String>.parseRegionResponse(successHandler: (Region) -> Unit) {
    // A null body stops here, so the handler is never called.
    val resBody = this.body() ?: return
    // A body that does not parse as a JSON object also ends the chain silently.
    resBody.parseJsonObject()?.let { json ->
        val region = GsonUtils.gson.fromJson(json, Region::class.java)!!
        successHandler.invoke(region)
    }
}

public fun goRegionEvent(viewModel: ActionViewModel, locationInfo: LocationProvider.LocationInfo) = fetchRegionByLocation(locationInfo) { viewModel.openRegionEvent(it) }

// Opens the region's event list on the service tab chosen by the A/B test.
private fun ActionViewModel.openRegionEvent(region: Region) = this.viewModelScope.launch {
    // This suspends until the variation is known, which is why it runs inside the launched
    // coroutine.
    val treatmentsTabVariant = RemoteConfigManager.getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.TreatmentsTabDefault)
    // Variation B selects TREATMENTS, and every other result, including A, falls back to SURGERY.
    val serviceType = if (treatmentsTabVariant == Variation.B) AppServiceType.Type.TREATMENTS else AppServiceType.Type.SURGERY
    val uri = Uri.parse("babi://v6/detail/region_groups/${region.id}/events")
        .buildUpon()
        .appendQueryParameter("service", serviceType.name)
        .appendQueryParameter("is_current_region", "true")
        .build()
    push(uri.toString())
    // The index is zero-based, so the region at index 0 is logged as position 1.
    EventTracker.logEvent("내 위치 주변", serviceType.tabTitle, region.index + 1, "내 관심 지역 이벤트 보기")
    EventTracker.trackRegionEventOpened()
}
