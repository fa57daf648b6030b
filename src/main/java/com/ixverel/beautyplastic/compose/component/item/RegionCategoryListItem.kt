/*
 * Draws region chips as 122x40dp pill-shaped items and lays them out in a two-row grid that
 * scrolls sideways. The grid passes each Region to ModelComposer. The preview tags each entry with
 * a type value named for either the current-region chip or the regular chip defined here. Clicks
 * go to handlers on the Region itself, so the only state held here is the grid's scroll state.
 * Text and image content come from private helpers that return composable lambdas, which are
 * invoked inside width-bounded Surface containers.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.CategoryBadge
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.utils.AppUtil

import app.resources3.DrawableRes

import ui.util.applyBorderColor

/**
 * Chip for the user's current location. In debug builds, combinedClickable adds a long-press
 * action next to the click. In other builds only a plain click is attached, and every click path
 * ends in invokeDetailHandler.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CurrentRegionCategoryListItemComponent(region: Region) {
    // Same fixed size as the regular chip, so both kinds fill a 40dp grid row identically.
    val boxModifier = Modifier
        .width(122.dp)
        .height(40.dp)
    // Padding is applied inside the fixed size, so the visible pill is 118x36dp (122-4 by 40-4).
    // This leaves the same top-end margin that the regular chip uses for its favorite badge.
    Row(
        boxModifier
            .padding(top = 4.dp, end = 4.dp)
            .clip(CircleShape)
            .applyBorderColor(1.dp, SemanticColorToken.Outline.Primary.alter, shape = CircleShape)
            .background(SemanticColorToken.Container.Primary.subtle, CircleShape)
            .then(if (AppUtil.isDebugBuild()) Modifier.combinedClickable(
                onLongClick = { onCurrentRegionLongClick(region) },
                onClick = { onCurrentRegionClick(region) }
            ) else Modifier.clickable { onRegionClickCurrent(region) }),

        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(com.ixverel.beautyplastic.R.drawable.ic_my_location),
            contentDescription = "my_location", // icon description for accessibility
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.size(4.dp))
        // 24dp icon + 4dp spacer + 70dp text uses 98dp of the 118dp pill width.
        Surface(modifier = Modifier.width(70.dp), color = SemanticColorToken.Container.Primary.subtle) {
            renderCurrentRegionText(region).invoke()
        }
    }
}

/**
 * Reachable only through the debug-build long press. It runs whatever handler the Region returns
 * for the "long_click" key.
 */
private fun onCurrentRegionLongClick(region: Region) {
    region.runHandler("long_click").invoke()
}

private fun onCurrentRegionClick(region: Region) {
    region.invokeDetailHandler()
}

/**
 * Click path used when the build is not a debug build; it has the same effect as
 * onCurrentRegionClick.
 */
private fun onRegionClickCurrent(region: Region) {
    region.invokeDetailHandler()
}

