/*
 * Mission data that Gson fills, shown as a list item through the compose and data-binding
 * interfaces. ComposeModel sets ctaText from the state before it draws MissionItemComponent.
 * bindData then installs a detail handler that opens the scheme it is given and tracks the click
 * with the current ctaText, so tracking uses the label from the last composition. Equality looks
 * only at the base model, state and achievements.
 */
package com.ixverel.beautyplastic.model.content.mission

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.MissionItemComponent
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.utils.parseColorOrDefault
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.util.Date

class Mission: Model(), ModelDataBindable, ModelComposable, MissionGettable {

    @get:JvmName("iconImageValue") var iconImage: String? = null
    @get:JvmName("nameValue") var name: String? = null
    @get:JvmName("descriptionValue") var description: String? = null
    @get:JvmName("stateValue") var state: MissionState? = null
    private var total: Int? = null
    private var current: Int? = null
    private var benefit: Int? = null
    @get:JvmName("achievementsValue") var achievements: List<Achievement>? = null
    private var expiredAt: Date? = null
    @get:JvmName("ctaTextValue") var ctaText: String? = null
    private var bgColor: String? = null
    /**
     * Gson reads the JSON key mission_type into this field; getActionType maps it to an enum.
     */
    @SerializedName("mission_type") private var missionType: Int? = null

    fun getName(): String? = name
    /**
     * When expiredAt is null, both arguments are the same current server time, so the remaining
     * time is the zero interval.
     */
    fun getRemainingTime(): DateUtils.RemainTime = DateUtils.getRemainTime(ServerClock.getCurrentTime(), expiredAt ?: ServerClock.getCurrentTime())
    fun getState(): MissionState? = state
    /**
     * False when state is null.
     */
    fun isStateActive(): Boolean = state?.isInProgress() == true
    @Composable override fun GetBackgroundColor(): Color = bgColor.parseColorOrDefault()
    override fun GetDescription(): String = description ?: ""
    override fun GetImageThumbnail(): String = iconImage ?: ""

    override fun GetTitle(): String = name ?: ""
    @Composable
    override fun ComposeModel() {
        // This overwrites any ctaText from the server on every composition: one label when state
        // is COMPLETE, the other for any other state, including null.
        ctaText = (if (state == MissionState.COMPLETE) "완료" else "받으러 가기")
        MissionItemComponent(this)
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    /**
     * Only a COMPLETE mission is enabled; null and every other state are not.
     */
    override fun isEnabled() = state == MissionState.COMPLETE

    /**
     * The cast gives null when context is not an Activity, and that null is passed on to
     * handleScheme. The tracked id, name and ctaText are read when the handler runs, not when it
     * is bound.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        detailHandler = {
            SchemeHandler.handleScheme(context as? Activity, it.scheme)
            EventTracker.trackMissionCta(id, name, ctaText)
        }
    }

    fun getAchievements(): List<Achievement>? = achievements
    fun getCtaText(): String? = ctaText
    fun getDescription(): String? = description
    fun getIconImage(): String? = iconImage
    /**
     * A null missionType, or a number with no match, gives null.
     */
    fun getActionType(): MissionActionType? = MissionActionType.fromValue(missionType)

    /**
     * Other fields, such as name or expiredAt, do not affect equality once the base check, state
     * and achievements match.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && (other is Mission) && state == other.state && achievements == other.achievements
    }

    /**
     * Starts from the base hash and, for each field, multiplies by 31 and adds that field's hash.
     * Null fields add 0; for example, total = 3 adds 3 at that step.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (iconImage?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (total ?: 0)
        result = 31 * result + (current ?: 0)
        result = 31 * result + (benefit ?: 0)
        result = 31 * result + (achievements?.hashCode() ?: 0)
        result = 31 * result + (expiredAt?.hashCode() ?: 0)
        result = 31 * result + (ctaText?.hashCode() ?: 0)
        return result
    }
}
