/*
 * Draws network images as small thumbnails. The URL-based variants clip a fixed-size Box to a
 * shape and draw the image inside it, filling the box, with a faint border in the same shape. The
 * Gettable variants only read a URL from their argument and delegate. The plain thumbnail picks
 * its corner shape from its size and draws nothing for a null or empty URL. The profile thumbnail
 * always uses the full shape and has no such check.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import theme.appShapes

/**
 * A one-pixel-wide, nearly transparent black outline (4% alpha), shared by both small thumbnail
 * kinds.
 */
val borderStroke = BorderStroke(
    width = 1.dp,
    color = Color.Black.copy(alpha = 0.04F)
)

/**
 * fillMaxSize is appended after the caller's modifier, so the image takes the whole parent box.
 * The default Crop scale fills that box and cuts off any overflow.
 */
@Composable
fun ImageThumbnailBlockComponent(
    url: String?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    NetworkImageUnitComponent(
        imageUrl = url,
        modifier = modifier.fillMaxSize(),
        contentScale = contentScale
    )
}

/**
 * Stacks a title and a sample thumbnail for each kind, with 4.dp between items.
 */
@Composable
fun ImageThumbnailBlockPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        previewTitle("ProfileImageThumbnailSmallBlockComponent")
        ProfileImageThumbnailSmallBlockUrlComponent("https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg")
        previewTitle("ImageThumbnailSmallBlockComponent")
        ImageThumbnailSmallBlockUrlComponent("https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg")
    }
}

@Composable
fun ImageThumbnailSmallBlockComponent(
    imageThumbnailGettable: ImageThumbnailGettable,
    size: Dp = 40.dp,
) {
    // The getter's result goes straight to the URL variant, whose early return covers a null or
    // empty value.
    ImageThumbnailSmallBlockUrlComponent(imageThumbnailGettable.GetImageThumbnail(), size)
}

@Composable
fun ImageThumbnailSmallBlockUrlComponent(
    url: String?,
    size: Dp = 40.dp,
) {
    // Nothing is drawn without an image address.
    if (url.isNullOrEmpty()) {
        return
    }

    // With the default 40.dp, getShapeFromSize picks xs; a 64.dp thumbnail would get s.
    val shape = size.getShapeFromSize()
    // Clipping the Box to the same shape the border uses makes the image corners and the outline
    // follow one curve.
    Box(
        modifier = Modifier
            .size(size)
            .clip(shape)
    ) {
        ImageThumbnailBlockComponent(
            url = url,
            modifier = Modifier.border(
                border = borderStroke,
                shape = shape
            ),
        )
    }
}

@Composable
fun ProfileImageThumbnailSmallBlockComponent(
    profileImageThumbnailGettable: ProfileImageThumbnailGettable,
    size: Dp = 40.dp,
) {
    // The getter's result is passed on even if null, because the URL variant below does not check
    // it.
    ProfileImageThumbnailSmallBlockUrlComponent(profileImageThumbnailGettable.GetProfileImageThumbnail(), size)
}

@Composable
fun ProfileImageThumbnailSmallBlockUrlComponent(
    url: String?,
    size: Dp = 40.dp,
) {
    // The full shape is used for every size, unlike the plain thumbnail, which chooses its shape
    // by size.
    val shape = MaterialTheme.appShapes.full
    Box(
        modifier = Modifier
            .size(size)
            .clip(shape)
    ) {
        ImageThumbnailBlockComponent(
            url = url,
            modifier = Modifier.border(
                border = borderStroke,
                shape = shape
            ),
        )
    }
}

// Larger thumbnails get a larger corner shape; the soft variant ignores the size.
@Composable
private fun Dp.getShapeFromSize(soft: Boolean = false): Shape = when {
    soft -> MaterialTheme.appShapes.soft
    // The bounds are inclusive and checked in order: 24.dp gives xxs, 25 to 40.dp gives xs, 41 to
    // 64.dp gives s, and anything larger gives m.
    this <= 24.dp -> MaterialTheme.appShapes.xxs
    this <= 40.dp -> MaterialTheme.appShapes.xs
    this <= 64.dp -> MaterialTheme.appShapes.s
    else -> MaterialTheme.appShapes.m
}
