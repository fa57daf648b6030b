/*
 * Draws an empty-state block: an optional icon, a title, a description and an optional button,
 * stacked and centred in a full-width box. The box's height and background come from the `Empty`
 * model. Its height is chosen in a fixed order of precedence. The spacers between parts appear
 * only when the parts next to them do.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.Empty

@Composable
fun EmptyListSmallItemComponent(
    empty: Empty,
    color: Color = SemanticColorToken.Content.Neutral.subtle,
    space: Dp = 10.dp
) {
    // A numeric `viewHeight`, converted to dp, wins over `composeViewHeight`. If both are null,
    // `fixedHeight` is null and the box fills the available height.
    val fixedHeight = empty.viewHeight?.dp ?: empty.composeViewHeight

    var mod: Modifier = Modifier.fillMaxWidth()
    // `wrapContentHeight` wins over any fixed height. For example, with `wrapContentHeight` true
    // and `viewHeight` 200, the box still wraps its content.
    mod =
        if (empty.wrapContentHeight) mod.wrapContentHeight()
        else if (fixedHeight != null) mod.height(fixedHeight)
        else mod.fillMaxHeight()

    val bg = empty.composeBackgroundColor
    // The background is added before the padding, so the colour also covers the 24dp side insets.
    if (bg != null) mod = mod.background(bg)

    // The padding follows the background, so it only insets the content; moving it earlier would
    // leave the inset edges uncoloured.
    mod = mod.padding(horizontal = 24.dp)

    Box(modifier = mod) {
        // The column is centred in the box as a whole, while its children stack from the top in
        // order.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val icon = empty.composeIcon
            if (icon != null) {
                var im: Modifier = Modifier
                // Each dimension is set only when the model gives it; an unset one is left to the
                // image's own sizing.
                empty.iconWidth?.let { im = im.width(it.dp) }
                empty.iconHeight?.let { im = im.height(it.dp) }

                // With no icon colour the filter is null, so the icon keeps its own colours.
                val colorFilter = empty.composeIconColor?.let { c ->
                    ColorFilter.tint(c)
                }

                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = im,
                    colorFilter = colorFilter
                )
                // The `space` gap between icon and title is added only when an icon is drawn.
                Spacer(Modifier.height(space))
            }

            // The `color` parameter is applied to the title only.
            TitleBlock(empty, color, BdsTypography.headingSDefault, textAlign = TextAlign.Center)

            // The 6dp gap is added only when both title and description are non-empty, so a lone
            // title or description gets no stray space.
            if (empty.GetTitle().isNotEmpty() && empty.GetDescription().isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
            }

            DescriptionBlockComponent(
                empty,
                style = BdsTypography.bodyMDefault,
                textAlign = TextAlign.Center
            )

            // The button and its 20dp top gap appear only for a non-null, non-empty `buttonTitle`.
            if (!empty.buttonTitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    color = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                    size = ButtonDefault.Size.MEDIUM,
                    text = empty.buttonTitle
                ) {
                    // Tapping the button calls `invokeDetailHandler` on the same `Empty` model
                    // that supplied the content.
                    empty.invokeDetailHandler()
                }
            }
        }
    }
}
