package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.unit.previewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * EventImageThumbnail 미리보기용 Composable 블록 모음
 *
 * Medium / Small 블록 컴포넌트를 모든 TestType으로 나열
 */
object EventImageThumbnailSingletons {

    /**
     * 중간 블록 제목
     */
    val mediumBlock: @Composable () -> Unit = {
        previewTitle(title = "EventImageThumbnailMediumBlockComponent")
    }

    /**
     * 테스트 데이터 블록 - 모든 TestType의 EventImageThumbnailMediumBlockComponent
     */
    val testDataBlock: @Composable () -> Unit = {
        TestDataEvent.TestType.values().forEach { type ->
            EventImageThumbnailMediumBlockComponent(TestDataEvent(type))
        }
    }

    /**
     * testDataBlock을 flowRow로 나열
     */
    val testTypeBlock: @Composable () -> Unit = {
        previewFlowRow(testDataBlock)
    }

    /**
     * 소 블록 제목
     */
    val smallBlock: @Composable () -> Unit = {
        previewTitle(title = "EventImageThumbnailSmallBlockComponent")
    }

    /**
     * 테스트 데이터 태그 - 모든 TestType의 EventImageThumbnailSmallBlockComponent
     */
    val testDataTag: @Composable () -> Unit = {
        TestDataEvent.TestType.values().forEach { type ->
            EventImageThumbnailSmallBlockComponent(TestDataEvent(type))
        }
    }

    /**
     * testDataTag를 flowRow로 나열
     */
    val thumbnailBlock: @Composable () -> Unit = {
        previewFlowRow(testDataTag)
    }


}
