/*
 * Draws a single-row price entry field: a bold leading label, a right-aligned price input that
 * fills the remaining width, and a bold trailing unit label. The caller owns the MutableState
 * focusState. The input's focus callback writes it, and the row's modifier reads it, so a focus
 * change recomposes the row with either a bordered, tinted background or a plain one. The value,
 * limit, focus requester and both callbacks pass straight through to PriceInputUnitComponent. The
 * class keeps no state of its own beyond what it is built with.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.PriceInputUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * All inputs are fixed at construction, so a new value reaches the screen only when a new instance
 * is built and invoked.
 */
class OnsitePriceInputUnitContent(
    private val focusState: MutableState<Boolean>,
    private val shape: Shape,
    private val value: Long,
    private val placeholder: String,
    private val maxValue: Long,
    private val focusRequester: FocusRequester,
    private val onValueChange: (Long) -> Unit,
    private val onDone: (Long) -> Unit,
) {
    /**
     * The operator lets an instance be called like a composable function, as content(), inside a
     * composition.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .run {
                    // Focused input gets a highlighted border and background
                    if (focusState.value) {
                        // Applied after fillMaxWidth but before padding, so the border and
                        // background span the full row width, including the 16dp and 14dp insets.
                        then(
                            Modifier.border(
                                width = 1.dp,
                                color = MaterialTheme.babiColorScheme.outlineSkinTreatment9,
                                shape = shape
                            ).background(
                                color = MaterialTheme.babiColorScheme.bgSkinTreatment1,
                                shape = shape
                            )
                        )
                    } else {
                        // Unfocused branch: there is no border, only the neutral background
                        // clipped to the same shape, so the corners match in both states.
                        then(
                            Modifier.background(
                                color = MaterialTheme.babiColorScheme.bgCommon3,
                                shape = shape
                            )
                        )
                    }
                }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(
                4.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "입력한 금액",
                style = MaterialTheme.babiTypography.title3,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelCommon9,
            )
            // weight(1f) gives this box all the width left after both labels, which keeps the unit
            // label pinned to the right edge.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Focus changes reported here flip focusState, which switches the row styling
                // chosen above.
                PriceInputUnitComponent(
                    value = value,
                    placeholder = placeholder,
                    alignment = TextAlign.End,
                    maxValue = maxValue,
                    textColor = SolidColor(MaterialTheme.babiColorScheme.outlineSkinTreatment9),
                    focusRequester = focusRequester,
                    onValueChange = onValueChange,
                    onFocusStateChanged = { focusState.value = it },
                    onDone = onDone,
                )
            }
            // Uses a larger header style than the leading label.
            Text(
                text = "원",
                style = MaterialTheme.babiTypography.header3,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.babiColorScheme.labelCommon9,
            )
        }
    }
}
