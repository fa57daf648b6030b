package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import java.util.Date

/**
 * 이벤트 예약 문의 화면 UI 상태.
 */
data class EventAskReservationUiState(
    /** 제목 */
    val title: String? = null,
    /** 문의 사용자 수 */
    val askUserCount: Int? = null,

    /** 신청자 이름 */
    val name: String = "",
    /** 이름 입력 필드 편집 가능 여부 */
    val isNameEditable: Boolean = false,
    /** 휴대폰 번호 */
    val phone: String = "",
    /** 연락 방법 섹션 노출 여부 */
    val isContactMethodVisible: Boolean = false,
    /** 카카오톡 연락 여부 */
    val isKakao: Boolean = false,
    /** 연락 가능 시간 */
    val availableTime: ContactTime = ContactTime.NONE,

    /** 이벤트 옵션 */
    val options: EventOptions? = null,
    /** 사용자가 선택한 옵션 */
    val selectedOption: PaymentOption? = null,
    /** 선택 옵션을 카드 형태로 보여줄지 여부 */
    val useOptionCard: Boolean = false,
    /** 부가세 포함 여부 */
    val includeVat: Boolean = false,

    /** 예약 일정표 */
    val reservationCalendar: ReservationCalendar = ReservationCalendar(),

    /** 방문 일정 */
    val visitSchedule: VisitSchedule = VisitSchedule.NONE,
    /** 예약 가능 여부 */
    val isReservationAvailable: Boolean = false,

    /** 주의사항 문구 */
    val precautions: List<String> = emptyList(),
    /** 동의 블록 */
    val agreement: AgreementBlock? = null,

    /** 미션 배너 텍스트 */
    val missionBanner: String? = null,
) {
    /** 연락 가능 시간. */
    enum class ContactTime(val code: Int) {
        /**
         * Codes are not contiguous. 0 belongs to NONE, so a stored 0 reads back the same as a
         * missing code.
         */
        NONE(0),
        ALWAYS(5),
        FORENOON(6),
        AFTERNOON(7),
        ;

        /**
         * False only for NONE, so a null or unknown code passed through findByCode also reads as
         * unspecified.
         */
        val isSpecified: Boolean get() = this != NONE

        /**
         * Null or a code no entry carries both give NONE. For example, findByCode(6) is FORENOON,
         * while findByCode(3) and findByCode(null) are NONE.
         */
        companion object {
            /** 코드에 맞는 값, 없으면 [NONE]. */
            fun findByCode(value: Int?): ContactTime =
                entries.firstOrNull { value != null && it.code == value }
                    ?: NONE
        }
    }

    /**
     * 방문 일정 선택 상태.
     */
    enum class VisitSchedule {
        /**
         * Default in the UI state until NOW or LATER is chosen.
         */
        NONE,
        NOW,
        LATER
    }

    /** 예약 일정표의 날짜 목록 */
    val reservationDates: List<Date> get() = reservationCalendar.selectedTimesList

    /** 공백을 제거한 이름, 비어 있으면 null. */
    val trimmedName: String? get() = name.trim().takeIf { it.isNotEmpty() }
}
