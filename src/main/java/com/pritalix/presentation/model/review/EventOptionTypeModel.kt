package com.pritalix.presentation.model.review

/**
 * 적용 이벤트 옵션 타입 입니다.
 */
enum class EventOptionTypeModel {
    /**
     * 특별 할인 옵션
     */
    SPECIAL_DISCOUNT,

    /**
     * 기타 옵션
     */
    OTHER,
}
