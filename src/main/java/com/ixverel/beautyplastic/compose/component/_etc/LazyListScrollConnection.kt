package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

/**
 * LazyList 에서 사용할 용도로 스크롤 이벤트를 감지하고 스크롤 오프셋을 관리
 */
class LazyListScrollConnection(private val listState: LazyListState): NestedScrollConnection {

	/** 스크롤 오프셋을 관리하기 위한 상태 변수 */
	private val overscrollOffset = mutableStateOf(0.dp)

	/**
	 * Returns the mutable state itself, so callers can observe it and also write to it.
	 */
	fun getOverscrollOffset() = overscrollOffset

	/** True while the last delta is not a scroll down (or the list has reached its end), as BottomFabBox shows its content. */
	val visibleState: State<Boolean> = derivedStateOf { overscrollOffset.value >= 0.dp }

	/** 스크롤이 발생하기 전에 호출되는 메서드
	 * @param [available] 스크롤 가능한 거리(사용자 스크롤 방향과 오프셋을 나타낼 수 있다)
	 * @param [source] 스크롤 이벤트의 소스
	 * @return [Offset] 부모 구현의 결과 */
	override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset { // 스크롤 이벤트에 반응하여 동작
		// A zero vertical delta leaves the stored offset unchanged.
		if (available.y.dp == 0.dp) {
			return super.onPreScroll(available, source)
		}
		// An upward delta (negative y) while canScrollForward is false pins the offset to its maximum instead
		// of tracking the delta.
		if (!listState.canScrollForward && available.y < 0f) {
			setMaxOffset()
			return super.onPreScroll(available, source)
		}
		overscrollOffset.value = available.y.dp

		// The default returns Offset.Zero, so nothing is consumed and the list still scrolls by
		// the full delta.
		return super.onPreScroll(available, source)
	}

	override suspend fun onPreFling(available: Velocity): Velocity {
		return super.onPreFling(available)
	}

	override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
		// Whenever a fling ends with canScrollForward false, the offset is pinned to its maximum.
		if (!listState.canScrollForward) setMaxOffset()
		return super.onPostFling(consumed, available)
	}

	fun reset() {
		overscrollOffset.value = 0.dp
	}

	fun setMaxOffset() {
		// Int.MAX_VALUE as dp serves as an unbounded maximum offset.
		overscrollOffset.value = Int.MAX_VALUE.dp
	}
}
