/*
 * Renders a treatment option section: a header followed by either the first option with a show-all
 * button, or every option once expanded. The expanded flag lives in remembered local state, starts
 * false and is only ever set to true by the button, so the list never collapses again within that
 * composition.
 */
package app.ui.eventdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.item.TreatmentOptionItemComponent
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable
import com.ixverel.beautyplastic.model.content.event.TreatmentOption

@Composable
fun TreatmentOptionsComponent(
    sectionHeader: SectionHeaderModelGettable = SectionHeader().apply {
        title = "시술옵션"
        setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
    },
    treatmentOptions: List<TreatmentOption>
) {
    // remember keeps the flag across recompositions; it resets if the composable leaves the tree.
    var isExpanded by remember { mutableStateOf(false) }

    Column {

        // 섹션 헤더
        sectionHeaderItem(sectionHeader)

        // With an empty list neither branch shows an item and no button appears, leaving just the
        // header.
        if (isExpanded) {
            // 모든 옵션 아이템 노출
            treatmentOptions.forEach { option ->

                // 시술옵션 아이템
                TreatmentOptionItemComponent(treatmentOptionGettable = option)
                // The spacer follows every item, including the last.
                Spacer(modifier = Modifier.height(8.dp))
            }
        } else {
            // 첫번째 시술옵션 아이템만 노출
            treatmentOptions.firstOrNull()?.let { option ->

                // 시술옵션 아이템
                TreatmentOptionItemComponent(treatmentOptionGettable = option)
                Spacer(modifier = Modifier.height(8.dp))
            }

            // 시술옵션 2개 이상인 경우 "~개의 옵션 모두보기" 버튼 노출
            if (treatmentOptions.size > 1) {
                Box(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    // The label carries the full count, so 3 options reads "3개의 옵션 모두보기".
                    BottomButtonUnitComponent(
                        onClick = { isExpanded = true },
                        text = "${treatmentOptions.size}개의 옵션 모두보기",
                        type = ButtonColorType.COMMON_SECONDARY,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                    )
                }
            }
        }

    }
}

@Preview
@Composable
fun TreatmentOptionsComponentPreview() {
    // Two options so the collapsed view shows the show-all button.
    val options = listOf(
        TreatmentOption.getTestOption(),
        TreatmentOption.getTestOption(),
    )
    TreatmentOptionsComponent(treatmentOptions = options)
}
