/*
 * Sends a mission action request and, when the reply holds a data object, hands the caller a
 * benefit bottom sheet built from it. performMissionAction enqueues the request through
 * NetworkManager; handleBenefitResponse parses the body, calls the caller's handler, then tracks
 * the popup. Failed requests reach no caller code.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.mission.MissionBenefitPopup
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import retrofit2.Response

class MissionActionUseCase {
    fun performMissionAction(
        missionId: String,
        type: String,
        successHandler: (BottomSheetBenefit.SheetModel) -> Unit
    ) {
        // The action type travels as the only request parameter; the mission id goes into the
        // path.
        val params = HashMap<String, Any>()
        params["type"] = type

        NetworkManager.enqueueRequest(
            api = ServerUrlConfig.getApiService().getUrlWithParams("missions/$missionId/action", params),
            successHandler = { response -> handleBenefitResponse(successHandler, missionId, response) },
            failureHandler = { response -> ignoreResponse(response) }
        )
    }

    private fun handleBenefitResponse(successHandler: (BottomSheetBenefit.SheetModel) -> Unit, missionId:String, response: Response<String>) {
        try {
            val body = JsonParser.parseString(response.body()).asJsonObject
            // A reply without a data field means nothing to show: neither the handler nor tracking
            // runs.
            if (!body.has("data")) return
            val data = body["data"].asJsonObject
            val benefitPopup = GsonUtils.gson.fromJson(data, MissionBenefitPopup::class.java)
            successHandler.invoke(BottomSheetBenefit.createFromMission(benefitPopup))
            // Tracked only after the handler runs; a null title is sent as empty.
            EventTracker.trackMissionBenefitPopup(benefitPopup.title?:"", missionId)
        } catch (e: Exception) {
            // ignore parse errors
        }
    }

    private fun ignoreResponse(response: Response<String>) = Unit
}
