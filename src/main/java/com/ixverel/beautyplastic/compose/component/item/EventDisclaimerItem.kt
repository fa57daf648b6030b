/*
 * Renders an event's fine-print block as a full-width padded column of label and value pairs. The
 * event period, offer combination and inquiry sections appear only when their text from the model
 * is non-empty. The before-and-after photo notice comes from string resources alone and is always
 * shown last.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

import com.ixverel.beautyplastic.R

@Composable
internal fun EventDisclaimerItemComponent(model: EventModelGettable) {
    // This is the empty Modifier companion, so every chain below starts fresh and no size or
    // padding carries over between children.
    val modifier = Modifier

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF6F6F6))
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val labelColor = Color(0xFF484760)
        val textColor = Color(0xFFADAEBC)

        // Only the start date decides whether this section shows. The end date is appended
        // unchecked, so a non-empty start with an empty end renders as the start text followed by
        // " ~ ".
        if (model.getStartDateText().isNotEmpty()) {
            Text(
                text = stringResource(R.string.common_text_event_period),
                color = labelColor,
                style = BdsTypography.captionMDefault,
            )
            Spacer(modifier = modifier.height(5.dp))
            Text(
                text = model.getStartDateText() + " ~ " + model.getEndDateText(),
                color = textColor,
                style = BdsTypography.captionMDefault
            )

            // Each optional section ends with a 12dp gap, so whichever section follows, including
            // the fixed photo notice, is spaced the same way. A skipped section leaves no gap
            // behind.
            Spacer(modifier = modifier.height(12.dp))
        }

        if (model.combinationNotice().isNotEmpty()) {
            Text(
                text = stringResource(R.string.common_text_offer_combination),
                color = labelColor,
                style = BdsTypography.captionMDefault,
            )
            Spacer(modifier = modifier.height(5.dp))
            Text(
                text = model.combinationNotice(),
                color = textColor,
                style = BdsTypography.captionMDefault
            )

            Spacer(modifier = modifier.height(12.dp))
        }

        if (model.inquiryNotice().isNotEmpty()) {
            Text(
                text = stringResource(R.string.common_text_offer_inquiry),
                color = labelColor,
                style = BdsTypography.captionMDefault,
            )
            Spacer(modifier = modifier.height(5.dp))
            Text(
                text = model.inquiryNotice(),
                color = textColor,
                style = BdsTypography.captionMDefault
            )

            Spacer(modifier = modifier.height(12.dp))
        }

        // This section is unconditional, so a model whose three notices are all empty still yields
        // a block with this label and its legal guidance text. No trailing spacer follows it.
        Text(
            text = stringResource(R.string.common_text_photo_before_after),
            color = labelColor,
            style = BdsTypography.captionMDefault,
        )
        Spacer(modifier = modifier.height(5.dp))
        Text(
            text = stringResource(R.string.common_text_photo_laws_guide),
            color = textColor,
            style = BdsTypography.captionMDefault
        )
    }
}
