/*
 * Declares a fixed, ordered list of thirteen FilterDataV6 keys as hiddenKeys; the Korean note
 * below labels only the first entries.
 */
package app.filter

import com.ixverel.beautyplastic.view.dialog.FilterDataV6

val hiddenKeys: List<FilterDataV6.Key> = listOf(
    // 정렬
    FilterDataV6.Key.PREPAYMENT_EVENT_SORT,
    FilterDataV6.Key.SORT,
    FilterDataV6.Key.STEROID,
    FilterDataV6.Key.CCTV,
    FilterDataV6.Key.DOCTOR_EVENT_STATUS,
    FilterDataV6.Key.HOSPITAL_EVENT_STATUS,
    FilterDataV6.Key.SPECIALIST,
    FilterDataV6.Key.DOCTOR_ANSWER,
    FilterDataV6.Key.EXHIBITIONS,
    FilterDataV6.Key.PREPAYMENT_EXHIBITIONS,
    FilterDataV6.Key.SPECIAL_DISCOUNT,
    FilterDataV6.Key.KAKAO,
    FilterDataV6.Key.EVENT_PAYMENT,
)
