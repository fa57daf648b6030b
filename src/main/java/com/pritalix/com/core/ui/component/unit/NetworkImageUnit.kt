/*
 * Shows a remote image through Coil, or a forever-looping Lottie animation loaded from either a
 * raw resource or a URL. The URL-based functions draw nothing, not even a placeholder, when their
 * address is missing. The Coil image uses one drawable both while loading and on failure.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pritalix.com.core.ui.R

// ✅ 네트워크 이미지 로딩 (Coil 사용)
@Composable
fun NetworkImageUnitComponent(
    imageUrl: String?,
    modifier: Modifier = Modifier.fillMaxWidth(),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.FillWidth,
    errorResId: Int = R.drawable.placeholder_img_1,
    onSuccess : ((AsyncImagePainter.State.Success) -> Unit)? = null
) {
    // A null URL emits no composable at all, so the caller's modifier is never applied and no
    // space is taken.
    if(imageUrl == null) return
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(id = errorResId),
        error = painterResource(id = errorResId),
        onSuccess = onSuccess,
        contentScale = contentScale,
        alignment = alignment
    )
}
// ✅ Lottie 애니메이션 로딩
@Composable
fun LottieImageUnitComponent(
    lottieResId: Int,
    modifier: Modifier = Modifier,
    clipSpec: LottieClipSpec? = null
) {
    // The composition is null until loading finishes, so the animation draws nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieResId))

    LottieAnimation(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        modifier = modifier,
        clipSpec = clipSpec,
        safeMode = true
    )
}

@Composable
fun LottieImageUnitComponent(
    lottieUrl: String?,
    modifier: Modifier = Modifier
) {
    // Unlike the image loader, an empty string is also skipped here, not only null.
    if (lottieUrl.isNullOrEmpty()) return

    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Url(lottieUrl)
    )

    // Full width is applied before the caller's modifier, which the resource-based variant does
    // not do.
    LottieAnimation(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        modifier = Modifier.fillMaxWidth().then(modifier),
        safeMode = true
    )
}
