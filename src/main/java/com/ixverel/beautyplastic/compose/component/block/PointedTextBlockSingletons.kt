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
     * Title variant: the sample activity in title style with all-caps enabled.
     */
    val titleBlockPreview: @Composable () -> Unit =
        @Composable {
            PointedTextSmallBlockFromGettable(
                gettable = Activity.createSample(),
                style = BdsTypography.titleSDefault,
                allCapTextEnabled = true,
            )
        }
    /**
     * The same sample marked read through setUnread(false), with default styling.
     */
    val activityBlockPreview: @Composable () -> Unit =
        @Composable {
            PointedTextSmallBlockFromGettable(
                gettable = Activity.createSample().apply { setUnread(false) },
            )
        }
}
