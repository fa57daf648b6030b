/*
 * Two pieces of the hospital detail screen. One is an address cell whose two text actions only
 * call the caller's callbacks; copying and opening the map happen outside this code. The other is
 * a list of info labels that takes no space at all when the hospital has none.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.hospital.Hospital

/**
 * The hospital's address with its two actions: copying the address and opening the map.
 */
@Composable
fun HospitalDetailInfoCellComponent(hospital: Hospital, onCopyAddress: () -> Unit, onShowMap: () -> Unit) {
    // Both composables use the same 18dp horizontal and 12dp vertical padding.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The address text is whatever GetAddressInfo returns.
        Text(
            text = hospital.GetAddressInfo(),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodySDefault,
        )
        // The two actions sit side by side, 12dp apart, below the address.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A tap only invokes onCopyAddress. The cell itself touches no clipboard.
            Text(
                text = "주소 복사",
                modifier = Modifier.clickable { onCopyAddress() },
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.captionMDefault,
            )
            // A tap only invokes onShowMap. Which map opens is up to the caller.
            Text(
                text = "지도 보기",
                modifier = Modifier.clickable { onShowMap() },
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.captionMDefault,
            )
        }
    }
}

/**
 * The hospital's info labels (female doctor, night care, CCTV, ...), one per line; nothing when
 * the hospital has none.
 */
@Composable
fun HospitalDetailInfoIconComponent(hospital: Hospital) {
    // The labels are derived again on every composition, because the result is not remembered.
    val labels = hospital.getInfoLabelsFromInfos()
    // The early return skips the Column as well, so an empty list adds no padding or gap.
    if (labels.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // One Text is drawn per label, in list order, and a repeated label appears twice.
        labels.forEach { label ->
            Text(
                text = label,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySDefault,
            )
        }
    }
}
