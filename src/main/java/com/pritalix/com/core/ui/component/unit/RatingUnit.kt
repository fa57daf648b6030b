package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.gowtham.ratingbar.RatingBar

/**
 * Default star size of 12.dp, used whenever no style is passed.
 */
val DEFAULT_RATING_BAR_STYLE = object : RatingBarStyle {
    override val size = 12.dp
}

@Composable
private fun PreviewRatingUnit() {
    RatingUnitComponent(rating = 3.5f)
}

@Composable
fun RatingUnitComponent(
    ratingBarGettable: RatingBarGettable,
    onClick: (() -> Unit)? = null
) {
    // Forwards the score, star count, spacing and star style from the gettable; the icon resources
    // keep their defaults.
    RatingUnitComponent(
        rating = ratingBarGettable.GetRatingScore(),
        maxStars = ratingBarGettable.GetRatingMaxStars(),
        spaceBetween = ratingBarGettable.GetRatingSpaceBetween(),
        style = ratingBarGettable.GetRatingStarSize(),
        onClick = onClick
    )
}

/**
 * 별점(평점) 표시만 담당하는 원자 단위 컴포넌트입니다.
 *
 * @param rating 표시할 평점 값 (예: 3.5f)
 * @param maxStars 최대 별 개수
 * @param spaceBetween 개별 별 사이의 간격 (Dp)
 * @param style 별의 스타일 정의 객체 (기본값: [DEFAULT_RATING_BAR_STYLE])
 * @param iconActiveOff 비활성 상태 별 아이콘 리소스 ID
 * @param iconActiveOn 활성 상태 별 아이콘 리소스 ID
 * @param onClick 평점 변경 시 실행할 람다 (null이면 아무 동작도 하지 않음)
 */
@Composable
fun RatingUnitComponent(
    rating: Float,
    maxStars: Int = 5,
    spaceBetween: Dp = 0.dp,
    style: RatingBarStyle = DEFAULT_RATING_BAR_STYLE,
    iconActiveOff: Int = R.drawable.ic_star_active_off,
    iconActiveOn: Int = R.drawable.ic_star_active_on,
    onClick: (() -> Unit)? = null
) {
    // Both IDs are loaded as painters during composition, so each must name a drawable resource.
    val iconActiveOffPainter = painterResource(id = iconActiveOff)
    val iconActiveOnPainter = painterResource(id = iconActiveOn)

    // The bar is an indicator unless onClick is given, and onValueChange drops input, so the stars
    // always show rating; a tap reaches only onClick, without the new score.
    RatingBar(
        value = rating,
        numOfStars = maxStars,
        size = style.size,
        spaceBetween = spaceBetween,
        onValueChange = {},
        onRatingChanged = { onClick?.invoke() },
        isIndicator = onClick == null,
        painterEmpty = iconActiveOffPainter,
        painterFilled = iconActiveOnPainter
    )
}
