/*
 * Holds fixed composable lambdas for previews: seven single-line text items labelled Content1 to
 * Content7, and four titles drawn with PreviewTitle. Each lambda is stored as a value on a
 * singleton object, so every caller gets the same lambda instance instead of a new one on each
 * composition.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/**
 * The fields are set once, when the object is first used, and keep the same value after that.
 */
internal object ComposableSingletonsRowGroup {

    /**
     * Clickable with an empty handler, so the item takes click input but does nothing. Long labels
     * are cut to one line with an ellipsis.
     */
    @JvmField
    val content1: @Composable () -> Unit =
        {
            Text(
                text = "Content1",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.clickable(
                    onClick = {},
                ),
            )
        }

    /**
     * Same as content1 except for its label and the lack of a click modifier. content3 to content6
     * follow the same pattern.
     */
    @JvmField
    val content2: @Composable () -> Unit = {
        Text(
            text = "Content2",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @JvmField
    val content3: @Composable () -> Unit = {
        Text(
            text = "Content3",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @JvmField
    val content4: @Composable () -> Unit = {
        Text(
            text = "Content4",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @JvmField
    val content5: @Composable () -> Unit = {
        Text(
            text = "Content5",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @JvmField
    val content6: @Composable () -> Unit = {
        Text(
            text = "Content6",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    /**
     * Clickable like content1, so the first and last items differ from the five in the middle.
     */
    @JvmField
    val content7: @Composable () -> Unit = {
        Text(
            text = "Content7",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.clickable(
                onClick = {},
            ),
        )
    }

    /**
     * Each title lambda passes a fixed label to PreviewTitle.
     */
    @JvmField
    val dividedRowTitle: @Composable () -> Unit = {
        PreviewTitle("DividedRow")
    }

    @JvmField
    val arrangedFlowRowGroupTitle: @Composable () -> Unit = {
        PreviewTitle("ArrangedFlowRowGroup")
    }

    @JvmField
    val arrangedFlowColumnGroupTitle: @Composable () -> Unit = {
        PreviewTitle("ArrangedFlowColumnGroup")
    }

    @JvmField
    val equalSpacedFlowRowGroupTitle: @Composable () -> Unit = {
        PreviewTitle("EqualSpacedFlowRowGroup")
    }
}
