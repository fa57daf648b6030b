/*
 * Immutable data model for a top banner cell. TopBannerItemComponent renders it through
 * TopBannerGettable, and TopBannerBinder binds it to an ActionViewModel. Constructor values are
 * exposed as they are, except the achievement label and the expiry time, which are derived.
 */
package com.ixverel.beautyplastic.model.content.banner

import android.content.Context
import androidx.compose.runtime.Composable
import app.binding.TopBannerBinder
import com.ixverel.beautyplastic.compose.component.item.TopBannerItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

data class TopBanner(
    private val bgImage: String = "",
    private val iconImage: String = "",
    private val title: String = "",
    private val subtitle: String = "",
    private val expiryAt: Date? = null,
    private val achievementsCount: Int = 0,
    private val rewardsCount: Int = 0,
    private val button: String = "",
    private val enable: Boolean = true,
    override var onClick: ((Any?) -> Unit)? = null,
):
    Model(),
    ModelComposable,
    TopBannerGettable,
    ModelDataBindable {

    companion object {
       private val _achievementCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)
       private val _achievementCompleteFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    }
    @Composable
    override fun composeContent() {
        TopBannerItemComponent(gettable = this)
    }
    override fun getButtonText(): String {
        return button
    }
    override fun getBgImage(): String {
        return bgImage
    }
    override fun getIconImage(): String {
        return iconImage
    }
    override fun GetTitle(): String {
        return title
    }

    /**
     * Context is unused; binding goes to a new TopBannerBinder on each call.
     */
    override fun bindData(context: Context,viewModel: ActionViewModel) {
        TopBannerBinder().bind(this,viewModel)
    }
    /**
     * Formats the two counts as a fraction before a fixed suffix, so 3 and 10 give "3/10" followed
     * by the suffix.
     */
    override fun getAchievementLabel(): String {
        val achievementCount = achievementsCount.toString()
        val rewardsCount = rewardsCount.toString()
        return "$achievementCount/${rewardsCount}회 후기 조회"
    }
    /**
     * Expiry in epoch milliseconds from Date.time, or 0 when no expiry date is set.
     */
    override fun getExpiryTime(): Long {
        return expiryAt?.time ?: 0L
    }


    /**
     * typeNames maps every entry to its type string, which here gives a one-element list holding
     * "top.banner".
     */
    enum class ModelType(private val type: String) {
        TOP_BANNER("top.banner");
        fun getType() = type
        companion object {
            val typeNames get() = entries.map { it.getType() }
        }
    }

    fun isEnabled() = enable
    override fun getSubtitle(): String {
        return subtitle
    }

}
