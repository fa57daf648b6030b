/*
 * Renders a list of before/after surgery images as a single tile, a two-tile row, or a three-tile
 * grid with a count of the images left over, each tile carrying an optional surgery tag.
 * GalleryCellComponent reads the images from an ImageGridGettable and may move BEFORE images to
 * the front. It then picks a layout by item count and wires each tile's tap to an index. A tap
 * passes through onGridItemClick, which turns the shown position back into the position in the
 * unsorted list, and then through onImageClick, which either calls the gettable's click handler or
 * runs the thumbnail policy check when the grid is blurred. ImageCell draws one tile and its tag,
 * and ImagesRow lays tiles side by side with equal widths.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.compose.component.item.ui.AdaptiveScaleImageItemComponent
import theme.appShapes

/**
 * Used only as the start padding of a FLOATING tag, keeping it off the tile's left edge.
 */
private val cellSpacing = 8.dp
/**
 * Bottom padding of a FLOATING tag so it sits just above the tile's lower edge.
 */
private val tagInset = 7.5.dp

/**
 * Runs the handler at index if one exists; an index outside the list is ignored, so a row with
 * fewer handlers than tiles leaves the extra tiles inert.
 */
private fun invokeAt(clicks: List<() -> Unit>, index: Int) {
    clicks.getOrNull(index)?.invoke()
}

/**
 * Final step of every tile tap; clickedIndex here is already an index into the unsorted list from
 * GetImageGrid.
 */
private fun onImageClick(
    imageGettable: ImageGridGettable,
    clickedIndex: Int
) {
    // A blurred grid never forwards the press to the click handler; it calls checkThumbnailPolicy
    // instead.
    if(imageGettable.GetIsImageBlurred()) {
        NetworkHelper.checkThumbnailPolicy()
    } else {
        imageGettable.GetImageClickHandler().invoke(clickedIndex)
    }
}

// 화면에 보이는 순서의 인덱스를 원본 목록의 인덱스로 바꿔서 전달
private fun onGridItemClick(
    items: List<ImageGridItem>,
    originalImages: List<ImageGridItem>,
    imageGettable: ImageGridGettable,
    clickedIndex: Int
) {
    // If clickedIndex is out of range, or the item is not found in the original list, the shown
    // index is used as is. indexOf matches by equality, so duplicate items resolve to the first
    // match. Example: originals [AFTER a, BEFORE b] sorted to [b, a]; tapping shown index 0 finds
    // b at 1 and reports 1.
    val selectedItem = items.getOrNull(clickedIndex)
    val resolvedIndex = selectedItem
        ?.let { originalImages.indexOf(it) }
        ?.takeIf { it >= 0 }
        ?: clickedIndex

    // Without the remap, a sorted grid would report shown positions and the handler would open the
    // wrong image.
    onImageClick(imageGettable, resolvedIndex)
}

/**
 * imageGettable에서 이미지 목록을 가져와 행/그리드로 렌더
 */
