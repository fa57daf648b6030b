/*
 * Holds two composable slot lambdas that each draw the price_slider_thumb drawable as a range
 * slider thumb, with no content description. Because they are object vals, each read returns the
 * same lambda instance.
 */
package com.ixverel.beautyplastic.fragment.filter

import androidx.compose.foundation.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ixverel.beautyplastic.R.drawable as DrawableRes

@OptIn(ExperimentalMaterial3Api::class)
object InnerFilterPriceComposeSingletons {
    /**
     * Ignores its RangeSliderState argument; priceIcon2Lambda draws the same image.
     */
    val priceIcon1Lambda: @Composable (RangeSliderState) -> Unit = {
        Image(
            painterResource(id = DrawableRes.price_slider_thumb),
            contentDescription = null,
        )
    }
    val priceIcon2Lambda: @Composable (RangeSliderState) -> Unit = {
        Image(
            painterResource(id = DrawableRes.price_slider_thumb),
            contentDescription = null,
        )
    }
}
