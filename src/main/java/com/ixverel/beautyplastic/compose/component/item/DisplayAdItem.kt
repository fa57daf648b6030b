/*
 * Renders home-screen display ads in Compose. The first is a two-column card built from stacked
 * layers: background, optional animated background, dim, badge, type-dependent thumbnail, text,
 * and logo. The second is a wide auto-advancing pager of large ads. Card data comes through the
 * Gettable interfaces, and one model object is often passed in several roles. Animated backgrounds
 * first load every image into a state map with a remembered Coil loader, and only then hand it to
 * a type-specific composable. That composable steps an index through the images with a
 * LaunchedEffect keyed on the index, so each step restarts the timer. In the pager, one PagerState
 * drives the header title, the page counter and the auto-scroll loop.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.with
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap

import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.ixverel.beautyplastic.activity.AppServiceType
import ui.util.isScreenWidthSmall
import com.ixverel.beautyplastic.compose.component.block.AdBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.compose.component.block.BackgroundImageGettable
import com.ixverel.beautyplastic.compose.component.block.ContentImageGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailLargeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.LogoImageGettable
import com.ixverel.beautyplastic.compose.component.block.PageCountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeStyle
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.DisplayAdModelGettable
import com.ixverel.beautyplastic.model.content.etc.DisplayAdTypeGettable
import com.ixverel.beautyplastic.user_tracking.EventTracker

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

/**
 * Box children are drawn in call order, so the layers stack as background, animated background,
 * dim, content column, then logo on top. checkAnimation turns on every animated path, and index is
 * the 0-based list position used for click tracking.
 */
@Composable
fun DisplayAdItemComponent(displayAdModelGettable: DisplayAdModelGettable, checkAnimation : Boolean = false, index : Int? = null) {
    // Half of the screen width left after 18dp margins on each side. On a 360dp screen this is
    // (360 - 36) / 2 = 162dp.
    val width =
        (LocalConfiguration.current.screenWidthDp.dp - (18.dp * 2)) / 2

    // The end padding sits inside the computed width, so aspectRatio measures the inner area. On a
    // 360dp screen that gives a 156dp by 234dp clipped card.
    val boxModifier = Modifier
        .width(width)
        .padding(end = 6.dp)
        .aspectRatio(2f / 3f)
        .clip(RoundedCornerShape(12.dp))
        .clickable {
            // The detail handler runs only if one is set, and always before the click event is
            // sent. The tracked position is converted to 1-based (index 2 is sent as 3), and stays
            // null when no index was given.
            displayAdModelGettable.GetModelDetailHandler()?.invoke()
            EventTracker.shared.sendClickHomeMainAd(displayAdModelGettable.GetModelId(), if (index != null) index + 1 else null, AppServiceType.currentServiceType.value)
        }

    Box(modifier = boxModifier) {
        Background(displayAdModelGettable, displayAdModelGettable, displayAdModelGettable)
        // CONTENTS_SWAP is excluded here because Thumbnail animates the foreground image for that
        // type instead. NONE has nothing to animate.
        if (checkAnimation &&
            displayAdModelGettable.GetAnimationType() != AnimationImagesGettable.AnimationType.NONE &&
            displayAdModelGettable.GetAnimationType() != AnimationImagesGettable.AnimationType.CONTENTS_SWAP) {
            AnimationBackground(displayAdModelGettable)
        }
        // Drawn above both background layers, so the tint also covers the animated images.
        BackgroundDim(displayAdModelGettable)
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            Badge(displayAdModelGettable, Modifier.padding(8.dp))
            // The weighted box takes all height between the badge and the text block, keeping the
            // text pinned to the card bottom. The centred thumbnail is drawn only for the three
            // recommended types, and is left empty for every other type.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                if (displayAdModelGettable.GetDisplayAdType() in listOf(DisplayAd.DisplayAdType.RECOMMENDED_EVENT, DisplayAd.DisplayAdType.RECOMMENDED_DOCTOR, DisplayAd.DisplayAdType.RECOMMENDED_HOSPITAL)) {
                    Box(Modifier.align(Alignment.Center)) {
                        Thumbnail(displayAdModelGettable, displayAdModelGettable, displayAdModelGettable, checkAnimation)
                    }
                }
            }
            // Narrow screens get 8dp side and bottom padding instead of 12dp.
            val contentPadding = if (isScreenWidthSmall()) 8.dp else 12.dp
            // endY is in pixels, so the gradient reaches 15% black within the first 30px of the
            // text block and holds that shade below.
            Column (
                modifier = Modifier
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                BabiColorPalette.transparent,
                                BabiColorPalette.black.copy(alpha = 0.15f)
                            ),
                            endY = 30f
                        )
                    )
                    .fillMaxWidth()
                    .padding(start = contentPadding, top = 6.dp, end = contentPadding, bottom = contentPadding)
            ) {
                // The two title lines come from indices 0 and 1 of the model, each cut to a single
                // ellipsized line.
                Text(
                    text = displayAdModelGettable.GetTitle(0),
                    modifier = Modifier,
                    color = Color(0xE6FFFFFF),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.babiTypography.title2,
                )
                Text(
                    text = displayAdModelGettable.GetTitle(1),
                    modifier = Modifier,
                    color = Color(0xE6FFFFFF),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.babiTypography.title2,
                )
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The description takes the weighted width, so the ad badge keeps its full
                    // size and the description is ellipsized first.
                    Text(
                        text = displayAdModelGettable.GetDescription(),
                        modifier = Modifier.weight(1f),
                        color = Color(0xE6FFFFFF),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    AdBadgeBlockComponent(displayAdModelGettable)
                }
            }
        }
        // The logo sits in the top-end corner for the product and hospital ad types only. It is
        // placed after the column so it draws over the text layer.
        if (displayAdModelGettable.GetDisplayAdType() in listOf(DisplayAd.DisplayAdType.PRODUCT, DisplayAd.DisplayAdType.HOSPITAL_DETAIL, DisplayAd.DisplayAdType.HOSPITAL_EVENT)) {
            LogoImage(displayAdModelGettable, Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(40.dp))
        }
    }
}

