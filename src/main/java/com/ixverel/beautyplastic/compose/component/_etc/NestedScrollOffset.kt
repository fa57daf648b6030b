package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

/**
 * NestedScroll 로 스크롤 오프셋 값을 계산한다.
 */
class NestedScrollOffset: NestedScrollConnection {
	// 스크롤 오프셋을 관리하기 위한 상태 변수
	private val offset = mutableStateOf(0.dp)
	/**
	 * 스크롤 전에 호출되는 메서드 <br>
	 * > 세로 스크롤 거리(available.y)를 offset 에 저장한다.
	 */
	override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
		// Zero-delta drag events are skipped, so the last nonzero drag value survives. Other
		// sources record even a zero delta.
		if (available.y != 0f || source != NestedScrollSource.Drag)
			// Holds only the latest delta, not a sum. For example, deltas of -5 then -3 leave -3.
			offset.value = available.y.dp
		// Consumes nothing, so the child still scrolls by the full delta.
		return super.onPreScroll(available, source)
	}

	override suspend fun onPreFling(available: Velocity): Velocity {
		return super.onPreFling(available)
	}

	override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
		return super.onPostFling(consumed, available)
	}

	fun reset() {
		offset.value = 0.dp
	}

	fun setMaxOffset() {
		// Int.MAX_VALUE as dp serves as an unbounded maximum.
		offset.value = Int.MAX_VALUE.dp
	}

	fun getOffset() = offset

	/** True while the last delta is not a scroll down, as BottomFabBox shows its content. */
	val visibleState: State<Boolean> = derivedStateOf { offset.value >= 0.dp }
}
