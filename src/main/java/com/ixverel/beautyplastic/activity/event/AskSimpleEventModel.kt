/*
 * Maps an AskSimple onto the EventModelGettable getters an event card reads, turning each missing
 * text field into an empty string and the price into a non-null number. The button chip is the
 * only behaviour beyond mapping: while isWritten is false it builds a chip whose click sends the
 * given activity to the list of unwritten memos, and once the memo is written no chip is returned.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.event.AskSimple
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

import app.resources3.ResourceIds2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.helper.RedirectHelper

/**
 * Event card model built from an [AskSimple]. While the memo is not written yet it
 * offers a button chip that navigates to the unwritten event ask memos.
 */
class AskSimpleEventModel(
    private val simple: AskSimple,
    private val isWritten: Boolean,
    private val activity: EventAskWriteMemoActivity
) : EventModelGettable {

    override fun GetTitle(): String {
        return simple.name ?: ""
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getHospitalNameText(): String {
        return simple.hospitalName ?: ""
    }

    override fun GetRegionInfo(): String {
        return simple.region ?: ""
    }

    override fun getDiscountPrice(): Int? {
        // Falls back from the discounted price to the list price and then to 0, so a simple with
        // neither still yields 0 rather than null; for example, a null discountPrice with a price
        // of 5000 gives 5000.
        return simple.discountPrice ?: simple.price ?: 0
    }

    override fun getThumbnailHeight(): Dp {
        return 64.dp
    }

    override fun GetEventImageThumbnail(): String {
        return simple.image ?: ""
    }

    override fun GetButtonChip(): com.ixverel.beautyplastic.compose.component.block.ButtonChipData? {
        return if (!isWritten) {
            val chipImgRes = ResourceIds2.writeMemoLater
            com.ixverel.beautyplastic.compose.component.block.ButtonChipData(
                text = Global.instance.getString(chipImgRes),
                buttonType = ButtonChipColorType.COMMON_5,
                enabled = true,
                onClick = { navigateToUnwrittenMemo(activity) }
            )
        } else null
    }

    private fun navigateToUnwrittenMemo(activity: EventAskWriteMemoActivity) {
        // Opens the list of memos not written yet.
        RedirectHelper.goUnwrittenEventAskMemo(activity)
    }

}
