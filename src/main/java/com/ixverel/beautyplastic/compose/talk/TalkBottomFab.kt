/*
 * Draws one floating action button for the talk screen, centered at the bottom. A full-width outer
 * Box does the alignment and BottomFabBox receives the caller's height state. Inside,
 * FabButtonUnitComponent renders a one-item list that carries the icon, the text and the click
 * callback.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import app.resources3.DrawableRes
import app.resources3.ResourceIds2

/**
 * Single FAB aligned to the bottom center, wrapped in a BottomFabBox that tracks [bottomFabHeight].
 */
@Composable
fun TalkBottomFab(
    bottomFabHeight: MutableState<Dp>,
    onClick: () -> Unit = { },
) {
    // The box fills the width, so BottomCenter centers the button horizontally whatever width the
    // caller gives.
    Box(
        modifier         = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The MutableState reaches BottomFabBox unchanged, so any value it writes is seen by the
        // caller that holds the same state.
        BottomFabBox(bottomFabHeight) {
            // wrapContentSize keeps this box only as large as the button, and the 20.dp bottom
            // padding lifts it off the bottom edge.
            Box(
                modifier         = Modifier
                    .wrapContentSize()
                    .padding(bottom = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // The list holds exactly one FabButton, and clicking it calls the onClick passed
                // to TalkBottomFab.
                FabButtonUnitComponent(
                    listOf(
                        FabButton(
                            icon    = DrawableRes.talk_fab_icon,
                            onClick = { onClick.invoke() },
                            text    = stringResource(ResourceIds2.talk_fab_text),
                            size    = 16.dp

                        )
                    )
                )

            }
        }

    }
}
