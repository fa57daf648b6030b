/*
 * Carries the home benefits block read from JSON by Gson field names (a point amount, a discount
 * voucher amount and a list of missions) and draws it with HomeBenefitItemComponent. Its Gettable
 * properties hand these values to the view. The detail handler and the named handlers are set only
 * in bindData, so it must run before they can fire. Each handler pushes a fixed deep link, or the
 * model's own scheme, onto the ActionViewModel passed in. Each mission also gets a handler that
 * reports its card click.
 */
package com.ixverel.beautyplastic.model.content.home

import android.content.Context
import androidx.compose.runtime.Composable
import app.sideeffect3.NavigationHelper
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.home.HomeBenefitItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.RecommendationViewModel

data class HomeBenefitsModel(
    @SerializedName("point_amount")
    val pointAmount: Long = 0L,

    @SerializedName("discount_voucher_amount")
    val discountVoucherAmount: Long = 0L,

    @SerializedName("missions")
    val missions: List<Mission> = listOf(),
) : Model(), ModelComposable, ModelDataBindable, BenefitsGettable {
    /**
     * These keys name the callbacks that bindData stores. HANDLER_GO_MISSION_INFORMATION goes into
     * each Mission's handlers, and the others go into this model's own handlers.
     */
    companion object {
        const val HANDLER_ALL_VIEW = "all_view"
        const val HANDLER_POINT = "point"
        const val HANDLER_DISCOUNT_VOUCHER = "discount_voucher"
        const val HANDLER_USE = "use"
        const val HANDLER_GO_MISSION_INFORMATION = "go_mission_information"

        private fun openPointHistory(viewModel: ActionViewModel, model: Model) {
            viewModel.push("babi://v7/detail/point_history")
        }

        private fun openDiscountVoucherList(viewModel: ActionViewModel, model: Model) {
            viewModel.push("babi://v6/detail/prepayment_events/discount_voucher/list?type=wallet")
        }

        private fun openBenefitZone(viewModel: ActionViewModel, model: Model) {
            viewModel.push("babi://v6/detail/benefit_zone")
        }

        private fun openPrepaymentEvents(viewModel: ActionViewModel, model: Model) {
            viewModel.push("babi://v7/detail/event/treatments?category_id=prepayment_event")
        }

        private fun openMissionDetail(mission: Mission, viewModel: ActionViewModel, model: Model) {
            // Nothing happens when the mission has no id or the view model is not a
            // RecommendationViewModel. Otherwise the id is passed on, with the mission's enabled
            // state as isComplete and its action type as type.
            mission.id?.let {
                (viewModel as? RecommendationViewModel)?.onClickMissionCard(
                    missionId = it,
                    isComplete = mission.isEnabled(),
                    type = mission.getActionType()
                )
            }
        }

        private fun openScheme(self: HomeBenefitsModel, viewModel: ActionViewModel, item: Model) {
            // Nothing is pushed when the model's scheme is null or empty.
            if (!self.scheme.isNullOrEmpty()) {
                viewModel.push(self.scheme)
            }
        }
    }

    override val benefits: List<Mission> get() = missions
    /**
     * benefitAmount reads pointAmount and benefitPeriod reads discountVoucherAmount; both are 0
     * when the constructor is called without them.
     */
    override val benefitAmount: Long
        get() = pointAmount
    override val benefitPeriod: Long
        get() = discountVoucherAmount

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        detailHandler = { item ->
            openScheme(this, viewModel, item)
        }
        this.handlers[HANDLER_POINT] = { item ->
            openPointHistory(viewModel, item)
        }
        this.handlers[HANDLER_DISCOUNT_VOUCHER] = { item ->
            openDiscountVoucherList(viewModel, item)
        }
        this.handlers[HANDLER_ALL_VIEW] = { item ->
            openBenefitZone(viewModel, item)
        }
        this.handlers[HANDLER_USE] = { item ->
            openPrepaymentEvents(viewModel, item)
        }
        // Each closure captures its own mission element, so a tap on any card reports that card's
        // id and not the id of the last mission in the list.
        this.missions.forEach { element ->
            element.handlers[HANDLER_GO_MISSION_INFORMATION] = { item ->
                openMissionDetail(element, viewModel, item)
            }
        }
    }

    @Composable
    override fun ComposeModel() {
        HomeBenefitItemComponent(this)
    }
}
