/*
 * Shows a point reward screen whose values come from intent extras that createIntent writes under
 * the companion's keys and the lazy properties read back, falling back to 0 points and tier 1 when
 * an extra is absent. On create, a non-zero point amount logs an impression event and hands the
 * Braze scheme, if any, to the tracker. ComposeContent then draws PointRewardScreen with callbacks
 * that finish the activity or push a deep link through the view model.
 */
package com.ixverel.beautyplastic.activity.pointreward

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PointRewardActivity : BaseComposeActivity<ActionViewModel>() {

    /**
     * A missing extra reads as 0, which makes onCreate skip all tracking.
     */
    private val pointAmount: Int by lazy { intent.getIntExtra(EXTRA_POINT_KEY, 0) }
    private val tierLevel: Int by lazy { intent.getIntExtra(EXTRA_TIER_KEY, 1) }
    private val brazeScheme: String? by lazy { intent.getStringExtra(EXTRA_BRAZE_SCHEME_KEY)}
    private val amplitudeScheme: String? by lazy { intent.getStringExtra(EXTRA_AMPLITUDE_SCHEME_KEY)}
    /**
     * Read from remote config only on first access, so the value stays fixed for the activity's
     * lifetime.
     */
    private val chuseokThemeEnabled: Boolean by lazy { loadChuseokThemeFlag() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(pointAmount != 0) {
            // Null when there is no Braze scheme or the scheme has no mission_id query parameter.
            val missionId = brazeScheme?.let { Uri.parse(it) }?.getQueryParameter("mission_id")

            // Serialized by Gson into a shape like
            // {"impression":[{"point_amount":500,"mission_id":"m1"}]}.
            val arg = mapOf(
                "impression" to mutableListOf(
                    CollectionUtils.removeNullValues<String, Any>(
                        mapOf(
                            "point_amount" to pointAmount,
                            "mission_id" to missionId,
                        )
                    )
                )
            )

            EventTracker.instance.logImpression(
                UblNavigation.MAIN_HOME.setNavigationMap(mapOf("category_tab" to "For You")),
                GsonUtils.gson.toJson(arg)
            )

            brazeScheme?.let {
                EventTracker.instance.trackBrazeScheme(it)
            }
        }
    }

    override fun viewModelClass() = ActionViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        // Without a view model nothing is composed.
        val viewModel = this.viewModel ?: return

        // Confirm and close both just finish the activity, while reward opens the prepayment event
        // treatments link.
        PointRewardScreen(
            pointAmount,
            tierLevel,
            chuseokThemeEnabled,
            onConfirm = this::finish,
            onClose = { finish() },
            onReward = {
                viewModel.push("babi://v7/detail/event/treatments?category_id=prepayment_event")
            }
        )

        OldScreenSideEffect(viewModel) {}
    }

    private fun loadChuseokThemeFlag(): Boolean {
        return RemoteConfigManager.isFeatureOn(RemoteConfigManager.HackleFeatureFlagKey.PointRewardChuseokTheme)
    }

    companion object {
        private const val EXTRA_POINT_KEY = "extra_point"
        private const val EXTRA_TIER_KEY = "extra_tier"
        private const val EXTRA_BRAZE_SCHEME_KEY = "extra_braze_scheme"
        private const val EXTRA_AMPLITUDE_SCHEME_KEY = "extra_amplitude_scheme"

        /**
         * The tier parameter defaults to 1, the same fallback the tierLevel property uses.
         */
        fun createIntent(
            context: Context,
            point: Int,
            tier: Int = 1,
            brazeScheme: String? = null,
            amplitudeScheme: String? = null,
        ): Intent {
            return Intent(context, PointRewardActivity::class.java).apply {
                putExtra(EXTRA_POINT_KEY, point)
                putExtra(EXTRA_TIER_KEY, tier)
                putExtra(EXTRA_BRAZE_SCHEME_KEY, brazeScheme)
                putExtra(EXTRA_AMPLITUDE_SCHEME_KEY, amplitudeScheme)
            }
        }
    }
}
