/*
 * Renders a payment-options section on an inverse neutral background. It stacks an optional medium
 * section header, an optional small event row, and then the option cards with 12dp gaps between
 * them. Nothing is drawn, not even the title, when there is no event and no option.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption

@Composable
fun PaymentEventOptionsSection(
    event: EventModelGettable?,
    options: List<PaymentOption>,
    modifier: Modifier = Modifier,
    title: String? = null,
    isSelectable: Boolean = true,
) {
    if (event == null && options.isEmpty()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        title?.let {
            SectionHeaderItemComponent(
                SectionHeader().apply {
                    this.title = it
                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                },
            )
        }
        event?.let {
            // The row is clickable only when the event is also a Model with a non-null
            // detailHandler. Any other EventModelGettable gets a non-clickable row.
            EventListSmallItemComponent(
                event = it,
                isClickableRow = (it as? Model)?.detailHandler != null,
            )
        }
        if (options.isNotEmpty()) {
            // Top padding is 16dp only when no event row is drawn above. With an event row, the
            // cards start directly below it.
            Column(
                modifier = Modifier.padding(
                    start = 18.dp,
                    top = if (event == null) 16.dp else 0.dp,
                    end = 18.dp,
                    bottom = 16.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // sortedBy puts options with a null status before all others. Because the sort is
                // stable, options with equal ordinals keep their input order. Every card receives
                // isSelectable as its isChecked value, so all cards share one checked state.
                options
                    .sortedBy { it.status?.ordinal }
                    .forEach { PaymentOptionCardComponent(option = it, isChecked = isSelectable) }
            }
        }
    }
}
