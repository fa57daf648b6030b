/*
 * A stateless sheet body: everything drawn comes from uiState and every action leaves through a
 * callback. A tap on -, + or ✕ shows its effect only when the caller passes in a new uiState. The
 * option list is capped at 420dp and scrolls within that height. In MULTI mode, the chosen rows
 * and the confirm button sit below the list.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.item.EventOptionItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel

/**
 * The option sheet's body. In SINGLE mode a tap on an option returns it at once through
 * onSelected. In MULTI mode a tap adds one of it; the chosen options are listed with -, + and
 * remove, and the confirm button returns them.
 */
@Composable
fun EventOptionsSheetContent(
    uiState: EventOptionViewModel.UiState,
    onSelected: (List<PaymentOption>) -> Unit,
    onIncrease: (PaymentOption) -> Unit,
    onDecrease: (PaymentOption) -> Unit,
    onRemove: (PaymentOption) -> Unit,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Any mode other than SINGLE takes the multi-selection path, both for option taps and for the
    // chosen-rows section.
    val isSingle = uiState.mode == EventOptionViewModel.SelectMode.SINGLE
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "옵션 선택",
                style = MaterialTheme.babiTypography.title4,
                modifier = Modifier.weight(1f),
            )
            // The close mark only calls onClose and returns no selection.
            Text(text = "✕", modifier = Modifier.clickable(onClick = onClose).padding(8.dp))
        }
        // heightIn(max) lets a short list shrink to its content and makes a long one scroll inside
        // the sheet.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A row counts as selected when any chosen option has the same id, so it matches even
            // when the chosen entry is a different object, such as one carrying a count.
            items(uiState.options) { option ->
                val isSelected = uiState.selectedOptions.any { it.id == option.id }
                EventOptionItemComponent(option, isSelected) {
                    // In SINGLE mode a tap returns a one-element list right away. In MULTI mode a
                    // tap on any option, chosen or not, goes to onIncrease, just like its +
                    // button.
                    if (isSingle) onSelected(listOf(option)) else onIncrease(option)
                }
            }
        }
        if (!isSingle) {
            // The chosen rows are a plain forEach outside the lazy list, so they are not
            // height-capped and all of them compose at once.
            uiState.selectedOptions.forEach { option ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = option.name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f),
                    )
                    // The minus only calls onDecrease; what happens at a count of 1 is up to that
                    // callback.
                    Text(text = "−", modifier = Modifier.clickable { onDecrease(option) })
                    // The count is shown exactly as stored in the option.
                    Text(text = option.count.toString())
                    Text(text = "+", modifier = Modifier.clickable { onIncrease(option) })
                    Text(text = "✕", modifier = Modifier.clickable { onRemove(option) })
                }
            }
            // onConfirm takes no arguments, unlike onSelected, so the caller must read the chosen
            // options from its own state.
            BottomButtonUnitComponent(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).height(52.dp),
                text = "선택 완료",
                type = ButtonColorType.PLASTIC_SURGERY,
            )
        }
    }
}
