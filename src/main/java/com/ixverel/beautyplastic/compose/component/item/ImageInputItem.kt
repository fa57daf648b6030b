/*
 * Draws a 95dp square image-input tile that shows either a loaded network image or an icon over a
 * caption. The choice depends only on imageUrl, so a caller moves the tile from empty to filled by
 * passing a URL. The preview renders both states side by side.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.NetworkImageBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import com.ixverel.beautyplastic.R

@Composable
fun ImageInputItemComponent(
    iconRes: Int = R.drawable.ic_add_circle_filled_24,
    text: String = "",
    imageUrl: String? = null,
) {
    // The background fills the square, and a 1dp soft outline is drawn in the
    // MaterialTheme.shapes.e shape. Both states are centred on both axes.
    Column(
        modifier = Modifier
            .size(95.dp)
            .background(
                SemanticColorToken.Background.Neutral
                    .Default,
            )
            .border(
                1.dp,
                SemanticColorToken.Outline.Neutral.soft,
                MaterialTheme.shapes.e,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // isNullOrEmpty treats null and an empty string alike, so imageUrl = "" still shows the
        // icon and caption.
        if (!imageUrl.isNullOrEmpty()) {
            NetworkImageBlock(
                imageUrl,
            )
        } else {
            Icon(
                painterResource(iconRes),
                "",
                tint = SemanticColorToken.Content.Neutral
                    .Soft,
            )
            // A 4dp gap keeps the caption just below the icon.
            Spacer(
                Modifier.height(4.dp),
            )
            Text(
                text,
                style = BdsTypography.captionXsDefault,
                color = SemanticColorToken.Content.Neutral
                    .Soft,
            )
        }
    }
}

/**
 * The first entry shows the empty tile with a counter caption, and the second passes an image URL
 * to show the loaded state.
 */
@Composable
fun ImageInputItemComponent_Preview() {
    previewColumnArray(
        { ImageInputItemComponent(text = "사진 0 / 4") },
        {
            ImageInputItemComponent(
                text = "사진 0 / 4",
                imageUrl = "https://img.freepik.com/free-psd/3d-render-cartoon-character-nurse_23-2150920869.jpg",
            )
        },
    )
}