/**
 * The same model arrives as three interfaces.
 */
@Composable
private fun Background(animationImagesGettable: AnimationImagesGettable, backgroundImageGettable: BackgroundImageGettable, displayAdTypeGettable: DisplayAdTypeGettable) {
    Box (
        modifier = Modifier.fillMaxSize()
    ) {
        // For the three recommended types the image is blurred by 100dp, turning it into a soft
        // backdrop behind the centred thumbnail. All other types show it sharp.
        NetworkImageUnitComponent(
            backgroundImageGettable.GetBackgroundImage(),
            modifier = if (displayAdTypeGettable.displayAdType in listOf(DisplayAd.DisplayAdType.RECOMMENDED_EVENT, DisplayAd.DisplayAdType.RECOMMENDED_DOCTOR, DisplayAd.DisplayAdType.RECOMMENDED_HOSPITAL)) Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)).blur(100.dp) else Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
        )
        // Static corner label for TRANSITION ads. It matches the first-frame label of
        // TransitionAnimationBackground, so the corner looks the same whether the animation is off
        // or still loading.
        if (animationImagesGettable.GetAnimationType() == AnimationImagesGettable.AnimationType.TRANSITION) {
            Box(Modifier.align(
                Alignment.TopEnd
            ).size(36.dp).background(BabiColorPalette.black.copy(0.5f),
                RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 12.dp))) {
                Text("전", modifier = Modifier.align(Alignment.Center), color = MaterialTheme.babiColorScheme.labelCommon1, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.babiTypography.title3)
            }
        }
    }
}

