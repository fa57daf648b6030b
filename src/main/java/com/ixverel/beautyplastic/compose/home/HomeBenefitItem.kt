/*
 * Draws the home benefit summary as plain text rows bound to a HomeBenefitsModel. A top row holds
 * the point total, the voucher count and a view-all link. Below it come one line per mission and a
 * use-benefits link. The composable holds no state and no click logic of its own; every tap passes
 * a HomeBenefitsModel key to invokeHandlerFor on the model or on a mission.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel
import com.ixverel.beautyplastic.utils.FormatUtils

/**
 * 보유 혜택 섹션: 포인트, 할인권, 모두보기/사용하기 버튼과 미션 카드.
 * Each tap runs the handler that HomeBenefitsModel.bindData registered under its key.
 */
@Composable
fun HomeBenefitItemComponent(model: HomeBenefitsModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The point total is formatted by FormatUtils.formatPrice, while the voucher count
            // beside it is shown as is.
            Text(
                text = "포인트 ${FormatUtils.formatPrice(model.pointAmount.toInt())}",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { model.invokeHandlerFor(HomeBenefitsModel.HANDLER_POINT) }
            )
            Text(
                text = "할인권 ${model.discountVoucherAmount}",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { model.invokeHandlerFor(HomeBenefitsModel.HANDLER_DISCOUNT_VOUCHER) }
            )
            // SpaceBetween spreads the three texts across the row, which puts the view-all link at
            // the right edge.
            Text(
                text = "모두보기",
                fontSize = 13.sp,
                modifier = Modifier.clickable { model.invokeHandlerFor(HomeBenefitsModel.HANDLER_ALL_VIEW) }
            )
        }
        // Missions are drawn in the model's list order. Each line calls invokeHandlerFor on its
        // own mission object, so the mission's handler runs, not the model's.
        model.missions.forEach { mission ->
            Text(
                text = mission.GetTitle(),
                fontSize = 14.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .clickable { mission.invokeHandlerFor(HomeBenefitsModel.HANDLER_GO_MISSION_INFORMATION) }
            )
        }
        // Only the text itself takes the tap, because this line sets no fillMaxWidth.
        Text(
            text = "보유 혜택 사용하기",
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .padding(top = 12.dp)
                .clickable { model.invokeHandlerFor(HomeBenefitsModel.HANDLER_USE) }
        )
    }
}
