/*
 * Draws one square gallery grid tile for the image at the given index. Tapping the tile toggles
 * selection through onSelect or onDeselect, and the corner zoom icon opens detail through
 * onDetail. The image's isSelected flag sets both the toggle direction and the look of the top-end
 * indicator.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.theme.BabiColorPalette
import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.pritalix.android.gallerypicker.view.NetworkImageUnitComponent

/**
 * Implements the lazy grid's item-content lambda type, so an instance can be passed where the grid
 * expects per-index content; the scope argument is unused.
 */
class GalleryGridItemContent(
    private val images: List<Image>,
    private val onDeselect: (Image) -> Unit,
    private val onSelect: (Image) -> Unit,
    private val onDetail: (Image) -> Unit,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: Int) {
        // p2 must be a valid index into images, so the grid's item count has to match images.size
        // or this throws.
        val image = images[p2]
        // aspectRatio(1f) makes each tile as tall as its column is wide.
        Surface(shadowElevation = 16.dp, modifier = Modifier
            .aspectRatio(1f)
            .border(1.dp, MaterialTheme.babiColorScheme.outlineCommon4)
            .bounceClick {
                // Uses the image captured in this composition, so the callback chosen follows the
                // selection state last rendered.
                if (image.isSelected) onDeselect(image) else onSelect(image)
            }) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                NetworkImageUnitComponent(image.imagePath)
                // Modifier order matters here: clip comes before clickable and background, so the
                // ripple and translucent backdrop stay inside the 8dp rounded corners, and the
                // last padding shrinks the glyph to 24 − 2×4 = 16dp.
                Icon(
                    imageVector = Icons.Default.ZoomOutMap,
                    contentDescription = "image detail button",
                    tint = MaterialTheme.babiColorScheme.iconCommon1,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(4.dp)
                        .size(24.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            onDetail(image)
                        }
                        .background(BabiColorPalette.black.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
                        .padding(4.dp),
                )
                // Only displays selection state; it has no click handler of its own.
                Icon(
                    imageVector = if (image.isSelected) Icons.Default.CheckCircle else Icons.Filled.Circle,
                    contentDescription = "select button",
                    tint = if (image.isSelected) MaterialTheme.babiColorScheme.iconPlasticSurgery2 else MaterialTheme.babiColorScheme.iconCommon2,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(2.dp)
                        .background(MaterialTheme.babiColorScheme.bgCommon1, CircleShape),
                )
            }
        }
    }
}