@Composable
fun GalleryCellComponent(
    imageGridGettable: ImageGridGettable,
    fillHeight: Boolean = false,
    size: ImageCellTagSize = ImageCellTagSize.LARGE,
    style: ImageCellTagStyle = ImageCellTagStyle.CORNER,
    sortBeforeFirst: Boolean = false,
    minScale: Float = 0.5f,
    maxScale: Float = 2.0f,
    shape: Shape = MaterialTheme.appShapes.defaultShape,
) {
    // device size check
    val config = LocalConfiguration.current
    // Width in dp of the current configuration, used to pick a fixed tile height when fillHeight
    // is false.
    val screenWidthDp = config.screenWidthDp

    // Inclusive thresholds: 320 gives 188dp, 360 gives 215dp, 361 or wider gives 225dp.
    val imageItemHeight = when {
        screenWidthDp <= 320 -> 188.dp
        screenWidthDp <= 360 -> 215.dp
        else -> 225.dp
    }

    val images = imageGridGettable.GetImageGrid()
    // sortedBy is stable, so BEFORE items move to the front in their old order while AFTER and
    // untagged items keep theirs behind them. Example: [AFTER1, BEFORE1, AFTER2, BEFORE2] becomes
    // [BEFORE1, BEFORE2, AFTER1, AFTER2].
    val sortedImages = if (sortBeforeFirst) {
        images.sortedBy { item ->
            if (item.surgery == Image.SurgeryType.BEFORE) 0 else 1
        }
    } else images

    // An empty list renders nothing at all, not even the clipping Box.
    if (sortedImages.isEmpty()) return

    // Shared size for the outer tile or row: full width, and either the parent's full height or
    // the width-based fixed height.
    val cellModifier = Modifier
        .fillMaxWidth()
        .then(if (fillHeight) Modifier.fillMaxHeight() else Modifier.height(imageItemHeight))

    // Keyed on both lists and the gettable, so the sorted-to-original mapping is rebuilt whenever
    // any of them changes.
    val onItemClick: (Int) -> Unit = remember(sortedImages, images, imageGridGettable) {
        { index -> onGridItemClick(sortedImages, images, imageGridGettable, index) }
    }

    // Clipping here rounds the outer corners of the whole block, whatever layout is chosen inside.
    Box(modifier = Modifier.fillMaxWidth().clip(shape)) {
        when {
            // One image fills the block; only this branch draws its border with the block shape,
            // the others use square borders per tile.
            sortedImages.size == 1 -> {
                ImageCell(
                    item = sortedImages[0],
                    size = size,
                    style = style,
                    minScale = minScale,
                    maxScale = maxScale,
                    modifier = cellModifier
                        .border(
                            1.dp,
                            SemanticColorToken.Outline.Overlay.subtle,
                            shape
                        )
                        .clickable(onClick = { onItemClick(0) })
                )
            }

            // Two images split the width equally. The two click lambdas cover indices 0 and 1,
            // matching the two items.
            sortedImages.size == 2 -> {
                // The explicit type arguments make the result a List of () -> Unit, the type
                // ImagesRow expects.
                val clicks = (0 until 2).map<Int, () -> Unit> { index -> { onItemClick(index) } }
                ImagesRow(
                    items = sortedImages,
                    modifier = cellModifier,
                    onItemClicks = clicks,
                    size = size,
                    style = style,
                    minScale = minScale,
                    maxScale = maxScale,
                )
            }

            else -> {
                // 아이템 수와 무관하게 3-split 그리드 유지
                val remaining = sortedImages.size - 3
                // Three or more images always use the same layout: a large tile on the left and
                // two stacked tiles on the right. Images past the third are not drawn. Example:
                // five images give remaining = 2 and a "+2" overlay on the third tile, while
                // exactly three give no overlay.
                Row(
                    modifier = cellModifier,
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Weight 2 against the column's 1 gives this tile two thirds of the row width,
                    // minus the 2dp gap.
                    ImageCell(
                        item = sortedImages[0],
                        size = size,
                        style = style,
                        minScale = minScale,
                        maxScale = maxScale,
                        modifier = cellModifier
                            .weight(2f)
                            .border(1.dp, SemanticColorToken.Outline.Overlay.subtle)
                            .clickable(onClick = { onItemClick(0) })
                    )
                    // Right third of the row; its two children each take weight 1, so they split
                    // the height evenly with 2dp between them.
                    Column(
                        modifier = cellModifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // Second shown image, top right, reporting shown index 1.
                        ImageCell(
                            item = sortedImages[1],
                            size = size,
                            style = style,
                            minScale = minScale,
                            maxScale = maxScale,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .border(1.dp, SemanticColorToken.Outline.Overlay.subtle)
                                .clickable(onClick = { onItemClick(1) })
                        )
                        // Border and click sit on this wrapper, so tapping the "+N" overlay still
                        // reports shown index 2, the third image, not any hidden one.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .border(1.dp, SemanticColorToken.Outline.Overlay.subtle)
                                .clickable(onClick = { onItemClick(2) })
                        ) {
                            // Only this tile can show the overflow count, and only when more than
                            // three images exist.
                            ImageCell(
                                item = sortedImages[2],
                                size = size,
                                style = style,
                                showOverflow = sortedImages.size > 3,
                                overflowCount = remaining,
                                minScale = minScale,
                                maxScale = maxScale,
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 각 셀의 그리드 1개 단위
 * @param item 이미지 정보 출력
 * @param modifier 레이아웃 크기 설정 modifier
 */
@Composable
private fun ImageCell(
    // 화면에 표시될 이미지
    item: ImageGridItem,
    modifier: Modifier = Modifier,
    // 나머지 이미지 개수 표시 여부
    showOverflow: Boolean = false,
    // 나머지 이미지 개수
    overflowCount: Int = 0,
    // ImageCellTagSize 단위인 tag 사이즈
    size: ImageCellTagSize = ImageCellTagSize.SMALL,
    style: ImageCellTagStyle = ImageCellTagStyle.CORNER,
    minScale: Float = 0.5f,
    maxScale: Float = 2.0f,
) {
    // device size check
    val config = LocalConfiguration.current
    // Width-based tile height for the image itself, chosen apart from the height the caller's
    // modifier sets.
    val screenWidthDp = config.screenWidthDp

    // Strict thresholds: below 320 gives 188dp, 320 to 359 gives 215dp, 360 or wider gives 225dp.
    val imageItemHeight = when {
        screenWidthDp < 320 -> 188.dp
        screenWidthDp < 360 -> 215.dp
        else -> 225.dp
    }

    Box(
        modifier = modifier,
    ) {
        // Loads the item's smallImage at full width over a black background, passing minScale and
        // maxScale through as the component's ratio bounds.
        AdaptiveScaleImageItemComponent(
            imageUrl = item.smallImage,
            modifier = Modifier
                .fillMaxWidth()
                .height(imageItemHeight)
                .background(Color.Black),
            // 이미지 맞게 확대 비율 설정
            minRatio = minScale,
            maxRatio = maxScale,
        )

        // Full-tile overlay at 40% black with the count centred vertically by wrapContentHeight;
        // the overflowCount passed in is shown with a leading "+".
        if (showOverflow) {
            Text(
                text = "+$overflowCount",
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color.Black.copy(alpha = 0.4f),
                        RoundedCornerShape(bottomEnd = 6.dp)
                    )
                    .wrapContentHeight(Alignment.CenterVertically),
                color = SemanticColorToken.Content.Neutral.inverse,
                textAlign = TextAlign.Center,
                style = BdsTypography.bodySStrong,
            )
        }

        // Read once into a local so the null check below covers the whole tag block.
        val surgery = item.surgery

        // An item with no surgery type gets no tag.
        if (surgery != null) {
            // FLOATING puts a rounded pill at the bottom-left with padding, an overlay fill and a
            // 30% alpha outline. CORNER puts a tag at the top-left corner with only its bottom-end
            // corner rounded.
            val isFloating = style == ImageCellTagStyle.FLOATING

            // Tag size and corner radius both come from the ImageCellTagSize passed in. Under
            // CORNER, BEFORE gets the neutral fill and AFTER gets the primary fill. Any other type
            // gets no fill.
            Box(
                modifier = Modifier
                    .align(if (isFloating) Alignment.BottomStart else Alignment.TopStart)
                    .then(
                        if (isFloating) Modifier.padding(start = cellSpacing, bottom = tagInset)
                        else Modifier
                    )
                    .size(size.size)
                    .then(
                        if (isFloating) Modifier
                            .background(
                                SemanticColorToken.Container.Overlay.strong,
                                RoundedCornerShape(size.radius)
                            )
                            .border(
                                1.dp,
                                SemanticColorToken.Outline.Neutral.subtle.copy(alpha = 0.3f),
                                RoundedCornerShape(size.radius)
                            )
                        else Modifier
                    )
                    .then(
                        if (!isFloating && surgery == Image.SurgeryType.BEFORE) Modifier.background(
                            SemanticColorToken.Container.Neutral.default,
                            RoundedCornerShape(bottomEnd = size.radius)
                        )
                        else Modifier
                    )
                    .then(
                        if (!isFloating && surgery == Image.SurgeryType.AFTER) Modifier.background(
                            SemanticColorToken.Container.Primary.default,
                            RoundedCornerShape(bottomEnd = size.radius)
                        )
                        else Modifier
                    )
            ) {
                // BEFORE and AFTER map to their string resources and any other type shows empty
                // text. SMALL tags use caption type, every other size uses body type.
                Text(
                    text = when (surgery) {
                        Image.SurgeryType.BEFORE -> stringResource(com.ixverel.beautyplastic.R.string.label_before_surgery)
                        Image.SurgeryType.AFTER -> stringResource(com.ixverel.beautyplastic.R.string.label_after_surgery)
                        else -> ""
                    },
                    modifier = Modifier.align(Alignment.Center),
                    color = SemanticColorToken.Content.Neutral.inverse,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center,
                    style = when (size) {
                        // caption
                        ImageCellTagSize.SMALL -> BdsTypography.captionSDefault
                        // body
                        else -> BdsTypography.bodySDefault
                    },
                )
            }
        }
    }
}

/**
 * 이미지들을 같은 비율로 가로로 나열하는 행
 * @param items 표시할 이미지 목록
 * @param onItemClicks 각 항목 클릭 시 호출
 */
@Composable
private fun ImagesRow(
    items: List<ImageGridItem>,
    modifier: Modifier = Modifier,
    onItemClicks: List<() -> Unit>,
    showOverflow: Boolean = false,
    size: ImageCellTagSize = ImageCellTagSize.LARGE,
    style: ImageCellTagStyle = ImageCellTagStyle.CORNER,
    minScale: Float = 0.5f,
    maxScale: Float = 2.0f,
) {
    // Every item gets weight 1 and the full row height, so n items share the width equally with
    // 2dp gaps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Only the last item can get the overlay, and only when showOverflow is true. The count
        // passed is always 0 here.
        items.forEachIndexed { index, item ->
            val isLast = showOverflow && index == items.lastIndex
            ImageCell(
                item = item,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .border(
                        width = 1.dp,
                        color = SemanticColorToken.Outline.Overlay.subtle,
                    )
                    .clickable { invokeAt(onItemClicks, index) },
                showOverflow = isLast,
                overflowCount = 0,
                size = size,
                style = style,
                maxScale = maxScale,
                minScale = minScale,
            )
        }
    }
}

/**
 * Preview that passes ImageGridBlockSingletons entries in pairs to previewColumnArray; the pairs
 * are named for one, two, three and five items, plus a default grid.
 */
@Preview
@Composable
fun ImageGridBlockComponentPreview() {
    previewColumnArray(
        ImageGridBlockSingletons.component1,
        ImageGridBlockSingletons.imageGridOneItem,
        ImageGridBlockSingletons.component2,
        ImageGridBlockSingletons.imageGridTwoItems,
        ImageGridBlockSingletons.component3,
        ImageGridBlockSingletons.imageGridThreeItems,
        ImageGridBlockSingletons.component4,
        ImageGridBlockSingletons.imageGridDefault,
        ImageGridBlockSingletons.component5,
        ImageGridBlockSingletons.imageGridFiveItems,
    )
}
