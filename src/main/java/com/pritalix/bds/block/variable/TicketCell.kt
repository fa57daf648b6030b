package com.pritalix.bds.block.variable

/**
 * Status and WriteButton both define AVAILABLE, so refer to each through its enum name.
 */
object TicketCell {
	enum class Status {
		AVAILABLE,
		USED;
	}

	enum class Type{
		EVENT, 		// 이벤트
		PREPAYMENT,	// 선결제
		DOCTOR,
		HOSPITAL,		// 병원
	}

	enum class WriteButton {
		AVAILABLE,		// 작성
		COMPLETED;		// 작성완료
	}
}
