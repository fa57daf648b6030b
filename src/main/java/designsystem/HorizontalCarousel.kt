package designsystem

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A row of carousel cells that scrolls sideways with [scrollState], with an optional [footer] (a
 * "more" button) after the last cell.
 */
@Composable
fun HorizontalCarousel(
    cellRows: List<@Composable () -> Unit>,
    footer: (@Composable () -> Unit)? = null,
    scrollState: ScrollState,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        cellRows.forEach { it() }
        footer?.invoke()
    }
}
