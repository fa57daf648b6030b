package review

import com.pritalix.domain.model.review.EventOptionType

/** 이벤트 옵션 정보 */
data class EventOption(
    val name: String,
    val optionType: EventOptionType,
    val discountedPrice: Int?,
)
