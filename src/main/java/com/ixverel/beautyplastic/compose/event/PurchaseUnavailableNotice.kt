/*
 * Shows a full-width, centred caption on a subtle neutral container, telling the user that the
 * event can't be bought.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/** The strip above an event's detail list while the event can't be bought. */
@Composable
fun PurchaseUnavailableNotice(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so whatever it sets wraps the full-width
    // background and padding added here.
    Text(
        text = stringResource(R.string.prepayment_event_purchase_unavailable),
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.subtle)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        style = BdsTypography.captionSDefault,
        color = SemanticColorToken.Content.Neutral.subtle,
        textAlign = TextAlign.Center,
    )
}
