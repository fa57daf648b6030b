/*
 * Holds @Composable lambdas that pair PreviewTitle headings with EventOptionItemComponent samples
 * built from SamplePaymentOption, varying times and isChecked, so each option case can be rendered
 * by reference.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

object EventOptionItemSingletons {
    val singleTicket = @Composable { PreviewTitle("회차권 (단일권)") }
    val optionOne = @Composable { EventOptionItemComponent(SamplePaymentOption(times = 1)) }
    val multiTicket = @Composable { PreviewTitle("회차권 (다회권)") }
    val optionTen = @Composable { EventOptionItemComponent(SamplePaymentOption(times = 10)) }
    val trialText = @Composable { PreviewTitle("1회체험가") }
    /**
     * Only isChecked is set here; every other SamplePaymentOption argument keeps its default.
     */
    val checkedOption = @Composable {
        EventOptionItemComponent(
            SamplePaymentOption(isChecked = true),
        )
    }
}
