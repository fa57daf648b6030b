/*
 * Groups the title, button chip, discount and price getter interfaces that a treatment option
 * block reads, and adds getIndex, which TreatmentOption answers with -1 when no index is set.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.compose.component.block.ButtonChipGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountProvider
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface TreatmentOptionGettable : ModelGettable, TitleGettable2, ButtonChipGettable,
    DiscountProvider, DiscountDisplayable, DiscountPercentGettable {
    fun getIndex() : Int
}
