/*
 * Builds the Compose rows and "more" buttons that sit under content lists, along with a preview
 * screen that shows each variant. The two bottom row composables place nullable composable slots
 * in a padded, fixed-height Row. They pick a width rule for the first slot and give every later
 * slot an equal weight. The three "more" composables differ only in shape and in the text they
 * show, and every click goes to ContentMore.invokeDetailHandler. ButtonItemPreview stacks a
 * caption and sample pairs through previewColumnArray, and its helpers fill each slot with a
 * BottomButtonUnitComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import icons.AppIcons
import com.ixverel.beautyplastic.R
import theme.bdsShapes

/**
 * Lays out up to three optional slots in one row, with the first slot's width chosen by fullWidth,
 * fixedWidth and whether third exists.
 */
@Composable
fun BottomButtonItemComponent(
    fullWidth: Boolean = true,
    fixedWidth: Dp? = null,
    first: (@Composable () -> Unit)?,
    second: (@Composable () -> Unit)?,
    third: (@Composable () -> Unit)? = null
) {
    // Padding comes before height in the chain, so the buttons get 52dp and the row takes 72dp
    // overall. The 8dp gap appears only between slots that are actually emitted.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .height(52.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null first slot emits nothing, and then the remaining slots share the whole width.
        first?.let {
            // The first slot gets a fixed width unless it shares the row equally
            val finWidthModifier = if (fullWidth) {
                // fixedWidth takes priority. Otherwise the first slot gets 64dp when a third slot
                // exists and 128dp when it does not. For example, fullWidth true with first,
                // second and third and no fixedWidth gives first 64dp, and second and third split
                // the rest equally.
                when {
                    fixedWidth != null -> Modifier.width(fixedWidth)
                    third != null -> Modifier.width(64.dp)
                    else -> Modifier.width(128.dp)
                }
            } else {
                // With fullWidth false every present slot has weight 1, so three slots each get a
                // third of the width after the two 8dp gaps.
                Modifier.weight(1f)
            }
            Box(
                modifier = finWidthModifier
            ) { it() }
        }
        // The second and third slots always take weight 1, whichever mode the first slot uses.
        second?.let {
            Box(
                modifier = Modifier.weight(1f)
            ) { it() }
        }
        third?.let {
            Box(
                modifier = Modifier.weight(1f)
            ) { it() }
        }
    }
}

/**
 * Two-slot version of the bottom row with the same 72dp outer height. It adds a wide mode that
 * lets the first slot size itself.
 */
@Composable
fun BottomTwoButtonItemComponent(
    fullWidth: Boolean = true,
    fixedWidth: Dp? = null,
    wide: Boolean = false,
    first: (@Composable () -> Unit)? = null,
    second: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .height(52.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        first?.let {
            // wide is checked before fullWidth, so wide true ignores both fullWidth and
            // fixedWidth.
            val finWidthModifier = when {
                wide -> Modifier.wrapContentWidth()
                // With the default arguments (fullWidth true, wide false, no fixedWidth), the
                // first slot is 64dp and the second takes the rest.
                fullWidth -> Modifier.width(fixedWidth ?: 64.dp)
                else -> Modifier.weight(1f)
            }
            Box(
                modifier = finWidthModifier
            ) { it() }
        }
        second?.let {
            Box(
                modifier = Modifier.weight(1f)
            ) { it() }
        }
    }
}

/**
 * Builds one scrolling reference of every button variant, each group headed by a plain Text
 * caption.
 */
@Composable
fun ButtonItemPreview() {
    val sampleMore = ContentMore()
    // Setting a title makes the non-square more button show this text instead of an empty label.
    // The square variant also prefers it over the resource string.
    sampleMore.title = "더보기"
    previewColumnArray(
        { Text(text = "MoreButtonItemComponent") },
        { previewMoreButton(sampleMore) },
        { previewEnabledMoreButton(sampleMore) },
        { Text(text = "CarouselMoreButtonItemComponent") },
        { previewCarouselMoreButton(sampleMore) },
        { Text(text = "BottomTwoButtonItemComponent") },
        { previewBottomTwoButtonItem("버튼") },
        { previewTwoButtonItemPair("버튼") },
        { Text(text = "BottomButtonItemComponent") },
        { previewBottomButtonGroup("버튼") },
        { previewButtonGroup("버튼") },
    )
}

@Composable
private fun previewMoreButton(more: ContentMore) {
    MoreButtonItemComponent(more)
}

@Composable
private fun previewEnabledMoreButton(more: ContentMore) {
    MoreButtonItemComponent(more, isSquare = true)
}

@Composable
private fun previewCarouselMoreButton(more: ContentMore) {
    // The carousel button uses fillMaxHeight, so this box gives it a bounded 200dp height to fill.
    Box(modifier = Modifier.height(200.dp)) {
        CarouselMoreButtonItemComponent(more)
    }
}

@Composable
private fun previewBottomTwoButtonItem(label: String) {
    BottomTwoButtonItemComponent(
        first = { previewButtonA(label) },
        second = { previewButtonB(label) }
    )
}

/**
 * fullWidth false makes both buttons weight 1, so they split the row evenly.
 */
@Composable
private fun previewTwoButtonItemPair(label: String) {
    BottomTwoButtonItemComponent(
        fullWidth = false,
        first = { previewButtonA(label) },
        second = { previewButtonB(label) }
    )
}