@Composable
private fun BackgroundDim(displayAdTypeGettable : DisplayAdTypeGettable) {
    // This `when` is used as a value without an else branch, so it must list every enum constant
    // plus null. A new ad type will not compile until it is mapped here. Recommended types get a
    // 20% white wash (0x33); all others, including null, get a 10% black dim (0x1A).
    Box(modifier = Modifier.fillMaxSize().background(
        when (displayAdTypeGettable.displayAdType) {
            null,
            DisplayAd.DisplayAdType.PRODUCT,
            DisplayAd.DisplayAdType.CRM_PRODUCT,
            DisplayAd.DisplayAdType.HOSPITAL_DETAIL,
            DisplayAd.DisplayAdType.HOSPITAL_EVENT,
            DisplayAd.DisplayAdType.TREATMENTS_RANKING,
            DisplayAd.DisplayAdType.BEST_REVIEW -> Color(0x1A000000)
            DisplayAd.DisplayAdType.RECOMMENDED_EVENT, DisplayAd.DisplayAdType.RECOMMENDED_HOSPITAL, DisplayAd.DisplayAdType.RECOMMENDED_DOCTOR -> Color(0x33FFFFFF)
        }
    ).clip(RoundedCornerShape(12.dp)))
}

@Composable
private fun Thumbnail(displayAdTypeGettable: DisplayAdTypeGettable, animationImagesGettable: AnimationImagesGettable, contentImageGettable: ContentImageGettable, checkAnimation : Boolean) {
    // Without a content image nothing is drawn, even when CONTENTS_SWAP animation is requested.
    val image = contentImageGettable.GetContentImage() ?: return
    // Only recommended events pass the HOT label; other types pass an empty string.
    val isHot = displayAdTypeGettable.displayAdType == DisplayAd.DisplayAdType.RECOMMENDED_EVENT

    // Three branches: swapping animation images, a padded 1.5:1 image for recommended hospitals,
    // or the large event thumbnail for everything else.
    if (animationImagesGettable.GetAnimationType() == AnimationImagesGettable.AnimationType.CONTENTS_SWAP && checkAnimation) {
        AnimationThumbnail(animationImagesGettable.GetAnimationImage(), isHot)
    } else if (displayAdTypeGettable.displayAdType == DisplayAd.DisplayAdType.RECOMMENDED_HOSPITAL) {
        Box (
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .aspectRatio(1.5f, true)
                .clip(MaterialTheme.shapes.medium)
        ) {
            NetworkImageUnitComponent(image)
        }
    } else {
        EventImageThumbnailLargeBlockComponent(image, if (isHot) "HOT" else "", ThumbnailBadgeStyle.PURPLE)
    }
}

/**
 * Loads every animation image before any animation starts, so the frames can change on a timer
 * without waiting on the network mid-sequence.
 */
@Composable
private fun AnimationBackground(images: AnimationImagesGettable) {
    val context = LocalContext.current
    val assets = images.GetAnimationImage()
    // Remembered so one loader, with its memory cache capped at half the allowed share and a 512MB
    // disk cache under cacheDir/image_cache, lives for the whole composition.
    val imageLoader = remember {
        ImageLoader.Builder(context)
            .memoryCache {
                MemoryCache.Builder(context)
                    .maxSizePercent(0.5)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(File(context.cacheDir, "image_cache"))
                    .maxSizeBytes(512L * 1024 * 1024) // 512MB
                    .build()
            }
            .build()
    }

    // Keyed by asset index, so frame order follows the asset list, not the order in which loads
    // finish. Being state, each insert triggers recomposition.
    val drawables = remember { mutableStateMapOf<Int, Drawable>() }

    // Keyed on Unit, so loading runs once per composition. Each execute suspends until its request
    // finishes, so the images load one after another.
    LaunchedEffect(Unit) {
        assets.forEachIndexed { index, asset ->
            val request = ImageRequest.Builder(context)
                .data(asset)
                .build()
            val result = imageLoader.execute(request)
            // Failed requests are skipped and leave a gap in the map.
            if (result is SuccessResult) {
                drawables[index] = result.drawable
            }
        }
    }

    // The animation appears only after every asset loaded. One failure keeps the count short, and
    // only the static background shows. A type that is not SLIDE, ENLARGE or TRANSITION renders
    // nothing.
    if (drawables.size >= assets.size) {
        when (images.GetAnimationType()) {
            AnimationImagesGettable.AnimationType.SLIDE -> SlideAnimationBackground(drawables)
            AnimationImagesGettable.AnimationType.ENLARGE -> EnlargeAnimationBackground(drawables)
            AnimationImagesGettable.AnimationType.TRANSITION -> TransitionAnimationBackground(drawables)
            else -> {}
        }
    }
}

