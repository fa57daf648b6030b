/*
 * Fetches the user's regions for the home tabs and publishes them through Compose state, so
 * readers recompose when fetchHomeMain's response is parsed.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel

import com.google.gson.JsonParser

class HomeMyRegionViewModel : ViewModel() {
    /**
     * Starts empty and is replaced whole, not mutated, on each successful fetch.
     */
    val tabRegions: MutableState<List<Region>> = mutableStateOf<List<Region>>(emptyList())
    fun fetchHomeMain() {
        request(
            DataRequestService.api().getUrl("region_home/my_regions"),
            successHandler = { response ->
                val stringRawData = JsonParser.parseString(response.body()). let {
                    // The body must be an object with a data array; any other shape makes the Gson
                    // accessors throw.
                    it.asJsonObject.get("data").asJsonArray
                }

                this.tabRegions.value = stringRawData.map {
                    // Each element is turned back into a string and parsed into a Region with the
                    // date-aware Gson.
                    GsonUtil.dateConvertGson.fromJson(it.toString(), Region::class.java)
                }
            }
        )
    }
}
