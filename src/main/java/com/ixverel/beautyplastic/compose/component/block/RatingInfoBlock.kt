package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.R

@Composable fun RatingBlockPreview() {
    val rating = 4.3f
    val count = 9999

    // The cases cover a hidden block, a default block, the rating truncated by toInt (4.3 shows
    // "4") with count 999900, and the same in STANDARD format.
    previewColumnArray(
        { RatingSmallBlockComponent(rating = 0f, count = 0) },
        { RatingSmallBlockComponent(rating = rating, count = count) },
        { RatingSmallBlockComponent(rating = rating, showRating = false, count = count * 100) },
        {
            // Same input as the case above, so the two count formats can be compared side by side.
            RatingSmallBlockComponent(
                rating = rating, showRating = false, count = count * 100,
                format = RatingGettable.CountDisplayFormat.STANDARD
            )
        }
    )
}

/**
 * RatingGettable을 받는 래퍼 함수
 *
 * @param ratingGettable rating, count, format 정보
 * @param ratingColor 평점 색상
 * @param ratingStyle 평점 텍스트 스타일
 * @param ratingFontWeight 평점 폰트 굵기
 * @param showRating 평점 소수점 자리 표시 유무
 * @param countColor 개수 색상
 * @param countStyle 개수 텍스트 스타일
 * @param countFontWeight 개수 폰트 굵기
 * @param suffix 접미사, 지정 시 괄호 없이 표시 (ex: "개" -> "1,000개")
 * @param onClick 개수 클릭 콜백
 */
@Composable fun RatingSmallBlockComponent(
    ratingGettable: RatingGettable,
    ratingColor: Color = SemanticColorToken.Content.Neutral.default,
    ratingStyle: TextStyle = BdsTypography.captionMDefault,
    ratingFontWeight: FontWeight = FontWeight.SemiBold,
    showRating: Boolean = true,
    countColor: Color = SemanticColorToken.Content.Neutral.subtle,
    countStyle: TextStyle = BdsTypography.captionMDefault,
    countFontWeight: FontWeight = FontWeight.Normal,
    suffix: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Rating, count and format are read from ratingGettable on each recomposition, and every
    // styling argument is passed through unchanged.
    RatingSmallBlockComponent(
        rating = ratingGettable.GetRatingAvg(), ratingColor = ratingColor, ratingStyle = ratingStyle,
        ratingFontWeight = ratingFontWeight, showRating = showRating, count = ratingGettable.GetRatingCount(),
        format = ratingGettable.getCountDisplayFormat(), countColor = countColor, countStyle = countStyle,
        countFontWeight = countFontWeight, suffix = suffix, onClick = onClick
    )
}

/**
 * 평점 소형 블록 → 평점 아이콘 + 평점 + (리뷰 개수)
 *
 * @param rating 평점
 * @param ratingColor 평점 색상
 * @param ratingStyle 평점 텍스트 스타일
 * @param ratingFontWeight 평점 폰트 굵기
 * @param showRating 평점 소수점 자리 표시 유무
 * @param count 리뷰 개수
 * @param format 개수 표시 형식
 * @param countColor 개수 색상
 * @param countStyle 개수 텍스트 스타일
 * @param countFontWeight 개수 폰트 굵기
 * @param suffix 접미사, 지정 시 괄호 없이 표시 (ex: "개" -> "1,000개")
 * @param onClick 개수 클릭 콜백
 */
@Composable fun RatingSmallBlockComponent(
    rating: Float,
    ratingColor: Color = SemanticColorToken.Content.Neutral.default,
    ratingStyle: TextStyle = BdsTypography.captionMDefault,
    ratingFontWeight: FontWeight = FontWeight.SemiBold,
    showRating: Boolean = true,
    count: Int,
    format: RatingGettable.CountDisplayFormat = RatingGettable.CountDisplayFormat.COMPACT,
    countColor: Color = SemanticColorToken.Content.Neutral.subtle,
    countStyle: TextStyle = BdsTypography.captionMDefault,
    countFontWeight: FontWeight = FontWeight.Normal,
    suffix: String? = null,
    onClick: (() -> Unit)? = null
) {
    // A rating of zero or less hides the whole block, count included, so a count with no rating is
    // never shown; the first preview case renders nothing.
    if (rating <= 0f)
        return

    /** 소형 아이콘의 크기 */
    val sizeSmall: Dp        = 12.dp

    val modifier: Modifier   = Modifier.wrapContentSize()

    // spacedBy puts 4dp between the icon, the rating and the count, and none after the last item.
    Row(
        modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        /** 평점 아이콘 */
        Image(
            painter = painterResource(R.drawable.ic_star), contentDescription = null,
            modifier = Modifier.width(sizeSmall).height(sizeSmall),
            colorFilter = ColorFilter.tint(SemanticColorToken.Container.Warning.default)
        )

        /** 평점 값 */
        Text(
            text = if (showRating) "$rating" else "${rating.toInt()}",
            color = ratingColor, fontWeight = ratingFontWeight, style = ratingStyle
        )

        // A count of zero or less drops the count text, even when a suffix or onClick is given;
        // the icon and rating still show.
        if (count > 0) {
            // Any format other than STANDARD falls to formatKoreanCount, so COMPACT and any value
            // added later get the compact form.
            val formattedCount: String = when (format) {
                RatingGettable.CountDisplayFormat.STANDARD ->
                    FormatUtils.formatThousands(count)
                else ->
                    FormatUtils.formatKoreanCount(count)
            }

            // Suffix가 있으면 괄호 없이 (ex: "1,000" + "개" = "1,000개")
            val countText    = if (suffix != null) "$formattedCount$suffix" else "($formattedCount)"

            // 클릭 가능하면 밑줄 표시
            val countTextStyle = if (onClick != null) {
                // The underline is the only visual sign that the count is clickable.
                countStyle.copy(textDecoration = TextDecoration.Underline)
            } else {
                countStyle
            }

            // 클릭 가능한 modifier 설정
            val countModifier = Modifier.then(
                if (onClick != null) {
                    // Only the count text is clickable, not the icon or rating; this condition
                    // must match the underline one so that underlined text is always clickable.
                    Modifier.clickable(onClick = { onClick?.invoke() })
                } else {
                    Modifier
                }
            )

            /** 리뷰 개수 */
            Text(
                text = countText, modifier = countModifier, color = countColor,
                fontWeight = countFontWeight, style = countTextStyle
            )
        }
    }
}
