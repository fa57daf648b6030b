/*
 * Describes a themed exhibition parsed through Gson field names. Integer tag codes 101–107 and 199
 * drive most of its behaviour. ComposeModel picks the Compose item to show, GetSingleBadge and
 * GetBadgeList turn the tags into badge text, colour, icon and tint, and bindData hands the legacy
 * view path to ExhibitionBinder. equals and hashCode come from Model, while isEqualTo compares the
 * full content, including the attached events.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.BestExhibitionItemComponent
import com.ixverel.beautyplastic.compose.component.item.ExhibitionItemComponent
import com.ixverel.beautyplastic.compose.component.item.exhibitionFeedItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel


import app.resources3.DrawableRes

import binder.ExhibitionBinder

data class Exhibition(
    val title1: String = "",
    val title2: String = "",
    @SerializedName("theme_tags")
    val tags: List<Int> = emptyList(),
    @SerializedName("bg_thumbnail_color")
    private val thumbnailBackground: String = "",
    @SerializedName("bg_thumbnail_image")
    private val thumbnailImage: String? = null,
) : Model(),
    ModelDataBindable,
    ModelComposable,
    ExhibitionGettable {
    /**
     * The setter gets a JVM name because the property's generated setIndex(Integer) would
     * otherwise clash with the explicit setIndex(Int?) below.
     */
    @set:JvmName("setIndexValue") var index: Int? = null

    fun hasBestTag() = tags.contains(101)

    fun setIndex(index: Int?) {
        this.index = index
    }

    @Composable
    override fun ComposeModel() {
        // The feed type wins over the best tag, so a feed-typed exhibition tagged 101 still
        // renders as a feed item.
        if (type == "crm_exhibition.cell.feed") {
            exhibitionFeedItem(getter = this)
        } else if (hasBestTag()) {
            BestExhibitionItemComponent(
                exhibition = this,
            )
        } else {
            ExhibitionItemComponent(
                exhibition = this,
            )
        }
    }

    override fun GetTitle(): String {
        return title1
    }
    override fun GetSubTitle(): String {
        return title2
    }
    /**
     * This list is mutable and is returned as-is by both exhibitionEvents and models, so both
     * always see the same list.
     */
    var events : List<Model> = emptyList()
    override val exhibitionEvents: List<Model>
        get() = events
    val models: List<Model>
        get() = events
    override val thumbnailBackgroundValue: String
        get()= thumbnailBackground
    override fun GetSingleBadge(): BadgeData {
        // The planned tag 199 overrides everything else, and otherwise only the first tag is
        // consulted. For example, tags [105, 101] give the 105 label, and an empty tag list gives
        // empty text.
        val defaultTitle = when {
            hasPlannedTag() -> "앱결제 기획전"
            else -> {
                when (tags.firstOrNull()) {
                    101 -> "베스트 기획전"
                    102 -> "예시앱 단독 기획전"
                    103 -> "최저가 보장 기획전"
                    104 -> "입소문 난 기획전"
                    105 -> "새로 나온 기획전"
                    106 -> "앱결제 특가 기획전"
                    107 -> "핫딜 기획전"
                    else -> ""
                }
            }
        }
        return BadgeData(text = defaultTitle, badgeColor = BadgeDefault.ColorStyle.DIMMED.fill)
    }
    override fun GetBadgeList(): List<BadgeData> {
        // Produces one badge per tag, in tag order. A code outside 101–107 still yields a badge,
        // with empty text, no icon and no tint.
        return tags.map { tag ->
            val badgeText = when (tag) {
                101 -> "BEST"
                102 -> "예시앱 단독"
                103 -> "최저가 보장"
                104 -> "입소문"
                105 -> "새로 나온"
                106 -> "앱결제 특가"
                107 -> "이달의 핫딜"
                else -> ""
            }
            // Badge colour values are the tag codes offset by 1000.
            val colorStyle: BadgeColorStyle = BadgeTextView.BadgeTextViewColor.fromValue(tag + 1000).getColorStyle()
            val icon: Int? = when (tag) {
                101 -> DrawableRes.ic_badge_best
                102 -> DrawableRes.ic_badge_exclusive
                103 -> DrawableRes.ic_badge_lowest_price
                104 -> DrawableRes.ic_badge_word_of_mouth
                105 -> DrawableRes.ic_badge_new
                106 -> DrawableRes.ic_badge_app_payment
                107 -> DrawableRes.ic_badge_hot_deal
                else -> null
            }
            // This is the icon tint. Tag 101 takes a palette colour, and the other known tags use
            // fixed ARGB values.
            val color: Color? = when (tag) {
                101 -> AtomicColorPalette.Yellow.c800
                102 -> Color(0xFF7264FF)
                103 -> Color(0xFF0E70FD)
                104 -> Color(0xFFAA24FD)
                105 -> Color(0xFF00C27C)
                106 -> Color(0xFFFF528D)
                107 -> Color(0xFFF82D3E)
                else -> null
            }

            BadgeData(
                text = badgeText,
                badgeColor = colorStyle,
                iconId = icon,
                iconTint = color
            )
        }
    }

    /**
     * Code 199 marks a planned exhibition and takes priority in GetSingleBadge.
     */
    override fun hasPlannedTag() = tags.contains(199)

    override fun GetImageThumbnail(): String {
        // A missing image URL comes back as an empty string rather than null.
        return thumbnailImage ?: ""
    }
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        ExhibitionBinder().bind(
                data = this,
                context = context,
                viewModel = viewModel,
        )
    }
    /**
     * Unlike equals, this compares every constructor property, including the private thumbnail
     * fields, and also the events list.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return super<Model>.isEqualTo(other)
                && other is Exhibition
                && title1 == other.title1
                && title2 == other.title2
                && tags == other.tags
                && thumbnailBackground == other.thumbnailBackground
                && thumbnailImage == other.thumbnailImage
                && events == other.events
    }
    @Composable
    override fun composeViewControlledModel(block : ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }
    override fun createTrackingAction(type: String): () -> Unit {
        // The lambda reads id and index when it runs, not when it is created, so a later setIndex
        // changes what gets tracked.
        return { EventTracker.trackExhibition(id, index, tags, type) }
    }
    override fun createClickAction(): () -> Unit {
        return { invokeDetailHandler() }
    }

    // Equality is left to Model instead of the data class properties.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
    /**
     * hashCode stays consistent with the Model-based equals, so it also ignores the properties
     * declared in this class.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

}
