/*
 * Loads the channel menu once, at construction, and exposes it as a read-only StateFlow. The
 * "channels" response body is parsed with Gson as an array of sections. Each section appends a
 * ChannelMenuTitle and then one ChannelMenuCell per entry of its items.data array, so the flat
 * list interleaves titles with their cells in response order.
 */
package com.ixverel.beautyplastic.activity.mypage

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import log.AppLog
import org.json.JSONException
import retrofit2.Response

class ChannelsViewModel : DataListViewModel() {
    private val mutableUiState = MutableStateFlow(ChannelsUiState())
    val uiState: StateFlow<ChannelsUiState> = mutableUiState

    init {
        loadChannels()
    }

    private fun loadChannels() {
        NetworkManager.request(
            api = ServerUrlConfig.getApiService().getResources("channels"),
            startHandler = { showLoading() },
            successHandler = { response ->
                handleChannelsResponse(response)
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(response)
            },
            endHandler = { hideLoading() }
        )
    }

    private fun handleChannelsResponse(jsonResponse: Response<String>) {
        AppLog.debug("data", jsonResponse.body())
        try {
            val responseJson = JsonParser.parseString(jsonResponse.body())
            // A body that is not a JSON array is ignored and menuList stays empty; sections added
            // before an element that throws remain, since each one is committed by its own update.
            if (responseJson.isJsonArray) {
                val channelArray = responseJson.asJsonArray
                channelArray.forEach {
                    addSectionFromJson(it.asJsonObject)
                }
            }
        } catch (exception: IllegalStateException) {
            AppLog.debug("exception ", exception.message)
        } catch (exception: JsonSyntaxException) {
            AppLog.debug("exception ", exception.message)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun addSectionFromJson(jsonObjectItem: JsonObject) {
        val currentUiState = uiState.value
        // Every section after the first one is preceded by a divider
        val isLeader = currentUiState.menuList.isNotEmpty()
        try {
            mutableUiState.update {
                it.copy(
                    menuList = it.menuList + listOf(
                        ChannelMenuTitle(
                            title = jsonObjectItem["title"].asString,
                            divider = isLeader
                        )
                    )
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            val jsonArr = jsonObjectItem["items"].asJsonObject["data"].asJsonArray
            mutableUiState.update {
                it.copy(
                    menuList = it.menuList + jsonArr.asSequence().map {
                        // Cells are parsed inside the update lambda, so one malformed entry throws
                        // out of it and no cell of this section is appended, while its title
                        // already is.
                        parseChannelItem(it)
                    }
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Each cell needs string text and image fields; scheme may be missing or null.
     */
    private fun parseChannelItem(jsonElementItem: JsonElement): ChannelMenuCell {
        val channelItem = jsonElementItem.asJsonObject
        // scheme becomes null when the key is absent or holds JSON null; text and image have no
        // such fallback.
        return ChannelMenuCell(
            text = channelItem["text"].asString,
            image = channelItem["image"].asString,
            scheme = channelItem["scheme"]?.takeIf { !it.isJsonNull }?.asString
        )
    }
}
