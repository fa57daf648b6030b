package com.ixverel.beautyplastic.di

import androidx.compose.runtime.Composable
import com.pritalix.android.review.write.VisibilityTrackerBridge
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import javax.inject.Inject

/**
 * Adapts the app's VisibilityTracker to VisibilityTrackerBridge, passing the callback and content
 * through unchanged.
 */
class VisibilityTrackerBridgeImpl @Inject constructor() : VisibilityTrackerBridge {
    @Composable
    override fun Track(
        onVisibilityChanged: (Boolean) -> Unit,
        content: @Composable () -> Unit
    ) {
        VisibilityTracker(
            onVisibilityChanged = onVisibilityChanged,
            content = content,
        )
    }
}
