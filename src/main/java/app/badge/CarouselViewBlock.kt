/*
 * Renders a carousel by passing every argument unchanged to CarouselViewUnit, adding default sizes
 * and a remembered scroll state.
 */
package app.badge

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.CarouselViewUnit

/**
 * Passing a caller-owned ScrollState lets outside code read or set the scroll position.
 */
@Composable
fun CarouselViewComponent(
    content: List<@Composable () -> Unit>,
    modifier: Modifier = Modifier,
    itemWidth: Dp = 18.dp,
    itemSpacing: Dp = 18.dp,
    contentPadding: Dp = 12.dp,
    backgroundColor: Color = Color.Unspecified,
    extra: (@Composable () -> Unit)? = null,
    state: ScrollState = rememberScrollState()
) {
    // Arguments are positional, and itemWidth, itemSpacing and contentPadding are all Dp, so a
    // parameter-order change in CarouselViewUnit would swap them without a compile error.
    CarouselViewUnit(
        content,
        modifier,
        itemWidth,
        itemSpacing,
        contentPadding,
        backgroundColor,
        extra,
        state
    )
}
