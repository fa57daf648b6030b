package com.ixverel.beautyplastic.compose.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.ButtonColorSet
import com.pritalix.com.core.ui.component.unit.ButtonSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import design.AppTheme
import theme.shapes

@Composable
private fun PaymentMethodButton(gettable: PaymentPGGettable, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val style: ButtonSizeStyle = ButtonDefault.Size.LARGE
    // The container color comes from the primary set whether or not the method is checked.
    val set: ButtonColorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT.colorSet()
    // A checked method uses the primary outline and label colors, otherwise the neutral ones.
    val checked = gettable.isChecked()
    val outlineColor = if (checked) set.outlineColor else SemanticColorToken.Outline.Neutral.soft
    val labelColor = if (checked) set.labelColor else SemanticColorToken.Content.Neutral.default
    // Clip comes before background and clickable, so both the fill and the press feedback follow
    // the button shape. The border reuses that shape. Padding comes last, so the whole button
    // stays clickable and only the content is inset.
    Row(
        modifier = modifier
            .height(style.buttonHeight)
            .clip(AppTheme.shapes.buttonShape())
            .background(set.containerColor)
            .border(1.5.dp, outlineColor, AppTheme.shapes.buttonShape())
            .clickable { onClick() }
            .padding(horizontal = style.padding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the image string is empty, neither the image nor its spacer is added, so the name
        // sits centered with no leading gap.
        if (gettable.GetImage().isNotEmpty()) {
            AsyncImage(
                model = gettable.GetImage(),
                contentDescription = gettable.getName(),
                modifier = Modifier.height(20.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.width(style.iconPadding))
        }
        // A long name is cut to one ellipsized line so it fits the fixed button height.
        Text(
            gettable.getName(),
            color = labelColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.titleSDefault
        )
    }
}
