/*
 * Attaches tap handlers to the current-region circle cells of a horizontal region section. A tap
 * resolves a location to a region group through a network lookup, then pushes that group's events
 * deep link and sends two tracking events. bind(data, viewModel) installs the handlers, each tap
 * collects lastLocation in viewModelScope, and goRegionEvent calls convertGeoLocationToRegion,
 * whose callback does the navigation. Outside release builds, a long click feeds hand-typed
 * coordinates into the same path. The overload that takes a Context does nothing.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.databinding.DialogCustomGeoLocationInputBinding
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.manager.FusedLocationProvider
import com.ixverel.beautyplastic.manager.LocationManager
import com.ixverel.beautyplastic.manager.LocationProvider
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * getContext is only called when a long click fires, so if it returns null the dialog is simply
 * not shown.
 */
class HomeCurrentRegionSideEffectBinder(
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
    private val getContext: () -> Context?,
): DataBinder<SectionTableHorizontal> {

    /**
     * The callback runs only when the response body exists and converts to a JSON object, which is
     * parsed with the date-aware Gson. Otherwise the handler is never called, so no navigation or
     * tracking happens.
     */
    private fun convertGeoLocationToRegion(locationInfo: LocationProvider.LocationInfo, successHandler: (region: Region) -> Unit) {
        val params = hashMapOf(
            "latitude" to locationInfo.latitude,
            "longitude" to locationInfo.longitude
        )
        val url = DataRequestService.api().getUrl("region_groups/geo_location", params)
        NetworkManager.request(url) {
            it.body()?.toJsonObject()?.let { json ->
                val region = GsonUtil.getDateConvertGson().fromJson(json, Region::class.java)
                successHandler(region)
            }
        }
    }

    private fun goRegionEvent(viewModel: ActionViewModel, locationInfo: LocationProvider.LocationInfo) {
        // Here region is the group the server returned, not the tapped cell, so id, index and
        // regionId all come from that response.
        convertGeoLocationToRegion(locationInfo) { region ->
            val uri = Uri.parse("babi://v6/detail/region_groups/${region.id}/events").buildUpon()
                .appendQueryParameter("service", (AppServiceType.currentServiceType.value ?: AppServiceType.Type.SURGERY).name)
                .appendQueryParameter("is_current_region", "true")
                .build()
            viewModel.push(uri.toString())

            // The service value is read back from the built URI. It falls back to SURGERY when no
            // service type is set, and any name other than SURGERY or TREATMENTS gives a null tab
            // filter.
            val serviceType = uri.getQueryParameter("service")?.let {
                when(it) {
                    AppServiceType.Type.SURGERY.name -> AppServiceType.Type.SURGERY.tabTitle
                    AppServiceType.Type.TREATMENTS.name -> AppServiceType.Type.TREATMENTS.tabTitle
                    else -> null
                }
            }
            // order is one-based, so a region with index 0 is reported as 1.
            EventTracker.shared.sendLauncherRegionClick(
                tabName = "내 위치 주변",
                tabFilter = serviceType,
                order = region.index + 1,
                regionName = "내 관심 지역 이벤트 보기"
            )
            EventTracker.shared.sendUblRegionLauncher(
                latitude = locationInfo.latitude,
                longitude = locationInfo.longitude,
                regionGroupId = region.regionId
            )
        }
    }

    private fun showCustomGeoLocationInputDialog(context: Context?, customGeoLocationHandler: (locationInfo: LocationProvider.LocationInfo) -> Unit) {
        context?.let {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("위/경도를 입력해주세요")
            val dialogBinding = DialogCustomGeoLocationInputBinding.inflate(LayoutInflater.from(context))
            builder.setView(dialogBinding.root)
            builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // An empty or non-numeric field, such as "37.5a", returns without calling the
                // handler. The dialog is already dismissed, so the input is lost.
                val latitude = dialogBinding.latitudeInput.editText?.text?.toString()?.toDoubleOrNull() ?: return@setPositiveButton
                val longitude = dialogBinding.longitudeInput.editText?.text?.toString()?.toDoubleOrNull() ?: return@setPositiveButton
                customGeoLocationHandler(LocationProvider.LocationInfo(latitude, longitude))
            }
            builder.show()
        }
    }

    /**
     * This binder acts only through the two-argument bind, so this overload leaves the section
     * untouched.
     */
    override fun bind(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // Sections of any other type get no handlers.
        if (data.type != SectionTableHorizontal.ModelType.SECTION_REGION.type) return

        // Only Region items of the current-region circle type are changed, and any other items
        // keep their handlers.
        for (region in data.items.asSequence()
            .filterIsInstance<Region>()
            .filter { it.type == Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type }) {
            // Each tap builds a new LocationManager and, when the permission check passes,
            // launches a new collector in viewModelScope. Every location it emits triggers another
            // lookup and push. When the check fails, no location is read.
            region.detailHandler = {
                val locationManager = LocationManager(FusedLocationProvider())
                if (locationManager.checkLocationPermission(Global.appContext, requestPermissionLauncher)) {
                    locationManager.lastLocation
                        .onEach {
                            goRegionEvent(viewModel, it)
                        }
                        .launchIn(viewModel.viewModelScope)
                }
            }

            // Outside release builds a long click lets the coordinates be entered by hand
            if (AppUtil.isNotRelease()) {
                // Hand-entered coordinates go through goRegionEvent just as a real fix does, so
                // they are also sent in the tracking event.
                region.handlers["long_click"] = {
                    showCustomGeoLocationInputDialog(getContext()) {
                        goRegionEvent(viewModel, it)
                    }
                }
            }
        }
    }
}
