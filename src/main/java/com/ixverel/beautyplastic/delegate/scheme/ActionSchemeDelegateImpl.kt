/*
 * Runs the mission-achievement reward flow for a view model and reports how it ends through two
 * shared flows. handleMissionAchievement calls the point reward use case inside viewModelScope and
 * branches on the outcome: it opens the reward screen, asks for marketing push consent, or shows a
 * toast. On the consent path a check dialog is shown, and a successful consent call reruns the
 * original action, so the reward is requested again. The reward, toast, close-button and
 * consent-failure paths emit on resultFlow, while a silent outcome emits on neither flow.
 */
package com.ixverel.beautyplastic.delegate.scheme

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.action.ActionResult
import com.ixverel.beautyplastic.domain.usecase.action.MarketingPushPopupUseCase
import com.ixverel.beautyplastic.domain.usecase.action.PointRewardActionUseCase
import com.ixverel.beautyplastic.domain.usecase.action.PointRewardOutcome
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import delegate.ActionSchemeDelegate
import app.request.ActionDialogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.navigation2.AppNavigator
import navigation.navigate
import app.resources3.ResourceIds2
import reward.RewardEvents

/**
 * Both use cases default to new instances, so callers only supply the view model. Every coroutine
 * here runs in that view model's scope.
 */
class ActionSchemeDelegateImpl(
    private val viewModel: ActionViewModel,
    private val pointRewardActionUseCase: PointRewardActionUseCase = PointRewardActionUseCase(),
    private val marketingPushPopupUseCase: MarketingPushPopupUseCase = MarketingPushPopupUseCase(),
) : ActionSchemeDelegate {

    // Emitted only when a point reward was actually granted.
    private val claimFlow = MutableSharedFlow<Unit>()

    // Emitted whenever an action finishes; replays the last event to late collectors.
    private val resultFlow = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Collectors get read-only views. claimFlow has no replay, so a collector that subscribes
     * after a grant misses it.
     */
    override fun observeClaim(): SharedFlow<Unit> = claimFlow.asSharedFlow()
    override fun observeResult(): SharedFlow<Unit> = resultFlow.asSharedFlow()

    override fun handleMissionAchievement() {
        viewModel.viewModelScope.launch {
            when (val outcome = pointRewardActionUseCase()) {
                is PointRewardOutcome.Success -> {
                    viewModel.navigate {
                        AppNavigator.navigatePointReward(
                            outcome.point,
                            outcome.tier,
                            outcome.amplitudeScheme,
                            outcome.brazeScheme,
                        )
                    }
                    // claimFlow has no buffer, so its emit suspends until each current collector
                    // has taken the value. resultFlow is therefore emitted only after claim
                    // collectors have received theirs.
                    RewardEvents.notifyRewarded()
                    claimFlow.emit(Unit)
                    resultFlow.emit(Unit)
                }

                is PointRewardOutcome.MarketingPushPopup -> {
                    // The reference to this method is the retry action, run again once consent
                    // succeeds.
                    showMarketingPushPopup(::handleMissionAchievement)
                }

                is PointRewardOutcome.AlreadyTake -> {
                    // Nothing was granted, so only resultFlow is emitted and claimFlow is not.
                    viewModel.showToast("이미 혜택을 받으셨습니다")
                    resultFlow.emit(Unit)
                }

                is PointRewardOutcome.Silent -> Unit
            }
        }
    }

    private fun showMarketingPushPopup(action: () -> Unit) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.showDialog(
                ActionDialogEvent(
                    CheckDialogBuilder()
                        .setCheckbox("마케팅 정보 수신 동의가 필요합니다")
                        .setMessage("혜택을 받으시려면\n마케팅 앱 푸시 수신에 동의해주세요")
                        .setNegativeButton(Global.requireAppContext().getString(ResourceIds2.agree)) {
                            // The button labelled with the agree string starts the consent request
                            // and passes the retry action through.
                            handleMarketingPushPopup(action)
                        }
                        .setPositiveButton(Global.requireAppContext().getString(ResourceIds2.close)) {
                            // Button callbacks are not suspending, so emitting needs its own
                            // coroutine. Closing ends the flow without a claim.
                            viewModel.viewModelScope.launch {
                                resultFlow.emit(Unit)
                            }
                        },
                ),
            )
        }
    }

    private fun handleMarketingPushPopup(action: () -> Unit) {
        viewModel.viewModelScope.launch {
            when (marketingPushPopupUseCase()) {
                is ActionResult.Success -> action()

                is ActionResult.Fail -> {
                    // resultFlow is still emitted after the error toast, so observers learn that
                    // the action finished.
                    viewModel.showToast("마케팅 정보 수신 동의 중 오류가 발생했습니다")
                    resultFlow.emit(Unit)
                }
            }
        }
    }

}
