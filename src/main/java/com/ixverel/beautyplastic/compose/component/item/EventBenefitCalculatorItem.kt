/*
 * Shows one tappable bordered card summarising an event benefit: a fixed badge, a line of text
 * built from a string resource and the calculator's maximum mission price, and a trailing icon.
 * The whole card's click is handed to clickableWithHandler along with the same calculator object,
 * so this composable holds no state of its own.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.BadgeDefault.ColorStyle
import com.pritalix.bds.block.variable.BadgeDefault.Size
import com.pritalix.bds.block.variable.BadgeDefault.Type
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BlockUnits
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.event.EventBenefitCalculator
import com.ixverel.beautyplastic.utils.FormatUtils
import app.badge.badgeDefault
import app.resources2.ResourcePrimary
import androidx.compose.foundation.border as strokeBorder
import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.R
import app.ui.toAnnotatedString
import theme.appShapes

@Composable
fun EventBenefitCalculatorItemComponent(
    eventBenefitCalculator: EventBenefitCalculator
) {
    // Modifier order matters: the 18dp outer padding sits outside the clipped, bordered and
    // clickable area, and the 16/12dp inner padding sits inside it, so taps in the inner padding
    // still count. Clipping before the click modifier keeps the press feedback inside the
    // container shape.
    Row(
        modifier = Modifier
            .padding(horizontal = 18.dp)
            .fillMaxWidth()
            .clip(MaterialTheme.appShapes.containerShape)
            .strokeBorder(
                1.dp,
                SemanticColorToken.Outline.Neutral.soft,
                MaterialTheme.appShapes.containerShape
            )
            .clickableWithHandler(eventBenefitCalculator)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        badgeDefault(
            type = Type.FILL,
            size = Size.X_SMALL,
            color = ColorStyle.NEUTRAL_DEFAULT,
            text = "혜택",
        )

        Spacer(Modifier.width(8.dp))

        // maxMissionPrice is formatted with thousands grouping before it goes into the resource.
        // The result then goes through toSpanned and toAnnotatedString, so Text gets an annotated
        // string instead of the plain one. weight(1f) gives the text all width left after the
        // badge, spacers and icon, which keeps the icon pinned to the trailing edge.
        Text(
            text = stringResource(
                R.string.event_benefit_summary,
                FormatUtils.formatThousands(eventBenefitCalculator.maxMissionPrice)
            ).toSpanned().toAnnotatedString(),
            style = BdsTypography.bodyMStrong,
            color = SemanticColorToken.Content.Neutral.default,
            modifier = Modifier.weight(1f)
        )

        Spacer(Modifier.width(16.dp))

        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(
                ResourcePrimary.trailingIcon
            ),
            contentDescription = null,
            tint = SemanticColorToken.Content.Neutral.default
        )
    }
}