/**
 * Pans each frame across a slightly enlarged image, changing direction with each frame index.
 */
@Composable
private fun SlideAnimationBackground(
    drawables: Map<Int, Drawable>
) {

    val positionIndex = remember { mutableStateOf(0) }
    val imagePosition = remember {
        derivedStateOf {
             drawables[positionIndex.value]
        }
    }

    // Target sign of the pan bias. It flips every time the index changes, so the animated offset
    // sweeps between 1 and -1 over 1000ms, matching the one-second delay.
    val position = remember { mutableStateOf(1f) }
    val offset = animateFloatAsState(
        position.value, tween(1000)
    )
    // Trace: index 0 flips the target to -1, so the offset moves 1→-1. Index 1 flips it back, so
    // the offset moves -1→1. The index stops at the last frame; since the key then stays the same,
    // the effect is not relaunched and the last pan ends and holds.
    LaunchedEffect(positionIndex.value) {
        position.value *= -1
        delay(1000L)
        if (positionIndex.value + 1 < drawables.size) {
            positionIndex.value += 1
        }
    }



    // index % 4 picks the axis and sign. With the offsets traced above, frame 0 pans horizontally
    // from bias 1 to -1, frame 1 vertically from 1 to -1, frame 2 horizontally from -1 to 1, frame
    // 3 vertically from -1 to 1, and the cycle repeats.
    Image(
        painter = BitmapPainter(
            imagePosition.value!!.toBitmap().asImageBitmap()
        ),
        contentDescription = null,
        alignment = BiasAlignment(
            when (positionIndex.value % 4) {
                0 -> offset.value
                2 -> -offset.value
                else -> 0f
            },
            when (positionIndex.value % 4) {
                1 -> -offset.value
                3 -> offset.value
                else -> 0f
            }
        ),
        contentScale = object : ContentScale {
            override fun computeScaleFactor(
                srcSize: Size,
                dstSize: Size
            ): ScaleFactor {
                // Cover-style scale: the larger of the two ratios, so the image fills both axes.
                val biggerScaleFactor = (dstSize.width / srcSize.width).coerceAtLeast(dstSize.height / srcSize.height)
                val afterScaleFactor = 1.1f
                // Scaling 10% past cover leaves room for the bias to move the image. For a
                // 1000x1000 source in a 156x234 card: max(0.156, 0.234) × 1.1 ≈ 0.257, drawn at
                // about 257x257.
                val scaleFactor = afterScaleFactor * biggerScaleFactor
                return ScaleFactor(scaleFactor, scaleFactor)
            }
        }
    )
}

/**
 * Zooms each frame from 1x to 1.2x, so each frame lasts about two seconds before the next one.
 */
