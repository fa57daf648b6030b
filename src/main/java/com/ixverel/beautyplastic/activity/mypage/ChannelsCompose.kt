/*
 * Composable rows for a channel list. RowChannelCell draws one tappable row with a 20dp network
 * image and a label. RowChannelSection draws a section title, optionally preceded by a divider and
 * a 20dp gap. Both fill the width and share the inverse neutral background and 20dp horizontal
 * padding, so titles and cells line up.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import block.DividerHorizontalComponent

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent

@Composable
fun RowChannelCell(
    imageUrl: String,
    text: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so taps register across the whole padded row,
    // not only on the image and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 20.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        NetworkImageUnitComponent(imageUrl, Modifier.size(20.dp))
        Spacer(Modifier.width(10.dp))
        Text(
            text = text, color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySDefault
        )
    }
}

@Composable
fun RowChannelSection(
    title: String,
    showDivider: Boolean
) {
    // When showDivider is false the title starts with no gap, because the 20dp spacer only
    // separates it from the divider.
    if (showDivider) {
        DividerHorizontalComponent()
        Spacer(Modifier.height(20.dp))
    }
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        text = title,
        color = SemanticColorToken.Content.Neutral.soft,
        style = BdsTypography.bodySDefault
    )
}
