/*
 * Renders network images as fixed-size thumbnails, clipped to a shape and outlined with one shared
 * faint border. Square thumbnails choose their corner shape from their size, while profile
 * thumbnails are always circular. The overloads that take a Gettable read the image string from it
 * and pass it to the String overload. A null or empty string makes the square thumbnail render
 * nothing, but the profile thumbnail still lays out its circle.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.component.unit.PreviewTitle
import com.pritalix.com.core.ui.theme.commonShape

/**
 * A 1dp black border at 4% alpha, shared by both thumbnail kinds so their outlines match.
 */
val BORDER_IMAGE_THUMBNAIL = BorderStroke(1.dp, Color.Black.copy(alpha = 0.04f))

@Composable
fun ImageThumbnailBlockComponent(
    data: String?,
    modifier: Modifier,
    scale: ContentScale = ContentScale.Crop
) {
    // fillMaxWidth is appended after the caller's modifier, so the image fills the width of the
    // sized, clipped Box around it.
    NetworkImageUnitComponent(
        data,
        modifier = modifier.fillMaxWidth(),
        contentScale = scale
    )
}

@Preview
@Composable
fun ImageThumbnailBlockPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        PreviewTitle("ProfileImageThumbnailSmallBlockComponent")
        // A null argument selects the String? overloads.
        ProfileImageThumbnailSmallBlockComponent(null)

        PreviewTitle("ImageThumbnailSmallBlockComponent")
        // With null data this renders nothing because of the early return.
        ImageThumbnailSmallBlockComponent(null)
    }
}

@Composable
fun ImageThumbnailSmallBlockComponent(
    imageThumbnailGettable: ImageThumbnailGettable,
    size: Dp = 40.dp
) {
    // The interface's default returns an empty string, so an implementer that does not override it
    // gets no thumbnail.
    ImageThumbnailSmallBlockComponent(imageThumbnailGettable.GetImageThumbnail(), size)
}

@Composable
fun ProfileImageThumbnailSmallBlockComponent(
    profileImageThumbnailGettable: ProfileImageThumbnailGettable,
    size: Dp = 40.dp
) {
    ProfileImageThumbnailSmallBlockComponent(profileImageThumbnailGettable.GetProfileImageThumbnail(), size)
}

@Composable
private fun getShapeFromSize(size: Dp, isRounded: Boolean = false): Shape {
    return when {
        isRounded -> MaterialTheme.commonShape.xxLarge
        size <= 24.dp -> MaterialTheme.commonShape.xSmall
        size <= 40.dp -> MaterialTheme.commonShape.small
        size <= 64.dp -> MaterialTheme.commonShape.medium
        else -> MaterialTheme.commonShape.large
    }
}

@Composable
fun ImageThumbnailSmallBlockComponent(data: String?, size: Dp = 40.dp) {

    // Returning here, before the Box, means an empty image takes up no layout space.
    if (data.isNullOrEmpty()) return
    val shape = getShapeFromSize(size)

    // Clipping the Box and drawing the border with the same shape keeps the outline on the clipped
    // corners.
    Box(
        modifier = Modifier
            .size(size)
            .clip(shape)
    ) {

        ImageThumbnailBlockComponent(
            data,
            modifier = Modifier
                .border(border = BORDER_IMAGE_THUMBNAIL, shape = shape)
        )
    }
}

@Composable
fun ProfileImageThumbnailSmallBlockComponent(data: String?, size: Dp = 40.dp) {
    // The shape is a circle at any size, and there is no empty check, so a missing image still
    // takes up a size-by-size circle.
    val shape = MaterialTheme.commonShape.circle

    Box(
        modifier = Modifier
            .size(size)
            .clip(shape)
    ) {

        ImageThumbnailBlockComponent(
            data,
            modifier = Modifier
                .border(border = BORDER_IMAGE_THUMBNAIL, shape = shape)
        )
    }
}
