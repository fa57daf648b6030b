package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable

import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.unit.BlockUnits
import com.ixverel.beautyplastic.model.content.notification.Activity

/**
 * 포인팅 텍스트 블럭 관련 싱글톤 클래스
 * */
object PointedTextBlockSingletons {
    // 포인팅 텍스트 lambda
    val smallBlockPreview: @Composable () -> Unit =
        @Composable {
            // Renders only a title label for the preview column, not the component.
            BlockUnits.previewTitle("PointedTextSmallBlockComponent")
        }
    /**
     * Title variant: the sample activity in title style.
     */
    val titleBlockPreview: @Composable () -> Unit =
        @Composable {
            PointedTextSmallBlockComponent(
                pointedTextGettable = Activity.testData(),
                style = BdsTypography.titleSDefault,
            )
        }
    /**
     * The same sample marked read, with default styling.
     */
    val activityBlockPreview: @Composable () -> Unit =
        @Composable {
            PointedTextSmallBlockComponent(
                pointedTextGettable = Activity.testData().apply { isUnread = false },
            )
        }
}
