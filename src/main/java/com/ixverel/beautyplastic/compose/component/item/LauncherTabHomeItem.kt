/*
 * Draws one launcher tab as a fixed-width column with a thumbnail and a caption below it, and
 * hosts a preview that stacks several sample tab layouts. Selection changes three things at once:
 * an unselected tab is faded as a whole, a selected tab gets a filled, outlined rounded frame
 * around its thumbnail, and its caption switches to the strong style. Taps go through
 * clickableWithHandler with the tab itself as the model.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.borderStroke
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.LauncherTabGettable

import ui.util.clickableWithHandler
import theme.appShapes

/**
 * Applied to the whole column, so an unselected tab's thumbnail and caption fade together.
 */
private const val unselectedAlpha = 0.3f
private val tabHomeSize = 64.dp
private val thumbnailSize = 52.dp
/**
 * Inset between the selection frame and the thumbnail: the framed box measures 52 + 2 × 3 = 58dp,
 * centered inside the 64dp column.
 */
private val contentPadding = 3.dp
/**
 * Shared by background and border so the fill and the outline follow the same 18dp corners.
 */
private val roundedCornerShape = RoundedCornerShape(18.dp)

@Composable
fun LauncherTabHomeItemComponent(
    tab: LauncherTabGettable,
    isSelected: Boolean,
) {

    val width = tabHomeSize

    // The fade only changes drawing, so an unselected tab still receives clicks.
    Column(
        modifier = Modifier
            .width(width)
            // Unselected tabs are dimmed
            .then(if (isSelected.not()) Modifier.alpha(unselectedAlpha) else Modifier)
            .clickableWithHandler(
                modelDetailGettable = tab,
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Background and border come before padding, so both cover the padded 58dp area rather
        // than only the thumbnail; an unselected tab keeps the same padding, so its layout does
        // not shift when selection changes.
        Box(
            modifier = Modifier
                .then(
                    if (isSelected) {
                        Modifier
                            .background(
                                color = SemanticColorToken.Container.Neutral.inverse,
                                shape = roundedCornerShape,
                            )
                            .border(
                                width = 1.2.dp,
                                color = SemanticColorToken.Outline.Neutral.default,
                                shape = roundedCornerShape,
                            )
                    } else {
                        Modifier
                    }
                )
                .padding(contentPadding)
        ) {

            val shape = MaterialTheme.appShapes.thumbnail

            // Clipping to the theme thumbnail shape trims the image, and the inner border reuses
            // that shape so the outline matches the clipped edge.
            Box(
                modifier = Modifier
                    .size(thumbnailSize)
                    .clip(shape)
            ) {

                ImageThumbnailBlockComponent(
                    tab.GetImageThumbnail(),
                    modifier = Modifier.border(
                        border = borderStroke,
                        shape = shape,
                    )
                )

            }

        }

        // Fills the 64dp column width and ellipsizes at one line, so a long title does not widen
        // or heighten the tab.
        Text(
            text = tab.GetTitle(),
            modifier = Modifier.fillMaxWidth(),
            color = SemanticColorToken.Content.Neutral.default,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = if (isSelected) BdsTypography.captionXsStrong else BdsTypography.captionXsDefault,
        )

    }

}

@Preview
@Composable
private fun LauncherTabHomeItemPreview() {

    arrayOf(
        LauncherTabHomeItemComposables.firstTabSelectLambda,
        LauncherTabHomeItemComposables.tabRowLambda,
        LauncherTabHomeItemComposables.longNameTabLambda,
        LauncherTabHomeItemComposables.tabWithLayoutLambda

    ).previewColumnArray()

}
