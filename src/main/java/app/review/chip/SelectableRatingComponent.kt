/*
 * Wraps a five-star RatingBar as a selectable input. It fills ratingIndex stars and reports both
 * changing and final selections to the one callback as whole numbers.
 */
package app.review.chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.R
import com.gowtham.ratingbar.RatingBar

@Composable
fun SelectableRatingComponent(
    ratingIndex: Int,
    onRatingChanged: (Int) -> Unit,
    starSize: Dp = 40.dp,
    spaceBetweenStars: Dp = 3.dp,
) {
    // Float.toInt truncates, so a reported 3.5 becomes 3. Both callbacks forward the same
    // conversion, so the caller cannot tell them apart.
    RatingBar(
        value = ratingIndex.toFloat(),
        numOfStars = 5,
        size = starSize,
        spaceBetween = spaceBetweenStars,
        isIndicator = false,
        painterEmpty = painterResource(id = R.drawable.ic_star_active_off),
        painterFilled = painterResource(id = R.drawable.ic_star_active_on),
        onValueChange = { value ->
            onRatingChanged(value.toInt())
        },
        onRatingChanged = { value ->
            onRatingChanged(value.toInt())
        },
    )
}
