/*
 * Renders a list of treatment options under an optional section header, collapsed by default to
 * only the first option, with a button that reveals all of them. The expanded flag is remembered
 * composition state, so it survives recomposition but starts collapsed again whenever the
 * component re-enters composition. Pressing the button expands the list and sends an unfold click
 * event through EventTracker, and nothing sets the flag back to false.
 */
package com.ixverel.beautyplastic.compose.event_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.TreatmentOptionItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * The default header is built anew on each call that omits gettable, and passing null hides the
 * header entirely.
 */
@Composable
fun TreatmentOptionsComponent(
    gettable : SectionHeaderModelGettable? = SectionHeader().apply {
        title = "시술옵션"
        setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
    },
    treatmentOptions : List<TreatmentOption>
) {
    // Starts false, and only the unfold button's onClick sets it to true.
    var isExpanded by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        gettable?.let { SectionHeaderItemComponent(sectionHeaderModelGettable = it) }
        if (isExpanded) {
            treatmentOptions.forEach { treatmentOption ->
                TreatmentOptionItemComponent(treatmentOptionGettable = treatmentOption)
                Spacer(modifier = Modifier.height(8.dp))
            }
        } else {
            // firstOrNull makes an empty list render nothing here instead of throwing.
            treatmentOptions.firstOrNull()?.let {
                TreatmentOptionItemComponent(treatmentOptionGettable = it)
                Spacer(modifier = Modifier.height(8.dp))
            }
            // With exactly one option there is nothing more to reveal, so no button; with three
            // options the label shows 3, counting the one already visible.
            if(treatmentOptions.size > 1) {
                Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp), contentAlignment = Alignment.TopStart) {
                    BottomButtonUnitComponent(
                        onClick = {
                            isExpanded = true
                            EventTracker.shared.sendClickEventOptionUnfold()
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        text = "${treatmentOptions.size}개의 옵션 모두보기",
                        enabled = true,
                        type = ButtonColorType.PLASTIC_SURGERY
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun TreatmentOptionsComponentPreview() {
    // Two options are passed so the preview shows the collapsed state with its unfold button.
    TreatmentOptionsComponent(treatmentOptions = listOf(TreatmentOption.getTestOption(), TreatmentOption.getTestOption()))
}
