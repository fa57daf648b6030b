/*
 * Builds the fixed home service menu of eight entries, each with an icon, a label and a babi deep
 * link. Only the event entry depends on the TreatmentsTabDefault A/B variation. The whole build
 * runs on Dispatchers.IO, and the result is always MenuResult.Success.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.viewmodel.home.ServiceMenuViewModel
import io.hackle.sdk.common.Variation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnterServiceMenuUseCase {
    suspend operator fun invoke(): MenuResult = withContext(Dispatchers.IO) {
        val abTestVariation =
            RemoteConfigManager.getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.TreatmentsTabDefault)

        // variation B opens the event list on the treatments tab instead of surgery
        val tabCategory = if (abTestVariation == Variation.B) "treatments" else "surgery"

        // Entries are returned in this order. The app payment entry always targets the treatments
        // event list filtered by category_id, whatever the variation.
        val items = listOf(
            ServiceMenuViewModel.Menu(R.drawable.service_menu_event, "이벤트", "babi://v7/detail/event/" + tabCategory),

            ServiceMenuViewModel.Menu(
                R.drawable.service_menu_app_payment,
                "앱결제",
                "babi://v7/detail/event/treatments?category_id=prepayment_event"
            ),

            ServiceMenuViewModel.Menu(R.drawable.service_menu_doctor, "의사", "babi://v7/detail/doctor/surgery"),

            ServiceMenuViewModel.Menu(R.drawable.service_menu_hospital, "병원", "babi://v7/detail/hospital/surgery"),

            ServiceMenuViewModel.Menu(
                R.drawable.service_menu_exhibition,
                "기획전",
                "babi://v7/detail/crm_exhibitions/surgery"
            ),

            ServiceMenuViewModel.Menu(
                R.drawable.service_menu_treatment_review,
                "시술후기",
                "babi://v7/detail/review/surgery"
            ),

            ServiceMenuViewModel.Menu(
                R.drawable.service_menu_event_ask_memo,
                "발품후기",
                "babi://v7/detail/event_ask_memo/surgery"
            ),

            ServiceMenuViewModel.Menu(R.drawable.service_menu_side_effect_review, "부작용후기", "babi://v7/detail/side_effect")
        )
        MenuResult.Success(items)
    }
}
