/*
 * Puts tracking in front of the home benefits section's click handlers. setup captures the
 * handlers already stored under point, discount_voucher, use and all_view, and under each
 * mission's go_mission_information. It then stores wrappers that send a click log for the benefits
 * area before calling the captured handler, if there is one. bind does nothing, so the wrappers
 * exist only after setup has run.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import org.json.JSONObject

/**
 * BenefitsModel (보유 혜택 섹션) 런타임 핸들러
 *
 * 각 클릭 시 UBL 클릭 로그를 남긴 뒤 기존 핸들러에 위임한다.
 * - button: 포인트, 할인권, 보유 혜택 사용하기, 모두보기 버튼 클릭
 * - mission: 미션 카드 클릭
 */
private class HomeBenefitsHandler : ModelBinder<HomeBenefitsModel> {

    /**
     * Left empty: unlike the other binders here, binding does not call setup, so no tracking is
     * installed on this path.
     */
    override fun bind(
        data: HomeBenefitsModel,
        context: Context,
        viewModel: ActionViewModel
    ) {
        // 바인딩 시 특별한 처리 불필요
    }

    override fun setup(data: HomeBenefitsModel, viewModel: ActionViewModel) {
        // One navigation value is built per setup call, with category_tab set, and all five kinds
        // of wrapper share it.
        val navigation = UblNavigation.MAIN_HOME.withParams(
            mapOf("category_tab" to "추천")
        )

        // 포인트 클릭
        val originalPointHandler = data.handlers["point"]
        // The amount is read from the model when the click happens, not when setup runs, and it is
        // sent as a one-key JSON object under amount. Each setup call wraps whatever handler is
        // current, so running it twice logs twice per click.
        data.handlers["point"] = { model ->
            UblTracker.track(
                log = UblCategory.CLICK,
                ublNavi = navigation,
                area = "보유 혜택 영역",
                action = "button",
                detail = "포인트",
                extras = JSONObject(mapOf("amount" to data.pointAmount)).toString()
            )
            originalPointHandler?.invoke(model)
        }

        // 할인권 클릭
        val originalVoucherHandler = data.handlers["discount_voucher"]
        data.handlers["discount_voucher"] = { model ->
            UblTracker.track(
                log = UblCategory.CLICK,
                ublNavi = navigation,
                area = "보유 혜택 영역",
                action = "button",
                detail = "할인권",
                extras = JSONObject(mapOf("amount" to data.discountVoucherAmount)).toString()
            )
            originalVoucherHandler?.invoke(model)
        }

        // 사용하기 버튼
        val originalUseHandler = data.handlers["use"]
        // Unlike the point and voucher wrappers, the use and all_view logs carry no extras.
        data.handlers["use"] = { model ->
            UblTracker.track(
                log = UblCategory.CLICK,
                ublNavi = navigation,
                area = "보유 혜택 영역",
                action = "button",
                detail = "보유 혜택 사용하기"
            )
            originalUseHandler?.invoke(model)
        }

        // 모두보기 버튼
        val originalAllViewHandler = data.handlers["all_view"]
        data.handlers["all_view"] = { model ->
            UblTracker.track(
                log = UblCategory.CLICK,
                ublNavi = navigation,
                area = "보유 혜택 영역",
                action = "button",
                detail = "모두보기"
            )
            originalAllViewHandler?.invoke(model)
        }

        // 미션 카드 클릭
        data.missions.forEach { mission ->
            val originalMissionHandler = mission.handlers["go_mission_information"]
            // The original handler is captured for each mission inside the loop, so each card
            // keeps its own. The log uses the mission id as detail and isMissionStatus as
            // mission_complete.
            mission.handlers["go_mission_information"] = { model ->
                UblTracker.track(
                    log = UblCategory.CLICK,
                    ublNavi = navigation,
                    area = "보유 혜택 영역",
                    action = "mission",
                    detail = mission.id,
                    extras = JSONObject(mapOf("mission_complete" to mission.isMissionStatus)).toString()
                )
                originalMissionHandler?.invoke(model)
            }
        }
    }
}
