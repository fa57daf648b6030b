package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.search.KeywordTrend
import com.ixverel.beautyplastic.model.content.search.SearchRankingKeyword
import com.ixverel.beautyplastic.model.content.search.SearchRankingKeywordGettable

import androidx.compose.foundation.clickable

import app.resources2.ResourcePrimary
import theme.appShapes
import theme.AppTheme

/** 카드의 전체 폭(dp). */
private val CardWidth = 280.dp
/** 카드의 전체 높이(dp). */
private val CardHeight = 48.dp
/** 순위 아이콘 크기(dp). */
private val RankIconSize = 16.dp
/** 트렌드 아이콘 영역의 한 변 길이(dp). */
private val TrendBoxSize = 28.dp
/** 트렌드 화살표 아이콘 자체 크기(dp). */
private val TrendIconSize = 12.dp

/**
 * @param keyword 순위/이름/트렌드를 담은 키워드.
 * @param showTrend false면 카드 우측 트렌드 칸 자체를 안 그림. true면 [SearchRankingKeywordGettable.trend]
 * 값에 따라 등락 아이콘을 그림.
 */
@Composable
fun SearchRankingKeywordItemComponent(
    keyword: SearchRankingKeywordGettable,
    showTrend: Boolean = true
) {
    // Order matters: clip comes before background so the fill follows the item shape, and padding
    // comes last so it insets only the content, not the fill.
    Row(
        modifier = Modifier
            .width(CardWidth)
            .height(CardHeight)
            .clip(AppTheme.appShapes.itemShape)
            .background(SemanticColorToken.Container.Neutral.bright)
            .clickable { keyword.GetModelDetailHandler().invoke() }
            .padding(start = 12.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Ranks outside 1..9, such as 0 or 10, get null here and fall to the spacer branch.
        val iconRes = rankIconRes(keyword.rank)
        if (iconRes == null) {
            // 아이콘이 없는 순위: 같은 크기의 빈칸 유지.
            Spacer(
                modifier = Modifier.size(RankIconSize)
            )
        } else {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(RankIconSize),
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }

        // 이름은 단일 라인 + 남는 폭 차지. 트렌드 아이콘은 weight 제외라 우측 끝 고정.
        Text(
            text = keyword.name,
            modifier = Modifier.weight(1f),
            style = BdsTypography.bodyMStrong,
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // When false, no trend box is laid out, so the name gains the 28dp box plus one 8dp gap.
        if (showTrend) {
            Box(
                modifier = Modifier.size(TrendBoxSize),
                contentAlignment = Alignment.Center
            ) {
                // 28dp 박스 안에서 12dp 아이콘을 정중앙 배치.
                val trend = keyword.trend
                // Trend is read once and passed to both helpers, so the icon and the tint always
                // match.
                Icon(
                    painter = painterResource(trendIconRes(trend)),
                    contentDescription = null,
                    modifier = Modifier.size(TrendIconSize),
                    tint = trendColor(trend)
                )
            }
        }
    }
}

/** 순위(1~9)에 대응하는 아이콘 리소스. 그 외 순위는 null. */
private fun rankIconRes(rank: Int): Int? = when (rank) {
    1 -> com.ixverel.beautyplastic.R.drawable.rank1_icon
    2 -> com.ixverel.beautyplastic.R.drawable.rank2_icon
    3 -> com.ixverel.beautyplastic.R.drawable.rank3_icon
    4 -> com.ixverel.beautyplastic.R.drawable.rank4_icon
    5 -> com.ixverel.beautyplastic.R.drawable.rank5_icon
    6 -> com.ixverel.beautyplastic.R.drawable.rank6_icon
    7 -> com.ixverel.beautyplastic.R.drawable.rank7_icon
    8 -> com.ixverel.beautyplastic.R.drawable.rank8_icon
    9 -> com.ixverel.beautyplastic.R.drawable.rank9_icon
    else -> null
}

/** 트렌드 enum → 화살표 리소스 매핑. */
private fun trendIconRes(trend: KeywordTrend): Int = when (trend) {
    // No else branch, so adding a KeywordTrend value fails to compile here and in trendColor until
    // it is mapped.
    KeywordTrend.UP -> com.ixverel.beautyplastic.R.drawable.trend_up_icon
    KeywordTrend.DOWN -> com.ixverel.beautyplastic.R.drawable.trend_down_icon
    KeywordTrend.SAME -> com.ixverel.beautyplastic.R.drawable.trend_same_icon
}

/** 트렌드 enum → 컬러 토큰 매핑. */
private fun trendColor(trend: KeywordTrend): Color = when (trend) {
    KeywordTrend.UP -> SemanticColorToken.Content.Error.default
    KeywordTrend.DOWN -> SemanticColorToken.Content.Blue.default
    KeywordTrend.SAME -> SemanticColorToken.Content.Neutral.subtle
}

/** 프리뷰용 CELL 타입 키워드 생성. */
private fun createKeyword(rank: Int, prevRank: Int, name: String): SearchRankingKeyword {
    // Type is assigned after construction because this constructor takes only rank, prevRank and
    // name.
    val keyword = SearchRankingKeyword(rank, prevRank, name)
    keyword.type = SearchRankingKeyword.ModelType.CELL.type
    return keyword
}

// region — @Preview 모음
// 각 프리뷰는 [createKeyword]로 만든 키워드로 [SearchRankingKeywordItemComponent]를 호출.

@Preview
@Composable
private fun SearchRankingKeywordUpPreview() {
    // 직전 3위 → 현재 2위: 상승.
    SearchRankingKeywordItemComponent(
        keyword = createKeyword(rank = 2, prevRank = 3, name = "레이저리프팅")
    )
}

@Preview
@Composable
private fun SearchRankingKeywordSamePreview() {
    // 직전 1위 → 현재 1위: 유지.
    SearchRankingKeywordItemComponent(
        keyword = createKeyword(rank = 1, prevRank = 1, name = "울쎄라")
    )
}

@Preview
@Composable
private fun SearchRankingKeywordDownPreview() {
    // 직전 1위 → 현재 5위: 하락.
    SearchRankingKeywordItemComponent(
        keyword = createKeyword(rank = 5, prevRank = 1, name = "눈매교정")
    )
}

/**
 * Name width with the trend shown is 280 − 12 − 16 padding = 252dp, minus the 16dp rank icon, the
 * 28dp trend box and two 8dp gaps, which leaves 192dp.
 */
@Preview
@Composable
private fun SearchRankingKeywordLongNamePreview() {
    // 9위 + 긴 이름: weight(1f) + 단일 라인 ellipsis 동작 확인용.
    SearchRankingKeywordItemComponent(
        keyword = createKeyword(rank = 9, prevRank = 9, name = "눈밑지방재배치 상하안검 동시수술")
    )
}
// endregion
