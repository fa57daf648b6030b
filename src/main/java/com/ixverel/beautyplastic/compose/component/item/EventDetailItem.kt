/*
 * Builds the price header of an event detail screen as one Compose column: the event name, an
 * optional rating line, then up to three price rows split by dividers. Each optional row depends
 * on its own condition. The struck-through list price shows only when it differs from the discount
 * price. The first-visit row shows only when the special discount rate is positive. Amounts are
 * formatted by StringUtil.toDefaultNumFormat. Tapping the first-visit label opens an explanatory
 * dialog through the hosting BaseActivity's fragment manager.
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
 * Holds no state of its own: every value shown is read from the event argument, so passing a new
 * Event redraws the whole header.
 */
@Composable
fun EventDetailHeaderListSmallItemComponent(
    event: Event
) {
    val colorScheme = MaterialTheme.babiColorScheme
    val typography = MaterialTheme.babiTypography
    // The padding comes before background in the modifier chain, so the background colour fills
    // only the area inside the 18/16/18/32 dp padding.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 32.dp)
            .background(colorScheme.containerCommon1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null name renders an empty title rather than leaving the title out.
        TitleBlockComponent(
            event.name ?: "", colorScheme.labelCommon9, typography.header2, FontWeight.Bold
        )
        // Needs both a score and a review count other than zero. The !! on the next line depends
        // on the null half of this check.
        if (event.ratingScore != null && event.totalReviewCount != 0) {
            Spacer(modifier = Modifier.height(8.dp))
            RatingSmallBlockComponent(
                rating = event.ratingScore!!,
                count = event.totalReviewCount,
                suffix = "개의 후기",
                onClick = event.ratingBoxClickHandler
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The nullable prices are compared as they are, so two nulls count as equal and hide the
        // row. With price 50000 and discountPrice 30000, the row shows 50000 struck through above
        // the event price.
        if (event.price != event.discountPrice) {
            Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                TitleBlockComponent("정가", color = colorScheme.labelCommon7, style = typography.title4, fontWeight = FontWeight.Bold)
                // The weighted spacer takes all free width, pinning the label to the left and the
                // amount and unit to the right edge; the other rows use the same pattern.
                Spacer(modifier = Modifier.weight(1f))
                // A null list price is formatted as 0.
                Text(text = StringUtil.toDefaultNumFormat(event.price?:0),
                    color = colorScheme.labelCommon5, style = typography.title1.copy(textDecoration = TextDecoration.LineThrough))
                Text(
                    text = "원",
                    color = colorScheme.labelCommon5,
                    style = typography.body4,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDividerUnitComponent()
            Spacer(modifier = Modifier.height(8.dp))
        }
        Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
            TitleBlockComponent("이벤트가", color = colorScheme.labelCommon9, style = typography.title4, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.weight(1f))
            // The percentage appears only for a positive rate; for example, a rate of 40 renders
            // "40%" before the price.
            if (event.getDiscountRate() > 0) {
                Text(text = event.getDiscountRate().toString() + "%",
                    color = colorScheme.labelPlasticSurgery9,
                    style = typography.price2,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The event price row is always drawn, even when no discount applies, with a null
            // discountPrice shown as 0.
            Text(
                text = StringUtil.toDefaultNumFormat(event.discountPrice?:0),
                color = colorScheme.labelCommon9,
                style = typography.price1,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "원",
                color = colorScheme.labelCommon9,
                style = typography.title2,
            )
        }
        // The first-visit row and its divider appear only for a positive special rate. Unlike the
        // event rate, this percentage is then always shown.
        if (event.getSpecialDiscountRate() > 0) {
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDividerUnitComponent()
            Spacer(modifier = Modifier.height(8.dp))
            Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                // The as? cast yields null when the host is not a BaseActivity. Every use below
                // goes through ?., so the dialog then receives null for the fragment manager and
                // texts.
                val context = LocalContext.current as? BaseActivity
                // Only the label and question-mark icon form the tap target; the badge and amounts
                // beside them do not respond to clicks.
                Row (modifier = Modifier
                    .clickable {
                        // Explains the first-visit promotion price in a dialog
                        CheckDialogHelper(context?.supportFragmentManager)
                            .setTitleText(context?.getString(R.string.introduce_first_visit_promotion_title))
                            .setGuideText(context?.getString(R.string.introduce_first_visit_promotion_guide))
                            .setYesButtonAction("확인")
                            .showDialog()
                    }, horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                    TitleBlockComponent("1회체험가", color = colorScheme.labelCommon9, style = typography.title4, fontWeight = FontWeight.Bold)
                    // The icon has no content description, so accessibility services skip it and
                    // announce only the label text of the clickable row.
                    androidx.compose.material3.Icon(
                        painterResource(id = R.drawable.icon_questionmark),
                        contentDescription = null,
                        tint = colorScheme.iconCommon5,
                    )
                }
                // The badge text, size and colour are fixed and do not depend on the event.
                SingleBadgeBlockComponent(badgeData = BadgeData("최대할인", BadgeSize.SMALL, BadgeColor.PRIMARY_100))
                Spacer(modifier = Modifier.weight(1f))
                Text(text = event.getSpecialDiscountRate().toString() + "%",
                    color = colorScheme.labelPlasticSurgery9,
                    style = typography.price2,
                    fontWeight = FontWeight.Bold,
                )
                // Unlike the other amounts, the special price is passed without a fallback to 0.
                Text(
                    text = StringUtil.toDefaultNumFormat(event.getSpecialDiscountPrice()),
                    color = colorScheme.labelCommon9,
                    style = typography.price1,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "원",
                    color = colorScheme.labelCommon9,
                    style = typography.title2,
                )
            }
        }
    }
}