@Composable
private fun EnlargeAnimationBackground(
    drawables: Map<Int, Drawable>
) {
    val positionIndex = remember { mutableStateOf(0) }
    val imagePosition = remember {
        derivedStateOf {
            drawables[positionIndex.value]
        }
    }


    val scale = remember { Animatable(1f) }
    // Each step animates to 1.2 over 1000ms and holds for 1000ms. It then snaps back to 1, so the
    // next frame starts unzoomed; the last frame also ends at 1x.
    LaunchedEffect(positionIndex.value) {
        scale.animateTo(1.2f, animationSpec = tween(1000))
        delay(1000L)
        scale.snapTo(1f)
        if (positionIndex.value + 1 < drawables.size) {
            positionIndex.value += 1
        }
    }

    Image(
        painter = BitmapPainter(
            imagePosition.value!!.toBitmap().asImageBitmap()
        ),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // Reading the Animatable inside the graphicsLayer block only redraws the layer on
                // each animation frame, without recomposing the Image.
                scaleX = scale.value
                scaleY = scale.value
            },
        contentScale = ContentScale.Crop
    )
}

/**
 * Steps through the frames with a fade-and-grow change into the second frame and cuts between all
 * others. The corner label and its colour change after the first frame.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun TransitionAnimationBackground(
    drawables: Map<Int, Drawable>
) {
    val positionIndex = remember { mutableStateOf(0) }
    val imagePosition = remember {
        derivedStateOf {
            drawables[positionIndex.value]
        }
    }

    // Timing per frame: index 0 lasts 1s, index 1 lasts 3s (2000 + 1000ms), and every later index
    // lasts 1s, stopping at the last.
    LaunchedEffect(positionIndex.value) {
        // the second image stays longer before moving on
        if (positionIndex.value == 1) {
            delay(2000L)
        }
        delay(1000L)
        if (positionIndex.value + 1 < drawables.size) {
            positionIndex.value += 1
        }
    }

    Box {
        // The target is the drawable itself. The spec reads positionIndex when a change starts, so
        // only the change into index 1 gets the 250ms fade plus a scale from 10/12 (about 0.83) up
        // to full size. Other changes use zero-length fades.
        AnimatedContent(
            targetState = imagePosition.value,
            transitionSpec = {
                if (positionIndex.value == 1) {
                    fadeIn(tween(durationMillis = 250, delayMillis = 0), 0f) + scaleIn(
                        initialScale = 10f / 12
                    ) with fadeOut(tween(durationMillis = 250, delayMillis = 0), 0f)
                } else {
                    fadeIn(tween(durationMillis = 0, delayMillis = 0), 0f) with fadeOut(
                        tween(durationMillis = 0, delayMillis = 0), 0f
                    )
                }
            }
        ) {
            Image(
                painter = BitmapPainter(
                    it!!.toBitmap().asImageBitmap()
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        val scale = if (positionIndex.value == 0) 1f else 1f
                        scaleX = scale
                        scaleY =
                            scale
                    },
                contentScale = ContentScale.Crop
            )
        }
        // Index 0 uses the half-transparent black label; every later index uses the purple label
        // with the other text.
        Box(Modifier.align(
            Alignment.TopEnd
        ).size(36.dp).background(if (positionIndex.value == 0) BabiColorPalette.black.copy(0.5f) else BabiColorPalette.purple700,
            RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 12.dp))) {
            Text(if (positionIndex.value == 0) "전" else "후", modifier = Modifier.align(Alignment.Center), color = MaterialTheme.babiColorScheme.labelCommon1, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.babiTypography.title3)
        }
    }
}

/**
 * Thumbnail for CONTENTS_SWAP ads that cycles through image URLs once per second and stops on the
 * last one.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun AnimationThumbnail(images: List<String>, isHot: Boolean) {
    val positionIndex = remember { mutableStateOf(0) }

    LaunchedEffect(positionIndex.value) {
        delay(1000L)
        // Clamped at the last index. For three images the index goes 0, 1, 2, then stays at 2; the
        // key no longer changes, so the effect is not relaunched. A single image stays at 0.
        positionIndex.value = (positionIndex.value + 1).coerceAtMost(images.lastIndex)
    }

    // Only the change into index 1 fades over 250ms; later swaps are instant.
    AnimatedContent(
        targetState = positionIndex.value,
        transitionSpec = {
            if (positionIndex.value == 1) {
                fadeIn(tween(durationMillis = 250)) with fadeOut(tween(durationMillis = 250))
            } else {
                fadeIn(tween(durationMillis = 0)) with fadeOut(tween(durationMillis = 0))
            }
        }
    ) { index ->
        EventImageThumbnailLargeBlockComponent(images[index], if (isHot) "HOT" else "", ThumbnailBadgeStyle.PURPLE)
    }
}

@Composable
private fun LogoImage(logoImageGettable: LogoImageGettable, modifier : Modifier = Modifier) {
    // The caller's modifier comes first, so its 40dp size bounds the circle. The 6dp inner padding
    // leaves a 28dp area for the logo.
    Box(
        modifier = modifier.background(
            MaterialTheme.babiColorScheme.bgCommon1,
            shape = CircleShape
        ).padding(6.dp)
    ) {
        NetworkImageUnitComponent(logoImageGettable.GetLogoImage())
    }
}


@Composable
private fun Badge(displayAdTypeGettable : DisplayAdTypeGettable, modifier: Modifier = Modifier) {
    // The destructured triple holds the text and the badge color; its background drawable is for the
    // view badge only. No badge is drawn when the type or its mapping is null.
    displayAdTypeGettable.displayAdType?.getBadgeInfo()?.let { (text, textColor, _) ->
        Box(
            modifier =modifier
        ) {
            // Only the first two triple values are used: the badge text and its mapped colour
            // style.
            BadgeComponent(text, BadgeSize.SMALL, textColor.getColorStyle())
        }
    }
}

@Preview
@Composable
fun DisplayAdItemPreview() {
    // Both preview cards use default DisplayAd fields with only a background image set, so the
    // titles, badge and thumbnail show their empty states.
    PreviewColumn(
        { DisplayAdItemComponent(DisplayAd().apply { bgImage = "https://images.example/banner/sample-1.jpg" }) },
        { DisplayAdItemComponent(DisplayAd().apply { bgImage = "https://images.example/profile/sample-2.jpg" }) }
    )
}

/**
 * Wide carousel of large ads.
 */
