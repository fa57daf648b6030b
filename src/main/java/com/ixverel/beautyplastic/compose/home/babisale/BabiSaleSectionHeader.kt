/*
 * Draws a full-width section header row with the annotated title on the left and, only when a
 * click handler is passed, a small tinted action icon pushed to the far right by SpaceBetween.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.resources2.ResourcePrimary

@Composable
fun BabiSaleSectionHeader(
    title: AnnotatedString,
    modifier: Modifier = Modifier,
    topPadding: Dp = 24.dp,
    onIconClick: (() -> Unit)? = null,
) {
    // Horizontal padding comes from the shared BabiSaleSpacing.largePadding, the top gap is set by
    // the caller (24.dp by default), and the bottom gap is always 12.dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = BabiSaleSpacing.largePadding)
            .padding(
                top = topPadding,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleMDefault,
        )

        // With a null onIconClick no icon is emitted at all and the row holds only the title; when
        // it is shown, the icon has a null content description, so accessibility services get no
        // label for it.
        onIconClick?.let { onClick ->
            Icon(
                painter = painterResource(ResourcePrimary.headerActionIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable(onClick = onClick),
                tint = SemanticColorToken.Content.Neutral.soft,
            )
        }
    }
}