@Composable
private fun renderCurrentRegionText(region: Region): @Composable () -> Unit {
    return {
        TitleText(
            text = region.name.orEmpty(),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.bodySStrong,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun RegionCategoryListItemComponent(region: Region) {
    // Tint for the favorite badge: pink for the treatments service type, a fixed ARGB color for
    // every other type.
    val selectedColor = when (region.appServiceType) {
        AppServiceType.Type.TREATMENTS -> AtomicColorPalette.Pink.c700
        else -> Color(0xFF7264FF)
    }
    val boxModifier = Modifier
        .width(122.dp)
        .height(40.dp)
    Box(modifier = boxModifier) {
        // Padding comes before fillMaxSize, so the pill fills the remaining 118x36dp. The 4dp
        // strip at top and end stays free for the badge.
        val boxBackModifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .fillMaxSize()
            .clip(CircleShape)

        val borderedModifier = boxBackModifier.applyBorderColor(
            1.dp,
            SemanticColorToken.Outline.Neutral.soft,
            shape = CircleShape
        )
        // Clickable comes after the clip, so the touch ripple stays inside the circular shape.
        Row(
            modifier = borderedModifier.background(
                    color = SemanticColorToken.Container.Neutral.inverse,
                    shape = CircleShape
                ).clickable { onRegionSelect(region) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Circular 24dp frame with a 1dp overlay outline around the network image.
            val logoSize = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .border(
                    1.dp,
                    SemanticColorToken.Outline.Overlay.subtle,
                    shape = CircleShape
                )
            Surface(
                modifier = logoSize
            ) {
                renderRegionImage(region).invoke()
            }
            Spacer(modifier = Modifier.size(4.dp))
            Surface(
                modifier = Modifier
                    .width(70.dp), color = SemanticColorToken.Container.Neutral.inverse
            ) {
                renderRegionText(region).invoke()
            }
        }
        // isFavorite is nullable: null and false both hide the badge. The 16dp icon aligns to the
        // Box's top-end corner, overlapping the pill edge through the 4dp margin.
        if (region.isFavorite == true) {
            Icon(
                painter = painterResource(com.ixverel.beautyplastic.R.drawable.ic_favorite_badge),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.TopEnd)
                    .background(
                        color = Color.White, shape = CircleShape
                    ),
                tint = selectedColor
            )
        }
    }
}

/**
 * Only click action of the regular chip; no long press is attached here.
 */
private fun onRegionSelect(region: Region) {
    region.invokeDetailHandler()
}

@Composable
private fun renderRegionImage(region: Region): @Composable () -> Unit {
    return {
        NetworkImageUnitComponent(
            imageUrl = region.imageUrl,
            errorResId = com.ixverel.beautyplastic.R.drawable.image_placeholder
        )
    }
}

@Composable
private fun renderRegionText(region: Region): @Composable () -> Unit {
    return {
        TitleText(
            text = region.name.orEmpty(),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySStrong,
            maxLines = 1,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun RegionCategoryListItemComponentPreview() {
    // Only the first name matches the current-location string checked below; the rest repeat to
    // give enough items for scrolling.
    val nameList = listOf(
        "내 위치 주변",
        "강남/서초",
        "마포/서대문",
        "송파/강동",
        "종로/중구",
        "광진/성동",
        "강남/서초",
        "마포/서대문",
        "송파/강동",
        "종로/중구",
        "광진/성동",
        "강남/서초",
        "마포/서대문",
        "송파/강동",
        "종로/중구",
        "광진/성동"
    )
    // An entry matching the current-location name gets the current-region type and nulls
    // elsewhere. The fourth constructor argument, index < 2, is true only at index 1, because
    // index 0 takes the first branch. Index 1 is also the only entry given a CategoryBadge.
    val regions = nameList.mapIndexed { index, name ->
        if (name == "내 위치 주변") {
            Region(name, null, null, null, null).apply {
                type = Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
                this.index = index
            }
        } else {
            Region(
                name,
                null,
                null,
                index < 2,
                if (index == 1) CategoryBadge("관심지역 인근") else null
            ).apply {
                type = Region.ModelType.CELL_REGION_CIRCLE.type
                this.index = index
            }
        }
    }
    RegionCategoryRowItemComponent(regions = regions)
}

@Composable
fun RegionCategoryRowItemComponent(
    state: LazyGridState = rememberLazyGridState(),
    regions: List<Region>
) {
    // With 40dp items and one 6dp gap, gridHeight = 40*2 + 6 = 86dp, so exactly two rows fit
    // without clipping.
    val elementHeight = 40.dp
    val rowSpacing = 6.dp
    // Two rows plus the spacing between them
    val gridHeight = elementHeight * 2 + rowSpacing * 1
    // With two fixed rows, items fill column by column: items 0 and 1 share the first column,
    // items 2 and 3 the next. The 18dp horizontal padding insets the first and last columns from
    // the screen edges.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(2),
        modifier = Modifier.height(gridHeight),
        state = state,
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(rowSpacing)
    ) {
        addRegionItems(regions, this)
    }
}

/**
 * No key is given to items, so each grid item is identified by its position in the list.
 */
private fun addRegionItems(regions: List<Region>, scope: LazyGridScope) {
    scope.items(regions) { region ->
        ModelComposer(region)
    }
}
