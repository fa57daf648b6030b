/*
 * Holds twenty fixed composable lambdas that render a type specimen: the first shows a
 * PreviewTitle heading, and each of the others draws one sample label in white with one style from
 * MaterialTheme.babiTypography. Because they are vals inside an object, each lambda is built once
 * and the same instance is handed to every caller, so callers can place them in any order or
 * subset. None of them takes parameters or holds state.
 */
package com.ixverel.beautyplastic.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/**
 * Internal, so only code in the same module can reach these lambdas; the object is initialized on
 * first access, which creates all twenty instances together.
 */
internal object ComposableSingletonsTypographyKt {
    /**
     * Only entry that draws no styled sample; it passes the literal heading to PreviewTitle
     * instead of calling Text.
     */
    val lambda1: @Composable () -> Unit = {
        PreviewTitle("Text")
    }
    /**
     * Pattern for lambda2 through lambda20: the label names the style, the color is fixed to
     * BabiColorPalette.white whatever the theme, and babiTypography is read each time the lambda
     * runs rather than when the object is built.
     */
    val lambda2: @Composable () -> Unit = {
        Text(text = "Header 1 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.header1)
    }
    val lambda3: @Composable () -> Unit = {
        Text(text = "Header 2 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.header2)
    }
    val lambda4: @Composable () -> Unit = {
        Text(text = "Header 3 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.header3)
    }
    val lambda5: @Composable () -> Unit = {
        Text(text = "Header 4 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.header4)
    }
    val lambda6: @Composable () -> Unit = {
        Text(text = "Title 1 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.title1)
    }
    val lambda7: @Composable () -> Unit = {
        Text(text = "Title 2 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.title2)
    }
    val lambda8: @Composable () -> Unit = {
        Text(text = "Title 3 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.title3)
    }
    val lambda9: @Composable () -> Unit = {
        Text(text = "Title 4 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.title4)
    }
    val lambda10: @Composable () -> Unit = {
        Text(text = "Body 1 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.body1)
    }
    val lambda11: @Composable () -> Unit = {
        Text(text = "Body 2 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.body2)
    }
    val lambda12: @Composable () -> Unit = {
        Text(text = "Body 3 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.body3)
    }
    val lambda13: @Composable () -> Unit = {
        Text(text = "Body 4 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.body4)
    }
    val lambda14: @Composable () -> Unit = {
        Text(text = "Catpion 1 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.caption1)
    }
    val lambda15: @Composable () -> Unit = {
        Text(text = "Catpion 2 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.caption2)
    }
    /**
     * Five price styles follow, price1 to price5, while the header, title and body groups have
     * four each and captions two.
     */
    val lambda16: @Composable () -> Unit = {
        Text(text = "Price 1 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.price1)
    }
    val lambda17: @Composable () -> Unit = {
        Text(text = "Price 2 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.price2)
    }
    val lambda18: @Composable () -> Unit = {
        Text(text = "Price 3 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.price3)
    }
    val lambda19: @Composable () -> Unit = {
        Text(text = "Price 4 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.price4)
    }
    /**
     * Last entry; a style added to babiTypography gets no sample here unless a lambda like this
     * one is added.
     */
    val lambda20: @Composable () -> Unit = {
        Text(text = "Price 5 Regular", color = BabiColorPalette.white, style = MaterialTheme.babiTypography.price5)
    }
}
