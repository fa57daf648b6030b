/*
 * Renders a bordered, tinted call-out card with a title, then a row that pairs a description and a
 * tappable icon on the left with an average price on the right. All text, the icon and the price
 * come from one PriceComparisonCallOutGettable, which each block reads on its own. A fixed-value
 * implementation of that interface feeds the preview function, so the card can be shown without
 * real search data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.iconBlockFromGettable
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOutGettable
import theme.getBabiShape
import theme.BabiTheme
import ui.util.clickableWithHandler
import app.resources3.DrawableRes

@Composable
fun renderPriceComparisonCallOut(callOut: PriceComparisonCallOutGettable) {
  // Modifier order matters here: the 18dp horizontal padding comes first, so the border and fill
  // are inset from the parent. Border and background share the container shape, and the border
  // wraps the background, so its stroke is drawn over the fill. The last 14dp padding spaces the
  // content inside the card.
  Column(
    modifier =
      Modifier.padding(horizontal = 18.dp)
        .border(1.dp, Color(0xFFE6E3FF), BabiTheme.getBabiShape().container)
        .background(Color(0xFFF8F8FF), BabiTheme.getBabiShape().container)
        .padding(14.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    TitleBlock(callOut)

    // SpaceBetween pushes the description-and-icon group to the start and the price to the end,
    // and fillMaxWidth is what gives the row room to spread them.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        DescriptionBlockComponent(callOut)
        // Only this Box gets the click modifier, which is built from the call-out itself. The
        // title, description and price are not wrapped by it.
        Box(
          modifier = Modifier.clickableWithHandler(callOut),
          contentAlignment = Alignment.CenterStart,
        ) {
          iconBlockFromGettable(callOut)
        }
      }
      // The price block is given only the raw amount from getPriceAvg. With the preview item, that
      // amount is 650000.
      DiscountPriceBlockComponent(amount = callOut.getPriceAvg())
    }
  }
}

@Composable
fun renderPriceComparisonCallOutPreview() {
  renderPriceComparisonCallOut(PriceComparisonCallOutItem())
}

/**
 * Every getter returns a constant, so the preview always shows the same title, description, icon
 * and price.
 */
class PriceComparisonCallOutItem : PriceComparisonCallOutGettable {
    override fun GetTitle(): String {
        return "가격을 비교하고 시술 상담을 받아보세요!"
    }

    override fun GetDescription(): String {
        return "시술 평균가"
    }

    /**
     * The interface allows a null icon id, but this implementation always returns a drawable
     * resource.
     */
    override fun GetIconId(): Int? {
        return com.ixverel.beautyplastic.R.drawable.icon_price_comparison
    }

    override fun getPriceAvg(): Int {
        return 650000
    }
}
