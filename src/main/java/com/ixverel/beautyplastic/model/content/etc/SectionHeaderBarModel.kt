/*
 * Holds every display value for a section header bar and exposes it through the gettable
 * interface, so renderers read title, sub text, colors, badge, thumbnail and trailing addon rather
 * than the raw fields. Nullable inputs are turned into empty strings, zero or null where the
 * interface asks for them. ComposeModel picks the tooltip or plain item component, and bindData
 * hands the model to a binder together with a context and view model. Because all fields are vals
 * in a data class, a change such as a fold toggle takes a new instance, for example made with
 * copy.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.binding.SectionHeaderBarBinder

import app.talk.cell.CellAddon

import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarTooltipItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * onClickFold only reports a Boolean to the caller; the shown fold state changes only if the
 * caller supplies a model with a new fold value.
 */
data class SectionHeaderBarModel(
    override val size: SectionHeaderBar.Size = SectionHeaderBar.Size.LARGE,
    val title: String,
    val titlePointColor: Color? = null,
    val image: String? = null,
    val subText: String? = null,
    val subTextPointColor: Color? = null,
    val prevTitle: String? = null,
    val prevTitlePointColor: Color? = null,
    override val rating: Float? = null,
    val reviewCount: Int? = null,
    val badgeOutline: Boolean = false,
    val badgeText: String? = null,
    val badgeColor: BadgeColorStyle = BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill,
    val badgeIconId: Int? = null,
    val badgeIconUrl: String? = null,
    val iconId: Int? = null,
    val iconUrl: String? = null,
    val labelText: String? = null,
    val foldable: Boolean = false,
    val fold: Boolean = true,
    val onClickFold: (Boolean) -> Unit = {},
    val totalCount: Int? = null,
    val tooltipTitle: String? = null,
    val tooltipDescription: String? = null,
    val tooltipAutoDismissMillis: Long? = null,
) : Model(), ModelDataBindable, ModelComposable, SectionHeaderBarModelGettable{

    override val titleText: String
        get() {
            return title
        }
    @Composable
    override fun GetTitlePointedTextColor(): Color? {
        return titlePointColor
    }
    override val isBadgeOutline: Boolean
        get() {
            return badgeOutline
        }

    // Fold toggle wins, then a label, then an icon, then the more-count, else nothing.
    override fun createTrailingDisplay(): CellAddon {
        return when {
            foldable -> {
                CellAddon.Foldable(
                    fold = fold,
                    clickFoldable = onClickFold
                )
            }
            labelText != null -> {
                CellAddon.IconText(
                    iconUrl = iconUrl,
                    iconId = iconId,
                    labelText = labelText
                )
            }
            iconUrl != null || iconId != null -> {
                CellAddon.Icon(
                    iconUrl = iconUrl,
                    iconId = iconId
                )
            }
            totalCount != null -> {
                CellAddon.More(
                    if (totalCount != 0) {
                        FormatUtils.formatKoreanCount(totalCount)
                    } else {
                        ""
                    }
                )
            }
            else -> {
                CellAddon.Empty
            }
        }
    }

    @Composable
    override fun ComposeModel() {
        // Only tooltipTitle decides the tooltip variant; a description or auto-dismiss time
        // without a title still renders the plain item.
        if (tooltipTitle != null) {
            SectionHeaderBarTooltipItemComponent(this)
        } else {
            SectionHeaderBarItemComponent(this)
        }
    }

    override fun GetImageThumbnail(): String {
        // A missing image reads as an empty string because the interface getter is non-null.
        return image ?: ""
    }

    override fun GetMoreTextCount(): Int {
        // A null total and an explicit 0 both read as 0 here, though createTrailingDisplay treats
        // them differently.
        return totalCount ?: 0
    }

    override fun GetSingleBadge(): BadgeData {
        // The badge size follows the header size, so a LARGE header gets that size's badge;
        // missing text becomes an empty string.
        return BadgeData(
            text = badgeText ?: "",
            badgeSize = size.badgeSize,
            badgeColor = badgeColor,
            iconUrl = badgeIconUrl,
            iconId = badgeIconId,
        )
    }

    override val subTitleText: String?
        get() {
            return subText
        }

    override val reviewCountText: String?
        get() {
            // A null count yields null text rather than a formatted zero.
            val count = reviewCount ?: return null
            return FormatUtils.formatKoreanCount(count)
        }

    override val prevTitleText: String?
        get() {
            return prevTitle
        }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Delegates explicitly to the ModelComposable implementation of this member.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    @Composable
    override fun GetPrevTitlePointedTextColor(): Color? {
        return prevTitlePointColor
    }

    @Composable
    override fun GetSubTitlePointedTextColor(): Color? {
        return subTextPointColor
    }
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // A new binder instance is created on every call.
        SectionHeaderBarBinder().bind(this, context, viewModel)
    }


    // Groups the same badge settings, with the same defaults, as the top-level badge fields.
    data class Badge(
        val badgeOutline: Boolean = false,
        val badgeColor: BadgeColorStyle = BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill,
        val badgeText: String? = null,
        val badgeIconUrl: String? = null,
        val badgeIconId: Int? = null
    )
}
