/*
 * Turns a `TicketCellModel` into the ready-made strings, lists and flags that `eventCellBlock`
 * draws. Each optional number becomes an empty string when it is null or not positive. Tags are
 * limited to two and subject badges to three. Clicks on the cell go to the model's detail handler,
 * and clicks on the star go to its secondary action. A preview renders the cell in several
 * variants, each changing one field.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import block.eventCellBlock
import app.talk.cell.EventCellSubject
import app.talk.cell.EventCellTag
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.ixverel.beautyplastic.utils.FormatUtils
import app.resources2.ResourcePrimary

@Composable
fun EventCellItemComponent(gettable: TicketCellModel) {
    val discountRate = gettable.discountRate
    val originalPrice = gettable.originalPrice
    val adjustedPrice = gettable.price
    val ratingValue = gettable.rating
    val reviewCount = gettable.reviewCount
    val subjects = gettable.subjects

    // 썸네일 이미지
    val thumbnailUrl: String = gettable.GetImageThumbnail()

    val giftIconRgb: String = gettable.giftIconRgb

    // 해시태그 2개까지만 사용
    val tagList = gettable.tagList.take(2)

    // 카테고리
    val departmentName = gettable.category

    // 병원명
    val hospitalName = gettable.hospitalName

    // A positive rate gets a percent sign, so 30 becomes "30%". Zero or a negative rate gives "".
    val discountRateString = when (discountRate > 0) {
        true -> "$discountRate%"
        else -> ""
    }

    // A null original price gives "", and any other value goes through `formatPrice`.
    val originalPriceString = originalPrice?.let { formatPrice(it) } ?: ""

    // The price is converted to Int so it can be compared with `originalPrice` and passed to
    // `formatPrice`.
    val adjustedPriceInt = adjustedPrice?.toInt()

    // 할인된 가격: 0보다 크고 originalPrice와 다를 때만 표시
    val discountedPrice = when (adjustedPriceInt != null &&
        adjustedPriceInt > 0 &&
        (originalPrice == null || adjustedPriceInt != originalPrice)) {
        // Example: `originalPrice` 100000 and `price` 70000 give "70,000원". `price` 100000 gives
        // "", because it equals the original.
        true -> formatPrice(adjustedPriceInt)
        else -> ""
    }

    val priceLabel = gettable.priceLabel

    val priceUnit = gettable.priceUnit

    // 평점
    val ratingString = when (ratingValue != null && ratingValue > 0) {
        // A null or zero rating gives "".
        true -> ratingValue.toString()
        else -> ""
    }
    // 리뷰 수: 없으면 빈 문자열
    val reviewCountString = when (reviewCount > 0) {
        // The count is formatted by `FormatUtils.formatKoreanCount` and wrapped in parentheses. A
        // count of zero or less gives "".
        true -> "(${FormatUtils.formatKoreanCount(reviewCount)})"
        else -> ""
    }

    // 항목
    val badgeLabels = subjects.take(3)
    // Example: 6 subjects show the first 3 as badges and set `hasMoreList` to true. Exactly 3
    // subjects leave it false.
    val hasMoreList = subjects.size > 3

    val description = gettable.description()

    // 별 아이콘 표시 여부와 선택 상태
    val showStarIcon = gettable.GetModelScrapable()
    val isStarred = gettable.GetModelScraped()

    val showDivider = gettable.showDivider()

    eventCellBlock(
        imageUrl = thumbnailUrl,
        giftIconRgb = giftIconRgb,
        tags = tagList,
        departmentName = departmentName,
        hospitalName = hospitalName,
        title = gettable.GetTitle(),
        discountRate = discountRateString,
        originalPrice = originalPriceString,
        priceLabel = priceLabel,
        discountedPrice = discountedPrice,
        priceUnit = priceUnit,
        rating = ratingString,
        reviewCount = reviewCountString,
        subjects = badgeLabels,
        hasMoreSubjects = hasMoreList,
        description = description,
        showStarIcon = showStarIcon,
        isStarred = isStarred,
        showDivider = showDivider,
        onClick = { gettable.GetDetailHandler()?.invoke() },
        onStarClick = { gettable.GetSecondaryAction().invoke() },
    )
}

/**
 * Uses `%,d`, which inserts the default locale's digit grouping before the "원" suffix. For
 * example, 150000 becomes "150,000원" under an English or Korean locale.
 */
private fun formatPrice(price: Int): String {
    return String.format("%,d원", price)
}

// 해시태그 리스트 정의
private val tags = listOf(
    EventCellTag("꼼꼼한 시술", ResourcePrimary.primaryI02),
    EventCellTag("친절한 상담", ResourcePrimary.primaryI02)
)

// 항목 리스트 정의
private val areas = listOf(
    EventCellSubject("이마", "1cc"),
    EventCellSubject("미간", "1cc"),
    EventCellSubject("눈가", "2cc")
)

// 이미지 URL 상수
private const val SAMPLE_BANNER_URL = "https://images.example/random_banner/Event_Detail_Sample.png"

/**
 * Each entry starts from the same thumbnail, tags and subjects and changes one field: zero
 * discount, no original price, no rating, zero reviews, six subjects, no tags, not scrapable,
 * scraped, or no divider.
 */
@Preview(showBackground = true)
@Composable
fun EventCellItemPreview() {
    PreviewColumn(
        arrayOf<@Composable () -> Unit>(
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, discountRate = 0)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, originalPrice = null)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, rating = null)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, reviewCount = 0)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas + areas)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = emptyList(), subjects = areas)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, scrapable = false)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, scraped = true)) },
            { EventCellItemComponent(EventCellPreviewModel(imageThumbnail = SAMPLE_BANNER_URL, tagList = tags, subjects = areas, showDivider = false)) }
        )
    )
}
