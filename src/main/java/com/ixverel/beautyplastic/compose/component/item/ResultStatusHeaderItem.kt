/*
 * Renders a centered result header with a tinted 48dp icon above a title and a description.
 * EventAskCompleteHeaderItemComponent chooses reservation or plain strings from the gettable's
 * isReservation flag. It passes them, with a fixed icon, the primary content color and 20dp top
 * padding, into ResultStatusHeaderItemComponent, which lays them out.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import app.resources2.ResourcePrimary

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.event.EventAskCompleteHeaderGettable

/**
 * Both title and description switch on the same isReservation flag, so the pair always matches:
 * true gives both reservation strings, false gives both plain ones.
 */
@Composable
fun EventAskCompleteHeaderItemComponent(
    gettable: EventAskCompleteHeaderGettable,
) {
    ResultStatusHeaderItemComponent(
        iconRes = ResourcePrimary.primaryM2,
        color = SemanticColorToken.Content.Primary.`default`,
        title = stringResource(
            if (gettable.isReservation) R.string.event_ask_complete_reservation_title else R.string.event_ask_complete_title
        ),
        description = stringResource(
            if (gettable.isReservation) R.string.event_ask_complete_reservation_description else R.string.event_ask_complete_description
        ),
        modifier = Modifier.padding(top = 20.dp),
    )
}

@Composable
fun ResultStatusHeaderItemComponent(
    iconRes: Int,
    color: Color,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so the 20dp top padding passed above sits
    // outside the full width and the 18dp side padding. The icon and the text block are spaced
    // 12dp apart.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility, leaving the
        // title text to carry the meaning.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = color,
        )

        // This inner column sizes to its widest text and is centered as a block, while
        // TextAlign.Start left-aligns wrapped lines inside it.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = SemanticColorToken.Content.Neutral.`default`,
                style = BdsTypography.headingSDefault,
                textAlign = TextAlign.Start,
            )

            // The softer neutral color sets the description apart from the default-colored title,
            // with 4dp between them.
            Text(
                text = description,
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodyMDefault,
                textAlign = TextAlign.Start,
            )
        }
    }
}
