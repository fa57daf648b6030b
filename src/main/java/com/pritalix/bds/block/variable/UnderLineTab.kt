package com.pritalix.bds.block.variable

object UnderLineTab {
	/**
	 * UnderLineTab 크기 타입
	 */
	enum class Size {
		/** 중간 크기 */
		MEDIUM,

		/** 큰 크기 */
		LARGE
	}
}
