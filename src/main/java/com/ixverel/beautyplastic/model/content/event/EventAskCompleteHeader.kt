/*
 * Header item carrying a reservation flag; its constructor value overrides the interface default
 * of false, and ComposeModel passes this object to EventAskCompleteHeaderItemComponent.
 */
package com.ixverel.beautyplastic.model.content.event

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.EventAskCompleteHeaderItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class EventAskCompleteHeader(
    override val isReservation: Boolean
): Model(), ModelComposable, EventAskCompleteHeaderGettable {
    @Composable
    override fun ComposeModel() {
        EventAskCompleteHeaderItemComponent(gettable = this)
    }
}
