/*
 * Three overloads render an image block, and all of them end in the url overload. The background
 * overload passes its content along, while the logo overload passes no content. The url overload
 * hands off to NetworkImageUnitComponent with Crop scaling by default. A preview shows the url
 * overload with a null url inside a square box.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.component.unit.PreviewTitle

/**
 * Reads the url through GetBackgroundImage on each recomposition.
 */
@Composable
fun ImageBlockComponent(
    backgroundImageGettable : BackgroundImageGettable,
    content : (@Composable () -> Unit)? = null
){
    ImageBlockComponent(
        url = backgroundImageGettable.GetBackgroundImage(),
        content = content
    )
}

@Composable
fun ImageBlockComponent(
    logoImageGettable: LogoImageGettable
){
    ImageBlockComponent(
        url = logoImageGettable.GetLogoImage()
    )
}
@Composable
fun ImageBlockComponent(
    url : String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    content : (@Composable () -> Unit)? = null
) {
    // fillMaxHeight is chained after the caller's modifier, so it applies on top of whatever the
    // caller passes.
    NetworkImageUnitComponent(
        modifier = modifier.fillMaxHeight(),
        imageUrl = url,
        contentScale = contentScale,
        content = content
    )
}

@ShowBackgrounds
@Composable
fun ImageBlockPreview(){
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PreviewTitle(title = "ImageBlockComponent")
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            // The surrounding square Box gives fillMaxHeight a bounded height to fill.
            ImageBlockComponent(url = null)
        }
    }
}
