/*
 * Sends a click-tracking event through UblTracker for each tap on the home benefits area, then
 * runs whatever handler the model held before. bindHandlers reads each existing handler (the four
 * keyed entries plus each mission's "go_mission_information"), replaces it with a closure that
 * calls one of the private track methods, and each of those sends the event and then forwards the
 * original detail to the captured handler. bind does nothing, so the wrapping happens only when
 * bindHandlers is called. Calling bindHandlers twice on the same model wraps the handlers twice,
 * so each click would then send two events.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import org.json.JSONObject

internal class HomeBenefitsTrackingBinder : ModelBinder<com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel> {

    override fun bind(data: com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel, context: Context, viewModel: ActionViewModel) {
    }

    override fun bindHandlers(data: com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel, viewModel: ActionViewModel) {
        // Built once per bindHandlers call and shared by every wrapper, so all events from this
        // area carry the same navigation and "category_tab" parameter.
        val navigation = UblNavigation.MAIN_HOME.withParams(mapOf("category_tab" to "추천"))

        // Point click tracking
        val pointHandler = data.handlers["point"]
        // The old handler must be read into a local before this assignment; reading
        // data.handlers["point"] inside the closure would return the wrapper itself and recurse.
        // If the key was absent, the click is still tracked and nothing else runs.
        data.handlers["point"] = handler@{ detail ->
            trackPointClick(navigation, data, pointHandler, detail)
        }

        // Discount voucher click tracking
        val discountVoucherHandler = data.handlers["discount_voucher"]
        data.handlers["discount_voucher"] = handler@{ detail ->
            trackDiscountVoucherClick(navigation, data, discountVoucherHandler, detail)
        }

        // Benefits use button click tracking
        val usePointHandler = data.handlers["use"]
        data.handlers["use"] = handler@{ detail ->
            trackUseClick(navigation, usePointHandler, detail)
        }

        // All view click tracking
        val allViewHandler = data.handlers["all_view"]
        data.handlers["all_view"] = handler@{ detail ->
            trackAllViewClick(navigation, allViewHandler, detail)
        }

        // Mission item click tracking
        for (missionModel in data.missions) {
            val missionHandler = missionModel.handlers["go_mission_information"]
            // Each mission gets its own wrapper, which captures that mission and its own previous
            // handler, so the event's objectId matches the tapped item.
            missionModel.handlers["go_mission_information"] = handler@{ detail ->
                trackMissionClick(navigation, missionModel, missionHandler, detail)
            }
        }
    }

    private fun trackPointClick(
        navigation: UblNavigation,
        benefits: com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel,
        handler: ((Model) -> Unit)?,
        detail: Model,
    ) {
        // The event is sent before the wrapped handler runs, so it is recorded even if that
        // handler navigates away or throws.
        UblTracker.send(
            navigation = navigation,
            category = UblCategory.CLICK,
            objectSection = "보유 혜택 영역",
            objectType = "button",
            objectId = "포인트",
            extra = JSONObject(
                mapOf("amount" to benefits.pointAmount)
            ).toString(),
        )
        // The captured handler receives the same detail the wrapper was given, unchanged.
        handler?.invoke(detail)
    }

    private fun trackDiscountVoucherClick(
        navigation: UblNavigation,
        benefits: com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel,
        handler: ((Model) -> Unit)?,
        detail: Model,
    ) {
        // Same event shape as the point click, but the amount comes from discountVoucherAmount.
        UblTracker.send(
            navigation = navigation,
            category = UblCategory.CLICK,
            objectSection = "보유 혜택 영역",
            objectType = "button",
            objectId = "할인권",
            extra = JSONObject(
                mapOf("amount" to benefits.discountVoucherAmount)
            ).toString(),
        )
        handler?.invoke(detail)
    }

    private fun trackUseClick(
        navigation: UblNavigation,
        handler: ((Model) -> Unit)?,
        detail: Model,
    ) {
        // This event and the "all_view" one carry no extra JSON payload.
        UblTracker.send(
            navigation = navigation,
            category = UblCategory.CLICK,
            objectSection = "보유 혜택 영역",
            objectType = "button",
            objectId = "보유 혜택 사용하기",
        )
        handler?.invoke(detail)
    }

    private fun trackAllViewClick(
        navigation: UblNavigation,
        handler: ((Model) -> Unit)?,
        detail: Model,
    ) {
        UblTracker.send(
            navigation = navigation,
            category = UblCategory.CLICK,
            objectSection = "보유 혜택 영역",
            objectType = "button",
            objectId = "모두보기",
        )
        handler?.invoke(detail)
    }

    private fun trackMissionClick(
        navigation: UblNavigation,
        mission: Mission,
        handler: ((Model) -> Unit)?,
        detail: Model,
    ) {
        // The mission's id becomes the objectId, and its isEnabled() result is reported as
        // "mission_complete".
        UblTracker.send(
            navigation = navigation,
            category = UblCategory.CLICK,
            objectSection = "보유 혜택 영역",
            objectType = "mission",
            objectId = mission.id,
            extra = JSONObject(
                mapOf("mission_complete" to mission.isEnabled())
            ).toString()
        )
        handler?.invoke(detail)
    }
}
