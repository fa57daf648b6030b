package com.ixverel.beautyplastic.compose.component.unit

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixverel.beautyplastic.R

@Composable
fun LottieImageUnitComponent(
    url: String?,
    modifier: Modifier = Modifier,
) {
    // Both null and empty URLs render nothing and take no space, unlike NetworkImageUnitComponent,
    // which only skips null.
    if (url.isNullOrEmpty()) return

    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Url(url)
    )

    // With the library's default of one iteration, the animation plays once and holds its last
    // frame. Progress stays at 0 while the composition is still loading as null.
    val progress by animateLottieCompositionAsState(
        composition
    )
    // The caller's modifier is chained after fillMaxSize rather than replacing it. safeMode makes
    // Lottie catch and log drawing exceptions instead of crashing.
    LottieAnimation(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        composition = composition,
        progress = { progress },
        safeMode = true)

}

@Composable
fun NetworkImageUnitComponent(
    url: String?,
    modifier: Modifier = Modifier.fillMaxSize(),
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    @DrawableRes placeholder: Int = R.drawable.placeholder_img_1,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
) {
    // Only null is skipped here, so an empty URL still reaches AsyncImage.
    if (url == null) return

    val painter = painterResource(id = placeholder)

    // The same drawable serves as both placeholder and error image, so a failed load looks the
    // same as one still loading. A null contentDescription marks the image as decorative for
    // accessibility services.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        placeholder = painter,
        error = painterResource(id = placeholder),
        onSuccess = onSuccess,
        alignment = alignment,
        contentScale = scale
    )

}

@Composable
@Preview(showBackground = true)
fun NetworkImageUnitPreview() = PreviewColumn(
    {
        // Renders nothing, which shows the null early return.
        NetworkImageUnitComponent(null)
    },
    {
        NetworkImageUnitComponent(
            "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            modifier = Modifier.size(60.dp)
        )
    },
    {
        NetworkImageUnitComponent(
            "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            modifier = Modifier.size(120.dp)
        )
    },
    {
        NetworkImageUnitComponent(
            "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            modifier = Modifier
                .width(200.dp)
                .height(80.dp),
            scale = ContentScale.Crop
        )
    },
    {
        NetworkImageUnitComponent(
            "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            modifier = Modifier
                .width(200.dp)
                .height(80.dp),
            scale = ContentScale.FillBounds
        )
    },
    { LottieImageUnitComponent(null) },
    {
        LottieImageUnitComponent(
            "https://images.example/missions/sprint/CASE13/popup_lottie.json",
            modifier = Modifier.size(60.dp)
        )
    },
    {
        LottieImageUnitComponent(
            "https://images.example/missions/sprint/CASE13/popup_lottie.json",
            modifier = Modifier.size(120.dp)
        )
    },
    {
        LottieImageUnitComponent(
            "https://images.example/missions/sprint/CASE13/popup_lottie.json",
            modifier = Modifier
                .width(200.dp)
                .height(80.dp)
        )
    },
)

@Composable
fun UriImageUnitComponent(
    url: Uri?,
    modifier: Modifier = Modifier.fillMaxSize(),
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    @DrawableRes placeholder: Int = R.drawable.placeholder_img_1,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
) {
    // Same as NetworkImageUnitComponent but loads from a Uri, and a null Uri draws nothing.
    if (url == null) return

    val painter = painterResource(id = placeholder)
    val errorPainter = painterResource(id = placeholder)

    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        placeholder = painter,
        error = errorPainter,
        onSuccess = onSuccess,
        alignment = alignment,
        contentScale = scale
    )

}

/**
 * Lottie 애니메이션을 표시합니다.
 *
 * @param rawRes res/raw의 Lottie JSON 리소스 ID.
 * @param modifier 레이아웃 [Modifier].
 * @param clipSpec 재생 구간 [LottieClipSpec].
 * @param iterations 재생 횟수; [LottieConstants.IterateForever] 가능.
 * @param alignment 정렬 [Alignment].
 */
@Composable
fun LottieImageUnitComponent(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier,
    clipSpec: LottieClipSpec? = null,
    iterations: Int = LottieConstants.IterateForever,
    alignment: Alignment = Alignment.Center
) {
    // The composition is null until the raw resource is parsed, and LottieAnimation draws nothing
    // until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // With safeMode on, Lottie catches exceptions thrown while drawing instead of crashing the
    // screen.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.then(modifier),
        clipSpec = clipSpec,
        iterations = iterations,
        applyOpacityToLayers = false,
        alignment = alignment,
        safeMode = true,
    )
}
