package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventTargetOption

/**
 * The event's options as cards (attribute exposure on): every option, each composed as its own
 * model, without the "show more" step of EventOptionsItemComponent.
 */
@Composable
fun EventOptionCardsItemComponent(
    options: EventOptions,
) {
    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        options.items.forEach { item ->
            ModelComposer(
                model = item
            )
        }
    }
}

/**
 * The option the detail screen was opened for, shown selected above the option list. A tap
 * goes to the option's detail handler.
 */
@Composable
fun EventTargetOptionItemComponent(
    eventTargetOption: EventTargetOption,
) {
    Column(modifier = Modifier.padding(horizontal = 18.dp)) {
        EventOptionItemComponent(
            option = eventTargetOption.option,
            isSelected = true,
            onClick = { eventTargetOption.option.detailHandler?.invoke(eventTargetOption.option) },
        )
    }
}
