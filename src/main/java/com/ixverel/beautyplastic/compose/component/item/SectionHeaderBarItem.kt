/*
 * Draws a section header bar from its model, plus a variant that lays a tooltip over the bar. The
 * variant swaps the model's detailHandler for a remembered lambda that launches
 * tooltipState.show(). The tooltip box is pinned to the top end of the bar. It is pushed down by
 * half the action height and pulled inward by a pointer offset. rememberTooltipPointerOffset works
 * out that offset by measuring the title and description with the same sizes found in
 * TooltipDimens.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.SectionHeaderBarBlock
import app.badge.bdsTooltipBox
import app.badge.rememberBdsTooltipState
import com.pritalix.bds.block.variable.Tooltip
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.theme.textStyleDefault
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModelGettable
import kotlinx.coroutines.launch

/**
 * A fixed inset from the end edge; the measured pointer offset is added to it.
 */
private val TOOLTIP_OFFSET = 18.dp

/**
 * GetModelDetailHandler() is called inside the click lambda. The handler is therefore looked up at
 * each click, not fixed when the bar is composed.
 */
@Composable
fun SectionHeaderBarItemComponent(model: SectionHeaderBarModelGettable) {
    // The badge is read once per composition and shared by the badge arguments; an empty badge
    // text hides the badge.
    val badgeData = model.GetSingleBadge()

    SectionHeaderBarBlock(
        size = model.size,
        showBadge = badgeData.text.isNotEmpty(),
        badgeStyle = badgeData.badgeColor,
        badgeText = badgeData.text,
        badgeIconUrl = badgeData.iconUrl,
        prefixText = model.prevTitleText,
        prefixColor = model.GetPrevTitlePointedTextColor(),
        titleText = model.titleText,
        titleColor = model.GetTitlePointedTextColor(),
        subTitleText = model.subTitleText,
        subTitleSuffix = model.reviewCountText,
        onClickAction = { model.GetModelDetailHandler().invoke() },
        cellAddon = model.createTrailingDisplay()
    )
}

/**
 * Shows the sample models from SectionHeaderBarItemSingletons in one column.
 */
@Composable
@Preview(showBackground = true)
fun SectionHeaderBarItemComponent_Preview() {
    with(SectionHeaderBarItemSingletons) {
        previewColumnList(
            listOf(
                xLargeLabelLambda, newTopSectionLambda, largeLabelLambda, hotSectionLambda, actionStylesLambda,
                iconActionLambda, iconSectionLambda, iconTextActionLambda, iconTextActionSection,
                foldableActionLambda, foldSectionLambda, moreActionLambda, countSection,
                noActionLambda, noActionSection, badgeOutlineLambda, outlineSectionLambda,
                withImageThumbnailLambda, imageThumbnailSectionLambda
            )
        )
    }
}

@Composable
fun SectionHeaderBarTooltipItemComponent(model: SectionHeaderBarModel) {
    // Without an auto-dismiss time, the tooltip stays until dismissed. With one, it closes after
    // that time.
    val tooltipState = rememberBdsTooltipState(
        isPersistent = model.tooltipAutoDismissMillis == null,
        timeoutMillis = model.tooltipAutoDismissMillis ?: 2500L
    )
    // This scope is tied to the composition, so a pending show is cancelled when the component
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    val pointerOffset = rememberTooltipPointerOffset(model)
    val actionSize = model.size.actionSize
    val density = LocalDensity.current
    // Half of the larger of two heights: the icon-with-text size, or the label font size turned
    // into dp. For example, a 20dp icon and a 14sp label at font scale 1 give max(20, 14) / 2 =
    // 10dp.
    val verticalOffset = maxOf(
        actionSize.iconWithTextSize,
        with(density) { actionSize.labelTextSize.fontSize.toDp() }
    ) / 2
    // The model's handler is replaced on every composition. remember keeps the same lambda until
    // the scope or the tooltip state changes. The lambda ignores its Model argument.
    model.detailHandler = remember<(Model) -> Unit>(coroutineScope, tooltipState) {
        {
            coroutineScope.launch { tooltipState.show() }
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The header is drawn first, so the tooltip box, as a later child of the Box, is drawn on
        // top of it.
        SectionHeaderBarItemComponent(model)
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = TOOLTIP_OFFSET + pointerOffset)
                .offset(y = verticalOffset)
        ) {
            // The anchor is empty, so the tooltip is placed by the enclosing box. A null title or
            // description leaves out that part.
            bdsTooltipBox(
                style = Tooltip.ColorStyle.WHITE,
                state = tooltipState,
                label = model.tooltipTitle?.let { AnnotatedString(it) },
                text = model.tooltipDescription?.let { AnnotatedString(it) },
                direction = TooltipDirection.BOTTOM,
                maxWidth = TooltipDimens.maxWidth,
                anchor = {}
            )
        }
    }
}

/**
 * ツールチップの幅を見積もり、その幅に比例したポインタの位置を返す
 */
@Composable
private fun rememberTooltipPointerOffset(model: SectionHeaderBarModel): Dp {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The value is recomputed only when the title, the description, the density or the measurer
    // changes.
    return remember(model.tooltipTitle, model.tooltipDescription, density, textMeasurer) {
        // This is the content width: 280 − 2 × 6 = 268dp.
        val contentMaxWidth = TooltipDimens.maxWidth - TooltipDimens.horizontalPadding * 2
        val title = model.tooltipTitle
        val titleWidth = if (title != null) {
            val iconWidth = TooltipDimens.iconSize + TooltipDimens.iconSpacing
            // The title gets one line of at most 268 − 16 = 252dp, and 16dp is added back for the
            // icon and gap.
            val titleMaxWidth = (contentMaxWidth - iconWidth).coerceAtLeast(0.dp)
            iconWidth + with(density) {
                textMeasurer.measure(
                    text = AnnotatedString(title),
                    style = TooltipDimens.textStyle,
                    maxLines = 1,
                    constraints = Constraints(maxWidth = titleMaxWidth.roundToPx())
                ).size.width.toDp()
            }
        } else {
            0.dp
        }
        val description = model.tooltipDescription
        // No maxLines is given, so the description may wrap at 268dp; the measured width is that
        // of its widest line. The result is the bubble width times 0.042857144. The bubble width
        // is 12dp of padding plus the wider content, capped at 280dp. For example, a 100dp
        // description gives 112 × 0.042857144 ≈ 4.8dp, and a full 280dp bubble gives 12dp.
        val descriptionWidth = if (description != null) {
            with(density) {
                textMeasurer.measure(
                    text = AnnotatedString(description),
                    style = TooltipDimens.textStyle,
                    constraints = Constraints(maxWidth = TooltipDimens.descriptionMaxWidth.roundToPx())
                ).size.width.toDp()
            }
        } else {
            0.dp
        }
        (TooltipDimens.horizontalPadding * 2 + maxOf(titleWidth, descriptionWidth))
            .coerceAtMost(TooltipDimens.maxWidth) * 0.042857144f
    }
}

/**
 * The sizes TooltipUnit draws with: a 280dp bubble padded 6dp across, a 12dp title icon 4dp before
 * the title, a 268dp description, and 12sp text on 18sp lines.
 */
private object TooltipDimens {
    val maxWidth = 280.dp
    val horizontalPadding = 6.dp
    val iconSize = 12.dp
    val iconSpacing = 4.dp
    val descriptionMaxWidth = 268.dp
    val textStyle = textStyleDefault.copy(fontSize = 12.sp, lineHeight = 18.sp)
}