@Composable
fun DisplayAdLargeItemComponent(displayAdSlide: DisplayAdSlide) {
    val displayAdItems = displayAdSlide.items
    // Page count is read through a lambda, so the pager follows the item list size.
    val pagerState = rememberPagerState(pageCount = { displayAdItems.size })
    // Recreated when the item list instance changes. Because it reads currentPage, the header
    // follows the visible page. An out-of-range page yields null, which hides the header.
    val sectionHeaderTitle = remember(displayAdItems) {
        derivedStateOf {
            val currentPage = pagerState.currentPage
            if (currentPage in displayAdItems.indices) displayAdItems[currentPage].title else null
        }
    }

    Column(modifier = Modifier
        .padding(horizontal = 8.dp)
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top) {
        if (!sectionHeaderTitle.value.isNullOrEmpty()) {
            Text(sectionHeaderTitle.value ?: "", modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .padding(vertical = 6.dp), color = MaterialTheme.babiColorScheme.labelCommon9, fontWeight = FontWeight.Bold, style = MaterialTheme.babiTypography.header4)
        }

        // Fixed width-to-height ratio for the banner area.
        Box(modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .aspectRatio(2.016129f)) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { index ->
                val item = displayAdItems.getOrNull(index) ?: return@HorizontalPager
                // Each time the ad comes into view its impression handler runs.
                VisibilityTracker(onVisibilityChanged = { visible -> if (visible) item.runImpression() }) {
                    LargeDisplayAdItemComponent(item)
                }
            }
            // The counter is shown only with two or more pages, and turns the 0-based page into a
            // 1-based number.
            if (pagerState.pageCount > 1) {
                Box(Modifier
                    .padding(horizontal = 18.dp, vertical = 8.dp)
                    .align(Alignment.BottomEnd)) {
                    PageCountSmallBlockComponent(
                        current = pagerState.currentPage + 1,
                        total = pagerState.pageCount,
                    )
                }
            }
        }
    }
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
    // The key is the State object, not its value, so the effect starts once. collectLatest cancels
    // the running loop as soon as dragging begins, and starts a fresh 3s wait once dragging ends.
    LaunchedEffect(isDragged) {
        // moves to the next page periodically while the user is not dragging
        snapshotFlow { isDragged.value }.collectLatest { dragged ->
            if (!dragged) {
                while (isActive) {
                    delay(3000L)
                    if (pagerState.pageCount > 0) {
                        // Wraps to the first page after the last. With 3 pages, page 2 goes to (2
                        // + 1) % 3 = 0.
                        pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                    }
                }
            }
        }
    }

}
/**
 * Full-size large ad. Background image, an optional left-side shade, a text column at the
 * top-start, a logo at the bottom-start and an ad badge at the top-end are stacked in that order.
 * Tapping anywhere runs the ad's detail handler.
 */
