/*
 * Shows images in Compose from several sources: remote images through Coil's AsyncImage, Lottie
 * animations from a URL or a raw resource, and a blurred remote image. Each URL-based component
 * returns early and emits nothing when its source is null, so the caller gets no layout node. The
 * blur component keeps its bitmap in remembered state. A LaunchedEffect keyed on the URL loads the
 * image on the IO dispatcher, then draws it into a software copy and blurs it on the Default
 * dispatcher; a placeholder shows until that state is set.
 */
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
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import blur.BitmapBlur
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.ixverel.beautyplastic.Global
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun LottieImageUnitComponent(
    url: String?,
    modifier: Modifier = Modifier,
) {
    // An empty string also returns here, while the image components below only skip null.
    if (url.isNullOrEmpty()) return

    // The composition stays null until the JSON at the URL has loaded, and LottieAnimation draws
    // nothing while it is null.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Url(url)
    )

    // No iterations argument is passed, so the library default of a single play applies and the
    // animation stops on its last frame.
    val progress by animateLottieCompositionAsState(
        composition
    )
    // With safeMode set, Lottie catches exceptions thrown while drawing instead of letting them
    // reach the app.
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
    // Only null skips rendering; any other string, an empty one included, is passed to AsyncImage
    // as the model.
    if (url == null) return

    // The same drawable serves as the loading placeholder and as the error image, so a failed load
    // looks the same as one still loading.
    val painter = painterResource(id = placeholder)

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
        // Shows the null case, which renders nothing.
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
        // This case and the next use the same 200x80 box so Crop, which fills and cuts the
        // overflow, can be compared with FillBounds, which stretches the image.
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
    // Same flow as the String variant, but the model is a Uri.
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
    // No progress lambda is given, so LottieAnimation drives playback itself from clipSpec and
    // iterations, which default to looping forever.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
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


/**
 * 블러 처리된 네트워크 이미지를 표시합니다. [url]이 null이면 아무것도 표시하지 않습니다.
 *
 * @param url 이미지 URL.
 * @param modifier 레이아웃 [Modifier].
 * @param alignment 정렬 [Alignment].
 * @param contentScale 콘텐츠 스케일 [ContentScale].
 * @param placeholder 블러 이미지가 준비되기 전 표시할 drawable 리소스 ID.
 * @param blurRadius 블러 반경.
 */
@Composable
fun BlurImageUnitComponent(
    url: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes placeholder: Int = R.drawable.common_g_100p,
    blurRadius: Int = 100
) {
    if (url == null) return
    // The remember call has no key, so the state outlives a change of url; the effect below clears
    // the old bitmap itself.
    var blurredBitmap by remember { mutableStateOf<Bitmap?>(null) }
    val context = LocalContext.current

    // Keyed only on url: a new URL cancels the running load and starts again, but a change to
    // blurRadius alone does not re-blur.
    LaunchedEffect(url) {
        // The previous bitmap is recycled and the state cleared first, so the placeholder shows
        // while the new URL loads.
        blurredBitmap?.recycle()
        blurredBitmap = null
        val result = loadImageResult(context, url)
        // Any result that is not a SuccessResult leaves the state null, so the placeholder stays
        // on screen.
        if (result is SuccessResult) {
            blurredBitmap = blurredBitmap(result, blurRadius)
        }
    }

    // Copied to a local val so the delegated state can be smart-cast to non-null below.
    val bitmap = blurredBitmap
    if (bitmap == null) {
        // The placeholder gets the caller's modifier without an aspect ratio, so its size may
        // differ from the blurred image that replaces it.
        val placeholderPainter = painterResource(placeholder)
        Image(
            painter = placeholderPainter,
            contentDescription = null,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale
        )
    } else {
        // For a 400x300 bitmap the ratio is 1.33. It is applied after the caller's modifier, so
        // the caller's size constraints take precedence over it.
        val ratio = bitmap.width.toFloat() / bitmap.height
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier.aspectRatio(ratio),
            alignment = alignment,
            contentScale = contentScale
        )
    }
}

/**
 * Builds the request with the given context but runs it on the image loader from
 * Global.appContext(), inside Dispatchers.IO.
 */
private suspend fun loadImageResult(context: Context, url: String): ImageResult {
    return withContext(Dispatchers.IO) {
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
        val imageLoader = Coil.imageLoader(Global.appContext())
        imageLoader.execute(request)
    }
}

/**
 * Runs on Dispatchers.Default, and the value returned is whatever BitmapBlur.blur returns for the
 * copied bitmap.
 */
private suspend fun blurredBitmap(result: SuccessResult, radius: Int): Bitmap {
    return withContext(Dispatchers.Default) {
        val drawable = result.drawable
        // toBitmap converts the drawable at its own intrinsic size, which sets the width and
        // height of the copy.
        val source = drawable.toBitmap()
        val width = source.width
        val height = source.height
        // 소프트웨어 ARGB_8888 사본을 만든 뒤 블러를 적용합니다.
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Copying the density makes the new bitmap scale like the source wherever density is taken
        // into account.
        blurred.density = source.density
        val canvas = Canvas(blurred)
        // FILTER_BITMAP_FLAG turns on bilinear filtering when the source is drawn.
        val paint = Paint().apply { flags = Paint.FILTER_BITMAP_FLAG }
        // Drawn at the origin with no scaling, so the copy matches the source pixel for pixel.
        canvas.drawBitmap(source, 0f, 0f, paint)
        // The blur runs on the freshly made copy, so the bitmap inside Coil's result is left as it
        // was.
        BitmapBlur.blur(blurred, radius, true)
    }
}
