/*
 * Draws a read-only star rating with the gowtham RatingBar library. One overload reads score, star
 * count, spacing and size from a RatingBarGettable and passes them to the other, which maps them
 * onto RatingBar with drawable stars. Taps reach the caller only through onTouchFn, and rating
 * changes are dropped.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gowtham.ratingbar.RatingBar
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.RatingBarGettable

/**
 * Uses the value overload's defaults: five small stars, no gap and the active on/off star
 * drawables.
 */
@Preview(name = "RatingUnit")
@Composable
private fun PreviewRatingUnit() {
    RatingUnitComponent(rating = 3.5f)
}

@Composable
fun RatingUnitComponent(
    ratingBarGettable: RatingBarGettable,
    onTouchFn: (() -> Unit)? = null,
) {
    // The arguments are positional, so their order must stay rating, maxStars, starsSpaceBetween,
    // starSize; offImage and onImage keep their defaults.
    RatingUnitComponent(
        ratingBarGettable.GetRatingScore(),
        ratingBarGettable.GetRatingMaxStars(),
        ratingBarGettable.GetRatingSpaceBetween(),
        ratingBarGettable.GetRatingStarSize(),
        onTouchFn = onTouchFn
    )
}

@Composable
fun RatingUnitComponent(
    rating: Float,
    maxStars: Int = 5,
    starsSpaceBetween: Dp = 0.dp,
    starSize: RatingStarSize = RatingStarSize.SMALL,
    @DrawableRes offImage: Int = R.drawable.ic_star_active_off,
    @DrawableRes onImage: Int = R.drawable.ic_star_active_on,
    onTouchFn: (() -> Unit)? = null,
) {
    // isIndicator = true and an empty onRatingChanged keep the bar display-only, so touches never
    // change the shown rating.
    RatingBar(
        rating = rating,
        numOfStars = maxStars,
        size = starSize.size,
        spaceBetween = starsSpaceBetween,
        isIndicator = true,
        painterEmpty = painterResource(id = offImage),
        painterFilled = painterResource(id = onImage),
        onRatingChanged = { },
        onTouchEvent = {
            onTouchFn?.invoke()
        }
    )
}
