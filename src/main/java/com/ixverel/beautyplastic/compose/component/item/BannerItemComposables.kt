/*
 * Supplies composable lambdas that previews render as entries for banner items: a section title, a
 * text banner drawn over a horizontal gradient, and a titled banner built from sample data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.TextBanner

import app.resources3.DrawableRes

object BannerItemComposables {


    val textBannerLambda: (@Composable () -> Unit) = { previewTitle("TextBannerItemComponent") }

    /**
     * A long repeated title and a two-stop gradient, from the literal color to
     * AtomicColorPalette.Pink.C500, passed by name as brush.
     */
    val textBannerItemComponentLambda : (@Composable () -> Unit) = {
        TextBannerItemComponent(
            "Title Title Title Title Title Title Title Title Title Title Title Title ",
            DrawableRes.C3,
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFFFF528D),
                    AtomicColorPalette.Pink.C500,
                )
            ),
        )
    }

    val titleTextLambda: (@Composable () -> Unit) = {
        titledBannerItemPreview(
            gettable = TextBanner.sample(),
        )
    }

}
