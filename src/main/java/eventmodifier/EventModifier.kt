package eventmodifier

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.component.block.ModelDetailGettable

/**
 * Whether the event rows below are drawn in the exhausted state (smaller typography). A screen
 * provides true through LocalExhaustedState; by default rows are drawn normally.
 */
val LocalExhaustedState = staticCompositionLocalOf { false }

@Composable
fun isExhaustedState(): Boolean = LocalExhaustedState.current

/**
 * Makes the whole row open the event's detail through its own detail handler.
 */
fun Modifier.eventClickable(event: ModelDetailGettable): Modifier =
    this.clickable { event.GetModelDetailHandler().invoke() }
