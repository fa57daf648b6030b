package com.ixverel.beautyplastic.viewmodel.hospital

/**
 * Which ask buttons the hospital detail bottom bar shows, from the hospital's Kakao, hospital-ask
 * and doctor-ask flags.
 */
enum class HospitalDetailAskButton {
    NONE,
    ALL,
    KAKAO_AND_HOSPITAL,
    HOSPITAL_AND_DOCTOR,
    HOSPITAL_ONLY,
    DOCTOR_ONLY,
}
