package com.ixverel.beautyplastic.viewmodel.hospital

/**
 * How many ask buttons the doctor detail bottom bar shows: none, the bottom button alone (ONE),
 * the hospital and ask buttons (TWO), or those with the Kakao button as well (THREE).
 */
enum class SearchDoctorDetailAskButton {
    NONE,
    ONE,
    TWO,
    THREE,
}
