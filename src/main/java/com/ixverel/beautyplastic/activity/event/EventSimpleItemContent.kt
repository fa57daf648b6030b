/*
 * Renders one AskSimple as a large event list item in Compose by adapting its nullable fields to
 * the EventModelGettable interface the component reads. Missing strings become empty and a missing
 * price becomes 0. Unless hideChangeButton is set, it adds a small secondary "change" chip.
 * Clicking the chip goes through the activity's view model and eventListResultLauncher to the
 * unwritten event ask memo screen.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.item.EventListLargeItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.model.content.event.AskSimple
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

private class EventSimpleItemContent(private val simple: AskSimple, private val hideChangeButton: Boolean, private val activity: EventAskWriteMemoActivity) : @Composable ()->Unit {
    @Composable
    override fun invoke() {
        EventListLargeItemComponent(
            object : EventModelGettable {

                // The image size is fixed at 64dp for this item, whatever the data holds.
                override fun GetEventImageLargeSize(): Dp = 64.dp

                override fun GetEventImageThumbnail(): String {
                    return simple.image ?: ""
                }

                // Prefers the discount price, then the regular price, then 0. For example, a null
                // discountPrice with a price of 30000 gives 30000.
                override fun GetDiscountPrice(): Int {
                    return simple.discountPrice ?: simple.price ?: 0
                }

                override fun GetHospitalName(): String {
                    return simple.hospitalName ?: ""
                }

                // When hideChangeButton is true, the item gets null chip data.
                override fun GetButtonChip(): ButtonChipData? {
                    if (!hideChangeButton) {
                        return ButtonChipData(
                            text = Global.appContext.getString(R.string.change),
                            colorType = ButtonColorType.COMMON_SECONDARY,
                            isSmall = true,
                            onClick = {
                                this@EventSimpleItemContent.activity.getViewModel()?.navigate(activity.eventListResultLauncher) {
                                    NavHelper.goUnwrittenEventAskMemo(subtitle = true)
                                }
                            }
                        )
                    } else return null
                }

                override fun GetTitle(): String {
                    return simple.name ?: ""
                }

                // Price info is always empty for this item.
                override fun GetPriceInfo(): String {
                    return ""
                }

                override fun GetRegionInfo(): String {
                    return simple.region ?: ""
                }
            }
        )
    }
}
