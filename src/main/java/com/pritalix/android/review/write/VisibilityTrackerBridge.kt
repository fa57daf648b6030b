/*
 * Lets review screens learn when content comes into view, through a tracker supplied by a
 * composition local whose default is null. TrackVisible reads that local and, when a tracker
 * exists, passes on only changes to visible, so onVisible never fires without a tracker.
 */
package com.pritalix.android.review.write

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * VisibilityTracker를 Review 모듈에서 쓰기 위한 브릿지.
 * 컴포지션 로컬로 주입된 tracker가 콘텐츠의 등장을 감지한다.
 */
interface VisibilityTrackerBridge {
    @Composable
    fun Track(
        onVisibilityChanged: (Boolean) -> Unit,
        content: @Composable () -> Unit
    )
}

/**
 * As a static local, replacing the provided tracker recomposes the whole subtree under its
 * provider.
 */
val visibilityTrackerLocal: ProvidableCompositionLocal<VisibilityTrackerBridge?> =
    staticCompositionLocalOf<VisibilityTrackerBridge?> { defaultTracker() }

private fun defaultTracker(): VisibilityTrackerBridge? = null

@Composable
fun TrackVisible(
    onVisible: () -> Unit,
    content: @Composable () -> Unit
) {
    val tracker = visibilityTrackerLocal.current
    if (tracker != null) {
        tracker.Track(
            onVisibilityChanged = { visible -> if (visible) onVisible() },
            content = content
        )
    } else {
        // tracker가 없으면 콘텐츠만 그린다
        content()
    }
}
