/*
 * Renders a tappable wide hospital advertisement card inside a composable. The card shows a
 * header, a colored banner with a title, a subtitle and a thumbnail, and then a grey strip with a
 * logo, the region and the hospital name. Two pieces of state drive its colors. One is the accent
 * color for the header subtitle, fed by a subscription to the app's service-type tab stream. The
 * other is the banner background, taken from a pixel of the thumbnail once it loads. Text sizes
 * and the logo box size shrink when the screen is narrow.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import theme.appShapes

import com.pritalix.com.core.ui.component.unit.AdBadgeUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component.block.LogoImageBlock
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalWideGettable

import ui.util.clickableWithHandler
import com.pritalix.com.core.ui.component.isScreenWidthSmall

import app.ui.applyTo

import subscriptions.SubscriptionBag

/**
 * Every string shown comes from getters on the passed gettable, and the whole card is clickable
 * through clickableWithHandler with that same object.
 */
@Composable
fun HospitalAdWideItemComponent(
    gettable: CategoryAdHospitalWideGettable
) {
    // Collects the tab-stream subscription so that onDispose can release it when the composable
    // leaves composition.
    val disposables = SubscriptionBag()
    // Starts at the same color used for SURGERY and for unmatched types, so the subtitle has a
    // color before the stream emits anything.
    val typeColor = remember { mutableStateOf(Color(0xFF7264FF)) }
    // Holds the sampled ARGB pixel as an Int; the value 0 means no image color has been read yet.
    val tabHeader = remember { mutableStateOf(0) }

    // Smaller typography and logo size on narrow screens
    val isSmallScreen = isScreenWidthSmall()
    val nameTitle = if (isSmallScreen) BdsTypography.titleSDefault else BdsTypography.titleMDefault
    val addressTitle = if (isSmallScreen) BdsTypography.captionSDefault else BdsTypography.bodySDefault
    val servicesTitle = if (isSmallScreen) BdsTypography.captionXsDefault else BdsTypography.captionSDefault
    val insuranceTitle = if (isSmallScreen) BdsTypography.bodySDefault else BdsTypography.bodyMDefault
    val logoBoxSize = if (isSmallScreen) 32.dp else 40.dp

    // Keying on Unit makes the subscription start once, when the composable enters composition,
    // instead of on every recomposition.
    DisposableEffect(key1 = Unit) {
        AppServiceType.tabSubject.asObservable()
            .map { type ->
                when (type) {
                    AppServiceType.Type.SURGERY -> Color(0xFF7264FF)
                    // Only TREATMENTS gets the pink shade; SURGERY and every other type fall back
                    // to the default accent.
                    AppServiceType.Type.TREATMENTS -> AtomicColorPalette.Pink.c700
                    else -> Color(0xFF7264FF)
                }
            }
            .subscribe { color -> typeColor.value = color }
            .applyTo(disposables)

        // Unsubscribing here stops the stream from writing into typeColor after the composable is
        // gone.
        onDispose {
            disposables.unsubscribe()
        }
    }

    // The two padding calls stack, giving 18dp on the sides, 28dp on top and 28 + 4 = 32dp at the
    // bottom.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(
                horizontal = 18.dp,
                vertical = 28.dp,
            )
            .padding(
                bottom = 4.dp,
            )
    ) {
        // Header
        Row {
            // The weight lets the header texts take all the width the ad badge leaves free, so the
            // badge sits at the end of the row.
            Column(modifier = Modifier.Companion.weight(1f)) {
                // Reads typeColor.value, so this text recomposes with the new accent whenever the
                // tab stream emits.
                Text(
                    text = gettable.GetHeaderSubTitle(),
                    color = typeColor.value,
                    style = BdsTypography.bodySDefault,
                )

                Text(
                    text = gettable.GetHeaderTitle(),
                    color = Color(0xFF373649),
                    style = BdsTypography.headingSDefault,
                )
            }

            AdBadgeUnitComponent()
        }

        // Big image block
        Card(
            modifier = Modifier.Companion
                .padding(
                    top = 16.dp,
                )
                .clickableWithHandler(gettable),
            shape = CardDefaults.shape,
            border = BorderStroke(1.dp, Color(0x0A000000)),
        ) {
            // Stacks the colored banner row above the grey logo-and-name row inside the bordered
            // card.
            Column {
                // While tabHeader is 0 both background calls draw Color(0), which is fully
                // transparent, so the card's own container shows through. Once a pixel is sampled,
                // both calls paint that color.
                Row(
                    modifier = Modifier.Companion
                        .then(
                            if (tabHeader.value != 0) {
                                Modifier.Companion.background(Color(tabHeader.value))
                            } else {
                                Modifier.Companion
                            }
                        )
                        .background(Color(tabHeader.value))
                        .padding(
                            start = 18.dp,
                        ),
                    verticalAlignment = Alignment.Companion.CenterVertically,
                ) {
                    // The text column and the image box each have weight 1f, so they split the
                    // banner width evenly.
                    Column(
                        modifier = Modifier.Companion.weight(1f)
                    ) {
                        // The title is white and bold, and its size comes from nameTitle, which
                        // depends on the screen width.
                        Text(
                            text = gettable.GetTitle(),
                            modifier = Modifier.Companion.fillMaxWidth(),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = nameTitle,
                        )

                        Text(
                            text = gettable.GetSubTitle(),
                            modifier = Modifier.Companion
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                            color = Color.White,
                            style = addressTitle,
                        )
                    }
                    // The fixed 100dp height sets the banner height, and the thumbnail is anchored
                    // to the bottom-end corner.
                    Box(
                        modifier = Modifier.Companion
                            .weight(1f)
                            .height(100.dp),
                        contentAlignment = Alignment.Companion.BottomEnd,
                    ) {
                        // The loaded drawable is cast to BitmapDrawable; any other drawable
                        // type yields no bitmap. Header sampling depends on that cast
                        // succeeding.
                        NetworkImageUnitComponent(
                            url = gettable.GetImageThumbnail(),
                            onSuccess = { state ->
                                // The top-left pixel of the loaded image becomes the header background color
                                val drawable = state.result.drawable
                                val bitmap = (drawable as? BitmapDrawable)?.bitmap
                                if (bitmap != null) {
                                    // The bitmap is copied into ARGB_8888 before getPixel(0, 0)
                                    // reads it. Writing the result into tabHeader recomposes the
                                    // banner with that color; for example, an opaque white pixel
                                    // 0xFFFFFFFF gives a white banner. A fully transparent black
                                    // pixel reads as 0 and leaves the banner transparent.
                                    tabHeader.value = bitmap.copy(Bitmap.Config.ARGB_8888, false).getPixel(0, 0)
                                }
                            }
                        )
                    }
                }
                // The grey strip has 12dp of start padding, 10dp above and below, and a 10dp gap
                // between the logo box and the texts.
                Row(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .background(AtomicColorPalette.Grey.c200)
                        .padding(
                            start = 12.dp
                        )
                        .padding(
                            vertical = 10.dp
                        ),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Companion.CenterVertically,
                ) {
                    // Inner padding of 6dp on each side leaves 20dp for the logo on narrow screens
                    // (32 - 12) and 28dp otherwise (40 - 12).
                    Box(
                        modifier = Modifier.Companion
                            .size(logoBoxSize)
                            .background(Color.White, MaterialTheme.appShapes.primary)
                            .border(1.dp, Color(0x0A000000), MaterialTheme.appShapes.primary)
                            .padding(6.dp),
                        contentAlignment = Alignment.Companion.Center,
                    ) {
                        LogoImageBlock(gettable)
                    }
                    // The region is shown in small grey type above the bold hospital name, with
                    // sizes from servicesTitle and insuranceTitle.
                    Column {
                        Text(
                            text = gettable.getRegion(),
                            color = Color(0xFF7E7E8F),
                            style = servicesTitle,
                        )

                        Text(
                            text = gettable.GetHospitalName(),
                            color = Color(0xFF484760),
                            fontWeight = FontWeight.Bold,
                            style = insuranceTitle,
                        )
                    }
                }
            }
        }
    }
}
