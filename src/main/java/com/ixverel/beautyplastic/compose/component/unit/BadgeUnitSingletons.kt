package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.AdBadgeUnitComponent
import com.pritalix.com.core.ui.component.unit.DotBadgeUnitComponent
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeUnitComponent

/**
 * BadgeUnit.kt에서 사용되는 컴포저블 람다들
 */
internal object BadgeUnitSingletons {

    /**
     * 순위 배지 변형 샘플을 렌더링하는 람다
     */
    val badgeVariantsLambda: @Composable () -> Unit = {
        // 순위 1
        RankingBadgeUnitComponent(rank = 1)
        // 순위 2
        RankingBadgeUnitComponent(rank = 2)
        // 순위 4
        RankingBadgeUnitComponent(rank = 4)
        // 순위 5
        RankingBadgeUnitComponent(rank = 5, highlighted = false)
    }

    /**
     * 광고 배지 변형 샘플을 렌더링하는 람다
     */
    val adBadgeLambda: @Composable () -> Unit = {
        AdBadgeUnitComponent()
        AdBadgeUnitComponent(style = AdBadgeStyle.FILL)
    }

    /**
     * 도트 배지 변형 샘플을 렌더링하는 람다
     */
    val dotBadgeLambda: @Composable () -> Unit = {
        DotBadgeUnitComponent()
        DotBadgeUnitComponent(color = Color.White)
        DotBadgeUnitComponent(
            size = 12.dp,
            color = Color.Black
        )
        DotBadgeUnitComponent(
            size = 36.dp,
            color = Color.Black
        )
    }

    /**
     * 썸네일 배지 변형 샘플을 렌더링하는 람다
     */
    val thumbnailBadgeLambda: @Composable () -> Unit = {
        ThumbnailBadgeColor.values().forEach { color ->
            ThumbnailBadgeUnitComponent(
                label = "Label",
                color = color,
            )
        }
    }
}
