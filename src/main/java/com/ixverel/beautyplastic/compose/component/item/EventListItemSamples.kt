/*
 * Supplies composable lambdas for the EventListItem previews. Title lambdas draw a caption through
 * previewTitle. Content lambdas draw EventCellBlockItemComponent with a SubjectTestDataEvent that
 * changes one field per case: subject count, region name, per-unit price text or coupon price.
 * Every lambda is a stateless val, so callers can invoke them in any order.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.talk.cell.EventCellSubject
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import app.resources3.DrawableRes

// Content lambdas used by the EventListItem previews.
internal object EventListItemSamples {

    /**
     * Draws a 16dp icon with no content description. Its tint is fixed to the semantic neutral
     * container token, so callers cannot change it.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.eventItemIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Container.Neutral.alter,
        )
    }

    val largeItemComponentLambda: @Composable () -> Unit = {
        previewTitle("EventListLargeItemComponent")
    }

    val smallItemComponentLambda: @Composable () -> Unit = {
        previewTitle("EventListSmallItemComponent")
    }

    val largeItemComponentDetailLambda: @Composable () -> Unit = {
        previewTitle("EventListLargeItemComponent")
    }

    /**
     * In these titles, each added attribute raises the expected value, from 165 with none to 227
     * with three.
     */
    val singleNoAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("단일 · 속성 0개 (기대 165)")
    }

    val singleNoAttributeLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(),
        )
    }

    val singleOneAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("단일 · 속성 1개 (기대 187)")
    }

    /**
     * take(1) and take(2) trim the shared badge sample list, so the smaller cases reuse the data
     * that the three-attribute case passes whole.
     */
    val singleOneAttributeLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                subjects = getBadgeSamples().take(1),
            ),
        )
    }

    val singleTwoAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("단일 · 속성 2개 (기대 207)")
    }

    val singleTwoAttributeLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                subjects = getBadgeSamples().take(2),
            ),
        )
    }

    val singleThreeAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("단일 · 속성 3개 (기대 227)")
    }

    val singleThreeAttributeLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                subjects = getBadgeSamples(),
            ),
        )
    }

    /**
     * With no attributes, the composite expected value is 143, and the caption says the phrase is
     * hidden too. From one attribute up, the values match the single cases.
     */
    val compositeNoAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("복합 · 속성 0개 — 문구도 미노출 (기대 143)")
    }

    val compositeOneAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("복합 · 속성 1개 + 추가시술 (기대 187)")
    }

    val compositeTwoAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("복합 · 속성 2개 + 추가시술 (기대 207)")
    }

    val compositeThreeAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("복합 · 속성 3개 + 추가시술 (기대 227)")
    }

    val locationTagHintLambda: @Composable () -> Unit = {
        previewTitle("지역명 태그 — 맨 앞. AI 태그 하나가 밀려난다(take 2)")
    }

    /**
     * This case uses the full subject list and adds only regionName, so any visible change comes
     * from the region tag.
     */
    val regionTagLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                subjects = getBadgeSamples(),
                regionName = "강남",
            ),
        )
    }

    val takeThreeAttributeTitleLambda: @Composable () -> Unit = {
        previewTitle("속성 4개 — take(3) 로 3행만 (계약 위반 응답 방어)")
    }

    /**
     * Appends a fourth subject to the badge samples to go beyond the three rows that the caption
     * says take(3) keeps.
     */
    val regionChipsLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                subjects = getBadgeSamples().plus(
                    EventCellSubject("부위", "풀페이스"),
                ),
            ),
        )
    }

    val conversionRateTitleLambda: @Composable () -> Unit = {
        previewTitle("소수 환산가 — 반올림 없이 그대로")
    }

    /**
     * The per-unit price is a preformatted string with a fractional unit, passed through
     * unchanged; the caption says it is not rounded.
     */
    val ccUnitPriceLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                subjects = getBadgeSamples().take(1),
                pricePerSubject = "(0.01cc당 9,999,999원)",
            ),
        )
    }

    val discountCouponTitleLambda: @Composable () -> Unit = {
        previewTitle("혜택가 — 할인권 50,000원 (기대 600,000원)")
    }

    /**
     * The caption expects 600,000 won. That is 50,000 below the 650,000 that the zero-won case
     * uses as its coupon.
     */
    val discountCouponLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                couponPrice = 50_000,
            ),
        )
    }

    val discountZeroWonTitleLambda: @Composable () -> Unit = {
        previewTitle("혜택가 0원 — 할인권이 할인가와 같다")
    }

    /**
     * The coupon equals the discount price named in the caption, so the benefit price comes out at
     * 0 won.
     */
    val discountZeroWonLambda: @Composable () -> Unit = {
        EventCellBlockItemComponent(
            item = SubjectTestDataEvent(
                couponPrice = 650_000,
            ),
        )
    }
}