/**
 * Every preview button helper is the same. fillMaxSize makes the unit button fill the Box that the
 * row sized for its slot.
 */
@Composable
private fun previewButtonA(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

@Composable
private fun previewButtonB(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

/**
 * Default fullWidth with three slots shows the 64dp first slot next to two equal-weight slots.
 */
@Composable
private fun previewBottomButtonGroup(label: String) {
    BottomButtonItemComponent(
        first = { previewButtonC(label) },
        second = { previewButtonD(label) },
        third = { previewButtonE(label) },
    )
}

@Composable
private fun previewButtonC(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

@Composable
private fun previewButtonD(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

@Composable
private fun previewButtonE(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

/**
 * With fullWidth false all three slots share the width equally.
 */
@Composable
private fun previewButtonGroup(label: String) {
    BottomButtonItemComponent(
        fullWidth = false,
        first = { previewButtonF(label) },
        second = { previewButtonG(label) },
        third = { previewButtonH(label) }
    )
}

@Composable
private fun previewButtonF(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

@Composable
private fun previewButtonG(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

@Composable
private fun previewButtonH(label: String) {
    BottomButtonUnitComponent(
        onClick = { },
        modifier = Modifier.fillMaxSize(),
        text = label
    )
}

/**
 * Vertical tile, 112dp wide and as tall as its parent, that centres a shadowed round icon above
 * the "more" label. A click anywhere on it calls the detail handler.
 */
@Composable
fun CarouselMoreButtonItemComponent(
    contentMore: ContentMore
) {
    // trim drops any leading or trailing whitespace in the resource text. The title on ContentMore
    // is not used here.
    val moreText = stringResource(R.string.btn_more).trim()

    val color = SemanticColorToken.Container.Neutral
    val shape = MaterialTheme.bdsShapes.medium
    val circleShape = MaterialTheme.bdsShapes.circle

    // Background and border use the same medium shape, so the fill and the 1dp outline line up at
    // the corners.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(112.dp)
            .background(
                color = color.bright,
                shape = shape
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = shape
            )
            .clickable(
                onClick = { contentMore.invokeDetailHandler() }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // shadow comes before size and background and uses the circle shape. The 2dp shadow
        // follows the circle, and Modifier.shadow clips the content to it by default when
        // elevation is above zero.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 2.dp,
                    shape = circleShape,
                    ambientColor = Color.Black.copy(alpha = 0.5f),
                    spotColor = Color.Black.copy(alpha = 0.5f)
                )
                .size(40.dp)
                .background(color.inverse, circleShape),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes accessibility services skip the icon, so the Text
            // below is the only readable label.
            Icon(
                painter = painterResource(AppIcons.more),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = SemanticColorToken.Content.Neutral.default
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = moreText,
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.default
        )
    }
}

/**
 * Square card whose height fills the parent and whose width matches it through aspectRatio(1f). A
 * 120dp tall slot gives a 120 by 120 card. It always shows the trimmed "more" resource text.
 */
@Composable
fun CarouselMoreSquareButtonItemComponent(
    contentMore: ContentMore
) {
    // Card's onClick overload handles the click, so no separate clickable modifier is needed.
    Card(
        onClick = { contentMore.invokeDetailHandler() },
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f),
        shape = MaterialTheme.bdsShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = SemanticColorToken.Container.Neutral.bright
        ),
        border = BorderStroke(1.5.dp, SemanticColorToken.Outline.Overlay.default),
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.btn_more).trim(),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong
                )
            }
        }
    )
}

/**
 * Chooses between a full-width 44dp outlined box and a 52dp BottomButtonUnitComponent. The two
 * differ in how they handle a null title.
 */
@Composable
fun MoreButtonItemComponent(
    contentMore: ContentMore,
    isSquare: Boolean = false
) {
    // Both branches keep the same 18dp horizontal and 8dp vertical outer padding.
    if (isSquare) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 8.dp)
        ) {
            // clip comes before background and clickable, so the fill and the click ripple stay
            // inside the medium shape. The border is drawn separately with that same shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(MaterialTheme.bdsShapes.medium)
                    .background(
                        color = SemanticColorToken.Container.Neutral.inverse
                    )
                    .border(
                        width = 1.5.dp,
                        color = SemanticColorToken.Outline.Neutral.soft,
                        shape = MaterialTheme.bdsShapes.medium
                    )
                    .clickable(
                        onClick = { contentMore.invokeDetailHandler() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A non-null title wins, so a title of "더보기" is shown as it is. A null title falls
                // back to the trimmed resource string.
                val finalTitle = contentMore.title ?: stringResource(R.string.btn_more).trim()
                Text(
                    text = finalTitle,
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong
                )
            }
        }
    } else {
        // wrapContentSize lets the inner button measure within the padded space instead of being
        // forced to the outer box's size.
        Box(
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 8.dp)
                .wrapContentSize()
        ) {
            // In this branch a null title gives an empty label rather than the resource fallback
            // used by the square branch.
            val finalTitle = contentMore.title ?: ""
            // enabled is passed as true, so this button is never shown disabled, and its colours
            // come from the PLASTIC_SURGERY entry of ButtonColorType.
            BottomButtonUnitComponent(
                onClick = { contentMore.invokeDetailHandler() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                text = finalTitle,
                enabled = true,
                type = ButtonColorType.PLASTIC_SURGERY,
            )
        }
    }
}