@Composable
fun LargeDisplayAdItemComponent(displayAd: DisplayAd) {

    Box(modifier = Modifier
        .padding(horizontal = 10.dp)
        .clip(RoundedCornerShape(12.dp))
        .fillMaxSize()
        .clickable {
            displayAd.runDetail()
        }
    ) {
        NetworkImageUnitComponent(displayAd.bgImage)
        // The left-to-right shade (20% black fading to clear) is added only when some text or logo
        // is drawn over the image.
        if (!displayAd.titleTop.isNullOrEmpty() || !displayAd.titleBottom.isNullOrEmpty() || !displayAd.description.isNullOrEmpty() || !displayAd.logoImage.isNullOrEmpty()) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                BabiColorPalette.black.copy(alpha = 0.2f),
                                BabiColorPalette.transparent
                            )
                        )
                    )
            )
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 18.dp)
        ) {
            val titleTop =
                displayAd.titleTop.ifNullOrEmpty { "" }
            val titleBottom = displayAd.titleBottom.ifNullOrEmpty { "" }
            if (titleTop.isNotEmpty()) {
                // Titles are cut by hand to 10 characters plus "...". A 14-character title shows
                // its first 10 characters and the three dots; 10 or fewer show unchanged.
                TitleBlockComponent(
                    if (titleTop.length > 10) titleTop.take(10) + "..." else titleTop,
                    maxLines = 1,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    style = MaterialTheme.babiTypography.header4
                )
            }
            if (titleBottom.isNotEmpty()) {
                TitleBlockComponent(
                    if (titleBottom.length > 10) titleBottom.take(10) + "..." else titleBottom,
                    maxLines = 1,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    style = MaterialTheme.babiTypography.header4
                )
            }
            // The 12dp gap is always added, even when there is no description below.
            Spacer(modifier = Modifier.size(12.dp))
            if (!displayAd.description.isNullOrEmpty()) {
                DescriptionBlockComponent(
                    displayAd.description ?: "",
                    maxLines = 1,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    style = MaterialTheme.babiTypography.body2
                )
            }
        }
        if (!displayAd.logoImage.isNullOrEmpty()) {
            // Padding comes before clip and background, so the white circle is 40dp set 16dp in
            // from the corner. The inner 6dp padding leaves 28dp for the logo.
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.babiColorScheme.containerCommon1)
                    .size(40.dp)
                    .align(Alignment.BottomStart)
                    .padding(6.dp)
            ) {
                NetworkImageUnitComponent(displayAd.logoImage)
            }
        }
        Box(modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(8.dp)) {
            // Uses the filled badge style here, unlike the default style on the small card.
            AdBadgeBlockComponent(displayAd, AdBadgeStyle.Fill)
        }
    }
}
