/*
 * Supplies a design-time preview of EventDisclaimerItemComponent fed by EventGuideSample, a
 * TestDataEvent whose two notice methods return its constructor strings. The three previews cover
 * combination text alone, combination text with a one-line inquiry, and combination text with a
 * two-line bulleted inquiry.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil

/**
 * This preview renders the event detail's guide notes through the disclaimer component that now
 * holds them; it does not render the event header defined above.
 */
@Preview(showBackground = true)
@Composable
fun EventDetailItemPreview() {
    // Three disclaimer states appear in order. The first is combination text with the default
    // empty inquiry; the second is the same text with a one-line inquiry; the third is a short
    // combination with an inquiry joined into bullet lines. For the third, joinToString with a
    // transform puts "· " before each entry and a newline between them, giving "· A\n· B" for two
    // entries A and B.
    PreviewColumn(
            { EventDisclaimerItemComponent(model = EventGuideSample("이벤트인 점을 확인해주세요!\n이벤트 정보는 병원의 사정에 따라 실제와 일부 다를 수 있습니다. 정확한 내용은 예약문의 전 전화 문의를 통해 다시 한 번 확인하세요.")) },
            { EventDisclaimerItemComponent(model = EventGuideSample("이벤트인 점을 확인해주세요!\n이벤트 정보는 병원의 사정에 따라 실제와 일부 다를 수 있습니다. 정확한 내용은 예약문의 전 전화 문의를 통해 다시 한 번 확인하세요.", inquiry = "이벤트인 점을 확인해주세요!")) },
            { EventDisclaimerItemComponent(model = EventGuideSample("이벤트는 예약 시 이벤트가로 진행됨을 유의해주세요.", inquiry = listOf("직전 이벤트가가 적용될 수 있으니 예약문의 혹은 예약일정 문의 시 가격 확인 필요", "이벤트 기간은 병원마다 상이할 수 있으니 예약 전 꼭 확인 필요").joinToString("\n") { "· $it" })) },
        )
}

/**
 * Sample event whose disclaimer carries the guide texts: the combination section holds the title
 * and its text, the inquiry section the sub items.
 */
private class EventGuideSample(
    private val combination: String,
    private val inquiry: String = "",
) : TestDataEvent() {
    /**
     * Returned unchanged on every call. The preview strings carry their own newline between the
     * first sentence and the rest.
     */
    override fun combinationNotice(): String = combination

    /**
     * Falls back to the empty string when a preview passes no inquiry, as the first lambda of
     * EventDetailItemPreview does.
     */
    override fun inquiryNotice(): String = inquiry
}
