/*
 * ImageBlockComponent has three overloads, and all of them end in the one that takes an image
 * string. That overload passes the string to NetworkImageUnitComponent, by default with a
 * full-size modifier and Crop scaling. The two interface overloads read the string from a
 * BackgroundImageGettable or a LogoImageGettable. Only the background overload forwards a success
 * callback. A preview shows one image in a square, full-width box under a title.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter

import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/**
 * Gets the image from GetBackgroundImage and forwards the optional success callback. Modifier and
 * scale keep the defaults of the string overload.
 */
@Composable
fun ImageBlockComponent(
    backgroundImageGettable: BackgroundImageGettable,
    function: ((AsyncImagePainter.State.Success) -> Unit)? = null
) =
    ImageBlockComponent(backgroundImageGettable.GetBackgroundImage(), function = function)

@Preview(showBackground = true)
@Composable
fun ImageBlockPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewTitle("ImageBlockComponent")
        // The square, full-width box bounds the default fillMaxSize modifier, so the preview image
        // is cropped to a 1:1 area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        )
        {
            ImageBlockComponent(image = "https://images.pritalix.com/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg")
        }
    }
}

/**
 * Passes no callback, so a successful logo load is not reported. The full-size and Crop defaults
 * apply.
 */
@Composable
fun ImageBlockComponent(logoImageGettable: LogoImageGettable) =
    ImageBlockComponent(image = logoImageGettable.GetLogoImage())

/**
 * A null image is passed on unchanged. The callback is typed to receive the Success state.
 */
@Composable
fun ImageBlockComponent(
    image: String?,
    modifier: Modifier = Modifier.fillMaxSize(),
    scale: ContentScale = ContentScale.Crop,
    function: ((AsyncImagePainter.State.Success) -> Unit)? = null
) {
    NetworkImageUnitComponent(image = image, scale = scale, modifier = modifier, function = function)
}
