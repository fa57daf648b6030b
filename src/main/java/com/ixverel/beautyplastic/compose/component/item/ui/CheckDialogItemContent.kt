/*
 * Builds the Compose content of a confirmation dialog from a ComposeCheckDialog. The content is a
 * rounded card holding an optional centred title and message, followed by a row of up to two
 * buttons. Each button click sets the shared state flag to false, calls function, and then runs
 * the dialog's matching action if one is set. invoke must run inside a composition, because it
 * calls composables and remember.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme
import com.ixverel.beautyplastic.compose.theme.getBabiTypography
import com.ixverel.beautyplastic.delegate.model.SideEffect

/**
 * Takes the dialog's texts and actions from dialog. state is the caller's flag that every button
 * click sets to false.
 */
internal class CheckDialogItemContent(
    private val dialog: SideEffect.Dialog.ComposeCheckDialog,
    private val state: MutableState<Boolean>,
    private val function: () -> Unit,
    private val index: Int,
) {
    @Composable
    fun invoke() {
        // One shape is used for both the background and the clip, so the buttons' purple fill is
        // cut to the same 6 dp corners as the card.
        val shape = RoundedCornerShape(6.dp)
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.getBabiColorScheme().containerCommon1,
                    shape = shape,
                )
                .clip(shape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy adds the 8 dp gap only between children that are shown, so with just a
            // title or just a message there is no extra space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 10.dp,
                        top = 28.dp,
                        end = 10.dp,
                        bottom = 24.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null or empty title is left out entirely rather than drawn as a blank line.
                // The same rule applies to the message and to both button labels.
                if (!dialog.title.isNullOrEmpty())
                    Text(
                        text = dialog.title.toString(),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.getBabiTypography().header4
                    )

                if (!dialog.msg.isNullOrEmpty())
                    Text(
                        text = dialog.msg.toString(),
                        color = Color(0xFF9696A8),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.getBabiTypography().body2
                    )
            }

            // IntrinsicSize.Max makes the row as tall as its tallest button, which gives the
            // divider a height to fill.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight of 1f on each button means a single shown button takes the whole row
                // width, and two shown buttons share it equally around the divider.
                if (!dialog.negativeButtonStr.isNullOrEmpty())
                    TextButton(
                        onClick = remember(state, function, dialog) {
                            {
                                // The flag is cleared first, then function is called, then
                                // negativeAction. remember rebuilds this lambda when state,
                                // function or dialog changes, so it never calls stale ones.
                                state.value = false
                                function()
                                dialog.negativeAction?.invoke()
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .background(color = BabiColorPalette.purple),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 15.dp),
                        content = { Text(text = dialog.negativeButtonStr.toString()) },

                    )

                // The divider is drawn only when both labels are non-empty, so a lone button has
                // no stray line beside it.
                if (!dialog.negativeButtonStr.isNullOrEmpty() && !dialog.positiveButtonStr.isNullOrEmpty())
                    VerticalDivider(
                        thickness = 1.dp,
                        color = Color(0xFF968BFF),
                    )

                if (!dialog.positiveButtonStr.isNullOrEmpty())
                    TextButton(
                        onClick = remember(state, function, dialog) {
                            {
                                // The same order applies here as for the negative button, but it
                                // ends with positiveAction.
                                state.value = false
                                function()
                                dialog.positiveAction?.invoke()
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .background(color = BabiColorPalette.purple),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 15.dp),
                        content = { Text(text = dialog.positiveButtonStr.toString()) },
                    )
            }
        }
    }
}
