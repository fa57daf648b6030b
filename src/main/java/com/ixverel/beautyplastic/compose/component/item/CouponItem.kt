/*
 * Draws one coupon card for a CouponGettable. A padded Box holds a bordered, rounded Column with
 * the description, title and pointed text stacked and centred. Two edge images are aligned to the
 * start and end of that Box. The result of coupon.isCouponAllowed() picks both the card background
 * and the title colour. The preview parses a JSON sample with Gson into a PaymentCoupon and
 * renders it through PreviewColumn.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.utils.GsonUtils
import theme.customShapes

@Composable
fun CouponItemComponent(
    coupon: CouponGettable
) {
    // The outer padding sets the Box's content area, so the card and both edge images line up on
    // the same inner edges, 24dp in from each side.
    Box(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 6.dp),
    ) {
        // The shape is clipped first so the background that follows is painted inside the same
        // rounded outline the border uses.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(MaterialTheme.customShapes.medium)
                .border(
                    1.dp,
                    SemanticColorToken.Outline.Neutral.soft,
                    MaterialTheme.customShapes.medium
                )
                .background(
                    if (coupon.isCouponAllowed()) {
                        // An allowed coupon gets the inverse container colour.
                        SemanticColorToken.Container.Neutral.inverse
                    } else {
                        // A coupon that is not allowed gets the bright container colour instead.
                        SemanticColorToken.Container.Neutral.bright
                    }
                )
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DescriptionBlockComponent(
                descriptionGettable = coupon,
                style = BdsTypography.captionSDefault
            )

            // Fixed 16dp gap between the description and the title.
            Spacer(modifier = Modifier.size(16.dp))

            // The title is held to one line, and its colour follows the same allowed check as the
            // background.
            TitleBlock(
                coupon,
                color = if (coupon.isCouponAllowed()) {
                    SemanticColorToken.Content.Neutral.default
                } else {
                    SemanticColorToken.Content.Neutral.subtle
                },
                maxLines = 1
            )

            // A smaller 8dp gap separates the title from the pointed text.
            Spacer(modifier = Modifier.size(8.dp))

            // Unlike the background and title, this colour comes from the coupon itself rather
            // than from isCouponAllowed().
            PointedTextSmallBlockComponent(
                coupon,
                coupon.GetPointedTextColor(),
                BdsTypography.bodyMStrong
            )
        }
        // Decorative coupon edges on both sides
        Image(
            painter = painterResource(R.drawable.coupon_edge_start),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // Children of a Box are drawn in order, so both edge images paint over the card's border
        // at its vertical centre.
        Image(
            painter = painterResource(R.drawable.coupon_edge_end),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

@Preview
@Composable
fun CouponItemPreview() {

    val jsonCommentStr = """
                {
                    "id": "11278",
                    "type": "prepayment_coupon.cell",
                    "coupon_name": "다한증 보톡스 테스트용",
                    "coupon_number": "3328-0707-11278",
                    "status": 0,
                    "status_str": "사용가능",
                    "is_blind": false
                }
            """.trimIndent()

    // Gson's fromJson throws on malformed JSON, which would make this preview fail to render.
    val mockData = GsonUtils.gson.fromJson(jsonCommentStr, PaymentCoupon::class.java)
    // The array is spread into PreviewColumn's vararg parameter, so adding variants only means
    // adding lambdas here.
    val previews = arrayOf<@Composable () -> Unit>({ CouponItemComponent(mockData) })
    PreviewColumn(*previews)
}
