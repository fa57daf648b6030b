/*
 * Shows a network image that fills its container and is cropped by default, by handing a URL to
 * NetworkImageUnitComponent. The two typed overloads only take a URL from a BackgroundGettable or
 * LogoGettable and pass it to the URL overload, which does the delegation. Only the background
 * path can pass a load callback.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * Background Image 적용
 */
@Composable
fun ImageBlockComponent(
    backgroundImageGettable: BackgroundGettable,
    callback: ((Boolean) -> Unit)? = null,
) {
    ImageBlockComponent(
        imageUrl = backgroundImageGettable.GetBackgroundImage(),
        callback = callback,
    )
}

/**
 * Logo Image 적용
 */
@Composable
fun ImageBlockComponent(logoImageGettable: LogoGettable) {
    // No callback is passed on, so a logo load reports nothing.
    ImageBlockComponent(imageUrl = logoImageGettable.GetLogoImage())
}

@Composable
fun ImageBlockComponent(
    imageUrl: String?,
    modifier: Modifier = Modifier.fillMaxSize(),
    contentScale: ContentScale = ContentScale.Crop,
    callback: ((Boolean) -> Unit)? = null,
) {
    // The callback is turned into onSuccess by ignoring the success argument and always passing
    // true. With a null callback, onSuccess is null, and no false is ever sent from here.
    NetworkImageUnitComponent(
        imageUrl = imageUrl,
        modifier = modifier,
        contentScale = contentScale,
        onSuccess = callback?.let { onLoad -> { _ -> onLoad(true) } },
    )
}

@Preview
@Composable
fun ImageBlockPreview() {
    val networkImageUrl = "https://images.cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"

    Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        previewTitle("ImageBlockComponent")
        // The square Box bounds the default fillMaxSize modifier, so the preview image gets a
        // definite size.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            ImageBlockComponent(imageUrl = networkImageUrl)
        }
    }
}
