/*
 * Draws one square tile in a lazy list: the image loaded from its path over a black background,
 * with a small round close icon in the top-end corner. A tap anywhere on the tile passes that
 * image to onRemove. The icon has no click handler of its own and only marks the tile as
 * removable.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.theme.BabiColorPalette
import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.pritalix.android.gallerypicker.view.NetworkImageUnitComponent

@Composable
private fun LazyItemScope.GallerySelectedItemContent(
    images: List<Image>,
    onRemove: (Image) -> Unit,
    index: Int
) {
    // The index must be within images; an out-of-range index throws before anything is drawn.
    val image = images[index]
    // aspectRatio(1f) makes the tile square, with its height taken from the width the list gives
    // it, and the clickable covers the whole box, including the icon area.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .background(BabiColorPalette.black)
            .clickable { onRemove(image) },
        contentAlignment = Alignment.Center
    ) {
        // The 6 dp padding on top and end insets the image, so the close icon overlaps that
        // corner. Because the border comes after the padding, it outlines only the image, while
        // the black background fills the full tile.
        NetworkImageUnitComponent(
            data = image.imagePath,
            modifier = Modifier
                .background(BabiColorPalette.black)
                .padding(top = 6.dp, end = 6.dp)
                .border(1.dp, MaterialTheme.babiColorScheme.outlineCommon4)
        )
        // Modifier order sets the sizes: the circle is painted at 16 dp before the 2 dp padding,
        // so the glyph draws at 16 - 2*2 = 12 dp inside a circle at 90% opacity.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .background(
                    color = MaterialTheme.babiColorScheme.containerCommon5.copy(alpha = 0.9f),
                    shape = CircleShape
                )
                .padding(2.dp)
                .align(Alignment.TopEnd),
            imageVector = Icons.Rounded.Close,
            contentDescription = "unselect image",
            tint = MaterialTheme.babiColorScheme.iconCommon1,
        )
    }
}
