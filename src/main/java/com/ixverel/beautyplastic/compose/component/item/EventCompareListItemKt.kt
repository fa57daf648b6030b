/*
 * Renders one event row for comparison, with the event's cell block filling the width left over
 * and a 24dp radio indicator at the right end. The indicator reads only event.isCompareSelected.
 * The row keeps no state of its own, so a tap calls event.invokeDetailHandler(), and the shown
 * selection changes only when a new Event arrives.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.event.Event

@Composable
fun CompareRadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // Both branches are 24dp, so switching selection never shifts the row's layout.
    if (selected) {
        Icon(
            painter = painterResource(R.drawable.radio_checked),
            contentDescription = null,
            modifier = modifier.size(24.dp),
            tint = SemanticColorToken.Container.Neutral.default
        )
    } else {
        Box(
            modifier = modifier
                .size(24.dp)
                .border(1.5.dp, SemanticColorToken.Outline.Neutral.soft, CircleShape)
        )
    }
}

@Composable
fun EventCompareListItem(
    event: Event,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weighted children are measured after unweighted ones, so the radio button keeps its
        // size.
        Box(modifier = Modifier.weight(1f)) {
            EventCellBlockItemComponent(
                event = event,
            )
        }

        // The padding comes before clickable, so the 18dp end gap is not tappable.
        CompareRadioButton(
            selected = event.isCompareSelected,
            modifier = Modifier
                .padding(end = 18.dp)
                .clickable { event.invokeDetailHandler() }
        )
    }
}
