/*
 * Keeps composable lambdas for button-style items as values in a singleton object, so callers can
 * pass them straight into content slots. The card-content lambda centers three things in a column
 * that fills its parent: a 44 dp shadowed icon box, a 6 dp gap and a caption. It is an extension
 * on ColumnScope, so it can only be invoked where a column receiver is in scope, such as a card's
 * content slot. Each of the other four lambdas calls previewTest with its own component name.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewTest
import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.R
import theme.appShapes

object ButtonItemComposables {

    // Content of the outlined "more" card: a shadowed icon button with a caption below it
    val moreButtonCardContentLambda: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The shadow is declared before size and background, so it sits under the
            // inverse-colored fill painted in the same button shape. Both shadow colors are
            // half-transparent black, and clip = false leaves the icon unclipped by that shape.
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = 4.dp,
                        shape = MaterialTheme.appShapes.buttonShape,
                        clip = false,
                        ambientColor = Color.Black.copy(alpha = 0.5f),
                        spotColor = Color.Black.copy(alpha = 0.5f)
                    )
                    .size(44.dp)
                    .background(
                        SemanticColorToken.Container.Neutral.inverse,
                        MaterialTheme.appShapes.buttonShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The icon is tinted with the same neutral default color as the caption below, so
                // icon and text match.
                Icon(
                    painter = painterResource(id = ResourcePrimary.arrowRight),
                    contentDescription = "more reviews",
                    tint = SemanticColorToken.Content.Neutral.default,
                )
            }
            // The fixed 6 dp gap separates the icon box from the caption, while the column's
            // centered arrangement keeps both in the middle of the card.
            Spacer(
                modifier = Modifier.size(6.dp)
            )
            // trim() strips leading and trailing whitespace from the resource text, so padding
            // spaces in a translation do not shift the centered caption.
            Text(
                text = stringResource(R.string.more).trim(),
                style = BdsTypography.captionMDefault,
                color = SemanticColorToken.Content.Neutral.default,
            )
        }
    }

    /**
     * These four lambdas take no parameters and only pass a component name to previewTest.
     */
    val moreButtonItemLambda:@Composable () -> Unit = { previewTest("MoreButtonItemComponent") }

    val carouselMoreButtonItemLambda:@Composable () -> Unit = { previewTest("CarouselMoreButtonItemComponent") }

    val bottomTwoButtonItemLambda:@Composable () -> Unit = { previewTest("BottomTwoButtonItemComponent") }

    val bottomThreeButtonItemLambda:@Composable () -> Unit = { previewTest("BottomThreeButtonItemComponent") }
}
