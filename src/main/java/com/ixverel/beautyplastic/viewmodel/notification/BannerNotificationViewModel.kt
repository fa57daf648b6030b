/*
 * Fetches the notification banner from the server when the view model is created and again
 * whenever refreshBanner is called, and exposes it as a read-only state flow. The flow holds null
 * until a response arrives. The success callback parses the body with Gson and replaces the flow
 * value.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class BannerNotificationViewModel : AlarmBannerHolder {
    private val banners = MutableStateFlow<Slide?>(null)
    private val bannerState: StateFlow<Slide?> = banners

    init {
        // The first fetch starts during construction, so the flow stays null until that callback
        // runs.
        refreshBanner()
    }

    override fun bannerFlow(): StateFlow<Slide?> = bannerState

    override fun refreshBanner() {
        NetworkManager.enqueueRequest(
            ServerUrlConfig.apiService
                .getResource("notification", "banners"),
            null,
            { response ->
                val slide = try {
                    // A parse failure is caught and gives null, so a malformed body clears the
                    // banner just as an empty list does.
                    GsonUtils.gson.fromJson(response.body(), Slide::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Only publish the slide when it actually carries banners
                banners.update { _ ->
                    if (slide?.banner?.brariZoList.isNullOrEmpty()) null else slide
                }
            },
            null,
            {}
        )
    }
}
