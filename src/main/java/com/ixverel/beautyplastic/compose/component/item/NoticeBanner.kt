/*
 * Builds a bordered notice row from colours and a drawable resource id that the caller supplies,
 * tinting both the icon and the text with contentColor. None of the five values has a default, so
 * every call site chooses all of them.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * A one-line notice: an icon and a text in a bordered, filled row.
 */
@Composable
fun NoticeBanner(
    text: String,
    icon: Int,
    containerColor: Color,
    outlineColor: Color,
    contentColor: Color,
) {
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters here. The outer 18dp padding comes before background and border, so
    // both are drawn inset from the edges, and the final 12dp padding sits inside the border
    // around the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(containerColor, shape)
            .border(1.dp, outlineColor, shape)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services skip the icon and only the text is
        // read.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = contentColor,
        )
        Spacer(Modifier.width(6.dp))
        // weight(1f) gives the text all the width left after the 16dp icon and the 6dp spacer.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = contentColor,
            style = BdsTypography.bodySStrong,
        )
    }
}
