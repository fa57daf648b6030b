/*
 * Builds one tall design-time preview of three carousel card sizes, Large, ExtraLarge and Small,
 * each fed by an anonymous subclass of TestDataEvent. Each subclass overrides the price, discount,
 * rating, header, badge, service-type, handler, title, thumbnail and info getters with fixed
 * values, so every render of the preview gets the same data. PreviewColumn stacks the six lambdas
 * in the order written. Lambdas four to six repeat the data and card of lambdas one to three.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.AdBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailMediumBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ExhibitionBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ImageBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

/**
 * The preview shows each card size twice. It uses three data shapes: both prices with a rating, a
 * discounted price with no original price or rating, and no discounted price with a 25% discount.
 */
@Preview(
    heightDp = 2000, // 원하는 높이
    showBackground = true
)
@Composable
fun EventCarouselItemPreview() {
    // PreviewColumn receives six composable lambdas and lays them out in argument order. The
    // heightDp of 2000 on the preview annotation fixes the canvas length, however tall the six
    // cards turn out.
    PreviewColumn(
        {
            // Both prices and a rating are present, and the title is long enough to hit the
            // two-line limit.
            val event = object : TestDataEvent() {
                // getDiscountPrice and getOriginalPrice return Int?, so null is a legal value. The
                // second and third data shapes use that to drop one price each.
                override fun getDiscountPrice(): Int? = 1000
                override fun getOriginalPrice(): Int? = 10000
                // Percent stays 0 even with both prices set. Against 10000, a price of 1000 would
                // be a 90 percent cut, but the percent a card can read comes from this override
                // alone and does not depend on the two prices.
                override fun GetDiscountPercent(): Int = 0
                // A 4.6 average with 1003 ratings gives the rating block both a fractional score
                // and a four-digit count to fit.
                override fun GetRatingAvg(): Float = 4.6f
                override fun GetRatingCount(): Int = 1003
                // The header title and subtitle are the same in all six samples, so no difference
                // between cards in the header area comes from the data.
                override fun GetHeaderTitle(): String = "오늘 분당에서 관리를 원하시나요?"
                override fun GetHeaderSubTitle(): String = "가장 보통 25% 할인"
                // Kotlin rejects a declaration without override when a supertype already has a
                // visible member with the same signature. This is therefore a member of the
                // anonymous object alone, not of TestDataEvent or EventModelGettable.
                fun GetWriterProfileImage(): String? = null
                // Every sample returns a fresh ExhibitionBadgeData on each call, with the same
                // text. Colors travel as hex strings, white text on a near-black badge, and
                // turning them into colors is left to whatever reads this data.
                override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
                    return ExhibitionBadgeGettable.ExhibitionBadgeData(
                        text = "예약마감임박 마감임박",
                        textColor = "#FFFFFF",
                        badgeColor = "#282828",
                    )
                }
                // Also declared without override, like the writer image getter above; the same
                // holds for the fetch and third-info getters below.
                fun GetParticipantsCount(): Int? = null
                // All six samples report TREATMENTS, so any card branch keyed on service type
                // takes the same path in every preview.
                override fun GetModeServiceType(): AppServiceType.Type {
                    return AppServiceType.Type.TREATMENTS
                }
                // A no-op lambda keeps the handler non-null. A component that calls it on tap, as
                // EventCarouselSmallCItemComponent does with ?.invoke(), runs it, and nothing
                // happens in the preview.
                override fun GetModelDetailHandler(): () -> Unit = {}
                // The lambda has no receiver of its own, so this refers to the enclosing anonymous
                // object. Each call of the returned function yields that same event instance.
                fun GetModelFetch(): () -> EventModelGettable? = { this }
                // This string is one phrase written twice, roughly double the length of the
                // single-phrase titles in the other data shapes.
                override fun GetTitle(): String = "보기 싫은 이마주름, 손쉽게 제거하는 법 보기 싫은 이마주름, 손쉽게 제거하는 법"
                // All six samples share one thumbnail address, so any difference in the images
                // between cards comes from each card's thumbnail block, not from the data.
                override fun GetEventImageThumbnail(): String =
                    "https://images.example/event-thumbnail.png"
                override fun GetRegionInfo(): String = "강남 분당"
                override fun GetTextInfo(): String = "쥬베룩"
                fun GetThirdInfo(): String? = null
            }
            // The card receives the event as a supertype, so it sees these overrides plus whatever
            // TestDataEvent supplies for every getter not overridden here.
            EventCarouselLargeItemComponent(event)
        },
        {
            // Null original price, rating and rating count show how the blocks render when those
            // values are absent.
            val event = object : TestDataEvent() {
                override fun getDiscountPrice(): Int? = 1000
                override fun getOriginalPrice(): Int? = null
                override fun GetDiscountPercent(): Int = 0
                // The rating getters return non-null Float and Int, so this sample expresses a
                // missing rating as 0f with a count of 0.
                override fun GetRatingAvg(): Float = 0f
                override fun GetRatingCount(): Int = 0
                override fun GetHeaderTitle(): String = "오늘 분당에서 관리를 원하시나요?"
                override fun GetHeaderSubTitle(): String = "가장 보통 25% 할인"
                fun GetWriterProfileImage(): String? = null
                override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
                    return ExhibitionBadgeGettable.ExhibitionBadgeData(
                        text = "예약마감임박 마감임박",
                        textColor = "#FFFFFF",
                        badgeColor = "#282828",
                    )
                }
                fun GetParticipantsCount(): Int? = null
                override fun GetModeServiceType(): AppServiceType.Type {
                    return AppServiceType.Type.TREATMENTS
                }
                override fun GetModelDetailHandler(): () -> Unit = {}
                fun GetModelFetch(): () -> EventModelGettable? = { this }
                override fun GetTitle(): String = "보기 싫은 이마주름, 손쉽게 제거하는 법"
                override fun GetEventImageThumbnail(): String =
                    "https://images.example/event-thumbnail.png"
                override fun GetRegionInfo(): String = "강남 분당"
                override fun GetTextInfo(): String = "쥬베룩"
                fun GetThirdInfo(): String? = null
            }
            // The extra-large card is the only size shown with the absent original price and the
            // zero rating.
            EventCarouselExtraLargeItemComponent(event)
        },
        {
            // Null discounted price with a 25 percent discount and a 10000 original price.
            val event = object : TestDataEvent() {
                // Against the 10000 original, 25 percent off would be 7500. Returning null here
                // instead shows what the price blocks render when only an original price and a
                // percent exist.
                override fun getDiscountPrice(): Int? = null
                override fun getOriginalPrice(): Int? = 10000
                override fun GetDiscountPercent(): Int = 25
                override fun GetRatingAvg(): Float = 4.6f
                override fun GetRatingCount(): Int = 1003
                override fun GetHeaderTitle(): String = "오늘 분당에서 관리를 원하시나요?"
                override fun GetHeaderSubTitle(): String = "가장 보통 25% 할인"
                fun GetWriterProfileImage(): String? = null
                override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
                    return ExhibitionBadgeGettable.ExhibitionBadgeData(
                        text = "예약마감임박 마감임박",
                        textColor = "#FFFFFF",
                        badgeColor = "#282828",
                    )
                }
                fun GetParticipantsCount(): Int? = null
                override fun GetModeServiceType(): AppServiceType.Type {
                    return AppServiceType.Type.TREATMENTS
                }
                override fun GetModelDetailHandler(): () -> Unit = {}
                fun GetModelFetch(): () -> EventModelGettable? = { this }
                override fun GetTitle(): String = "보기 싫은 이마주름, 손쉽게 제거하는 법"
                override fun GetEventImageThumbnail(): String =
                    "https://images.example/event-thumbnail.png"
                override fun GetRegionInfo(): String = "강남 분당"
                override fun GetTextInfo(): String = "쥬베룩"
                fun GetThirdInfo(): String? = null
            }
            // The small card is the only size given the null discounted price, so its handling of
            // a missing discounted price is shown nowhere else in this preview.
            EventCarouselSmallItemComponent(event)
        },
        {
            // Repeats the first data shape for the large card.
            val event = object : TestDataEvent() {
                override fun getDiscountPrice(): Int? = 1000
                override fun getOriginalPrice(): Int? = 10000
                override fun GetDiscountPercent(): Int = 0
                override fun GetRatingAvg(): Float = 4.6f
                override fun GetRatingCount(): Int = 1003
                override fun GetHeaderTitle(): String = "오늘 분당에서 관리를 원하시나요?"
                override fun GetHeaderSubTitle(): String = "가장 보통 25% 할인"
                fun GetWriterProfileImage(): String? = null
                override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
                    return ExhibitionBadgeGettable.ExhibitionBadgeData(
                        text = "예약마감임박 마감임박",
                        textColor = "#FFFFFF",
                        badgeColor = "#282828",
                    )
                }
                fun GetParticipantsCount(): Int? = null
                override fun GetModeServiceType(): AppServiceType.Type {
                    return AppServiceType.Type.TREATMENTS
                }
                override fun GetModelDetailHandler(): () -> Unit = {}
                fun GetModelFetch(): () -> EventModelGettable? = { this }
                override fun GetTitle(): String = "보기 싫은 이마주름, 손쉽게 제거하는 법 보기 싫은 이마주름, 손쉽게 제거하는 법"
                override fun GetEventImageThumbnail(): String =
                    "https://images.example/event-thumbnail.png"
                override fun GetRegionInfo(): String = "강남 분당"
                override fun GetTextInfo(): String = "쥬베룩"
                fun GetThirdInfo(): String? = null
            }
            // Lambdas four to six stack Large, ExtraLarge and Small again beneath the first three,
            // so each card size appears next to both of the others.
            EventCarouselLargeItemComponent(event)
        },
        {
            // Repeats the second data shape for the extra-large card.
            val event = object : TestDataEvent() {
                override fun getDiscountPrice(): Int? = 1000
                override fun getOriginalPrice(): Int? = null
                override fun GetDiscountPercent(): Int = 0
                override fun GetRatingAvg(): Float = 0f
                override fun GetRatingCount(): Int = 0
                override fun GetHeaderTitle(): String = "오늘 분당에서 관리를 원하시나요?"
                override fun GetHeaderSubTitle(): String = "가장 보통 25% 할인"
                fun GetWriterProfileImage(): String? = null
                override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
                    return ExhibitionBadgeGettable.ExhibitionBadgeData(
                        text = "예약마감임박 마감임박",
                        textColor = "#FFFFFF",
                        badgeColor = "#282828",
                    )
                }
                fun GetParticipantsCount(): Int? = null
                override fun GetModeServiceType(): AppServiceType.Type {
                    return AppServiceType.Type.TREATMENTS
                }
                override fun GetModelDetailHandler(): () -> Unit = {}
                fun GetModelFetch(): () -> EventModelGettable? = { this }
                override fun GetTitle(): String = "보기 싫은 이마주름, 손쉽게 제거하는 법"
                override fun GetEventImageThumbnail(): String =
                    "https://images.example/event-thumbnail.png"
                override fun GetRegionInfo(): String = "강남 분당"
                override fun GetTextInfo(): String = "쥬베룩"
                fun GetThirdInfo(): String? = null
            }
            EventCarouselExtraLargeItemComponent(event)
        },
        {
            // Repeats the third data shape for the small card.
            val event = object : TestDataEvent() {
                override fun getDiscountPrice(): Int? = null
                override fun getOriginalPrice(): Int? = 10000
                override fun GetDiscountPercent(): Int = 25
                override fun GetRatingAvg(): Float = 4.6f
                override fun GetRatingCount(): Int = 1003
                override fun GetHeaderTitle(): String = "오늘 분당에서 관리를 원하시나요?"
                override fun GetHeaderSubTitle(): String = "가장 보통 25% 할인"
                fun GetWriterProfileImage(): String? = null
                override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
                    return ExhibitionBadgeGettable.ExhibitionBadgeData(
                        text = "예약마감임박 마감임박",
                        textColor = "#FFFFFF",
                        badgeColor = "#282828",
                    )
                }
                fun GetParticipantsCount(): Int? = null
                override fun GetModeServiceType(): AppServiceType.Type {
                    return AppServiceType.Type.TREATMENTS
                }
                override fun GetModelDetailHandler(): () -> Unit = {}
                fun GetModelFetch(): () -> EventModelGettable? = { this }
                override fun GetTitle(): String = "보기 싫은 이마주름, 손쉽게 제거하는 법"
                override fun GetEventImageThumbnail(): String =
                    "https://images.example/event-thumbnail.png"
                override fun GetRegionInfo(): String = "강남 분당"
                override fun GetTextInfo(): String = "쥬베룩"
                fun GetThirdInfo(): String? = null
            }
            // Closes the column with the small card, in the same place the third lambda put it.
            EventCarouselSmallItemComponent(event)
        }
    )
}
