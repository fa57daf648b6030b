/*
 * Holds two composable slot lambdas for a Material 3 range slider. Each ignores the slider state
 * and draws the same drawable with no content description.
 */
package com.ixverel.beautyplastic.fragment.filter

import androidx.compose.foundation.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ixverel.beautyplastic.R

/**
 * This opt-in is required because RangeSliderState is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsInnerFilterPriceComposeFragmentKt {
    internal val lambda1: @Composable (RangeSliderState) -> Unit =
        { _ ->
            Image(
                painter = painterResource(id = R.drawable.btn_range_gr_lg),
                contentDescription = null
            )
        }
    /**
     * This draws the same image as lambda1, so both slots render identically.
     */
    internal val lambda2: @Composable (RangeSliderState) -> Unit =
        { _ ->
            Image(
                painter = painterResource(id = R.drawable.btn_range_gr_lg),
                contentDescription = null
            )
        }
}
